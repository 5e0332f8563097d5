/*
 * Carries a company's name and its id, the id held as text.
 */
package com.cylevia.aijiati.model;

public class ChangeCompany {
    public String companyName;
    public String companyId;
}
