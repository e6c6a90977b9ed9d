package com.ralvodex.production.model;

/** One bank mandate of the client: its type is X physical, I net banking, N e-NACH or E Aadhaar based. */
public class ObjMandateList {

    private String MandateId;
    private String AccountNumber;
    private String BANK;
    private double Amount;
    private String MandateType;
    private String Status;

    public String getMandateId() {
        return MandateId;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getBANK() {
        return BANK;
    }

    public double getAmount() {
        return Amount;
    }

    public String getMandateType() {
        return MandateType;
    }

    public String getStatus() {
        return Status;
    }
}
