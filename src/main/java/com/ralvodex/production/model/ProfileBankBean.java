package com.ralvodex.production.model;

/**
 * One of the client's bank accounts kept on the device: DefaultFlag "y" marks the default one, Account is the
 * label shown for it and IsBankVal1 its bank check ("1" or "3" verified).
 */
public class ProfileBankBean {

    /**
     * All fields are final, so a changed account needs a new bean.
     */
    private final String IFSC;
    private final String AccountNumber;
    /**
     * keepDefaultAccount compares this with equalsIgnoreCase, so "Y" and "y" both mark the
     * default. A null flag throws there.
     */
    private final String DefaultFlag;
    private final String AccountType;
    private final String Account;
    /**
     * This is compared as text. Only "1" and "3" count as verified, and any other value, null
     * included, does not.
     */
    private final String IsBankVal1;

    public ProfileBankBean(String IFSC, String accountNumber, String defaultFlag, String accountType, String account, String isBankVal1) {
        this.IFSC = IFSC;
        AccountNumber = accountNumber;
        DefaultFlag = defaultFlag;
        AccountType = accountType;
        Account = account;
        IsBankVal1 = isBankVal1;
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

    public String getAccount() {
        return Account;
    }

    public String getIsBankVal1() {
        return IsBankVal1;
    }
}
