package com.lanberio.gegister.models;

/**
 * One member found by a username query. Callers only count the elements of the returned list.
 */
public class CheckUser {
}
