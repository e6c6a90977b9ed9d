/*
 * Collects, through setters only, an account holder's name, contact and address, the IFSC and MICR
 * codes, the account number, the bank type and the holding mode, all as text. The object is placed
 * into an UpdateCancelledChequeRequest through setInputData.
 */
package com.ralvodex.production.model;

/** The bank account of an UpdateCancelledChequeRequest. */
public class UpdateCancelledChequeRequestInputData {

    private String Name;
    private String Contact;
    private String Address;
    /**
     * The IFSC and MICR code are stored exactly as passed; no format or length check runs here.
     */
    private String IFSC;
    private String MICRCode;
    private String AccountNumber;
    private String BankType;
    private String HoldingMode;

    public void setName(String name) {
        Name = name;
    }

    public void setContact(String contact) {
        Contact = contact;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    public void setMICRCode(String MICRCode) {
        this.MICRCode = MICRCode;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setBankType(String bankType) {
        BankType = bankType;
    }

    public void setHoldingMode(String holdingMode) {
        HoldingMode = holdingMode;
    }
}
