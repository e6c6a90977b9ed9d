package com.ralvodex.production.model;

/** One of the client's bank accounts kept on the device; DefaultFlag "y" marks the default one. */
public class ProfileBankBean {

    private final String IFSC;
    private final String AccountNumber;
    private final String DefaultFlag;
    private final String AccountType;

    public ProfileBankBean(String IFSC, String accountNumber, String defaultFlag, String accountType) {
        this.IFSC = IFSC;
        AccountNumber = accountNumber;
        DefaultFlag = defaultFlag;
        AccountType = accountType;
    }

    public String getIFSC() {
        return IFSC;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getDefaultFlag() {
        return DefaultFlag;
    }

    public String getAccountType() {
        return AccountType;
    }
}
