/*
 * Holds one tax status: its code, its name, a category and a PAN character. Each is a plain string
 * with a getter and a setter and no checks.
 */
package com.ralvodex.production.model;

public class TaxStatus {
    private String TaxCode;
    private String TaxStatus;
    private String Category;
    /**
     * Kept as a String, so no single-character length is enforced.
     */
    private String PANChar;

    public String getTaxCode() {
        return TaxCode;
    }

    public void setTaxCode(String taxCode) {
        TaxCode = taxCode;
    }

    public String getTaxStatus() {
        return TaxStatus;
    }

    public void setTaxStatus(String taxStatus) {
        TaxStatus = taxStatus;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getPANChar() {
        return PANChar;
    }

    public void setPANChar(String PANChar) {
        this.PANChar = PANChar;
    }
}
