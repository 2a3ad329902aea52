package com.lanberio.gegister.models.register;

/**
 * A page of honorary titles from the dictionary, shaped as a page of departments: its ItemsEntity is
 * Department.ItemsEntity.
 */
public class Honorary extends Department {
}
