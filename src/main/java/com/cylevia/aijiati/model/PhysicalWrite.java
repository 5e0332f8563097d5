/*
 * Pairs a permission type with a validity flag, both held as strings.
 */
package com.cylevia.aijiati.model;

public class PhysicalWrite {
    public String permissionType;
    public String isValid;
}
