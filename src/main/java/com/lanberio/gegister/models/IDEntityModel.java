/*
 * Method-less interface; implementing it makes a class Serializable by inheritance.
 */
package com.lanberio.gegister.models;

import java.io.Serializable;

public interface IDEntityModel extends Serializable {
}
