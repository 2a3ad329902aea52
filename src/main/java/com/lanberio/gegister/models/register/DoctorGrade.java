package com.lanberio.gegister.models.register;

/**
 * A page of doctor grades from the dictionary, shaped as a page of departments: its ItemsEntity is
 * Department.ItemsEntity.
 */
public class DoctorGrade extends Department {
}
