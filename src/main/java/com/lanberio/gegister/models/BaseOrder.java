/*
 * Serializable pair of an int type and its typeName string.
 */
package com.lanberio.gegister.models;

import java.io.Serializable;

public class BaseOrder implements Serializable {
    public int type;
    public String typeName;
}
