/*
 * Holds one bank-account row of a form while it is being edited. The row's position is fixed at
 * construction; the account type, number, IFSC and default flag can each be changed through
 * setters.
 */
package com.ralvodex.production.model;

/** One bank-account row of the form being filled. */
public class TempAccountType {
    /**
     * The position is final and has no getter, so it is set once and is not read through this
     * class.
     */
    private final int position;
    private String accountType;
    private String accountNumber;
    private String accountIfsc;
    /**
     * Nothing here keeps only one row marked as default. Setting true on one row leaves the other
     * rows' flags as they are.
     */
    private boolean accountDefault;

    public TempAccountType(int position, String accountType, String accountNumber, String accountIfsc, boolean accountDefault) {
        this.position = position;
        this.accountType = accountType;
        this.accountNumber = accountNumber;
        this.accountIfsc = accountIfsc;
        this.accountDefault = accountDefault;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountIfsc() {
        return accountIfsc;
    }

    public void setAccountIfsc(String accountIfsc) {
        this.accountIfsc = accountIfsc;
    }

    public boolean isAccountDefault() {
        return accountDefault;
    }

    public void setAccountDefault(boolean accountDefault) {
        this.accountDefault = accountDefault;
    }
}
