/*
 * Holds a one-time order's amount as text; the class has a getter for it but no setter.
 */
package com.ralvodex.production.model;

public class XsipOneTimeOrderTransaction {
    private String AMOUNT;

    public String getAMOUNT() {
        return AMOUNT;
    }
}
