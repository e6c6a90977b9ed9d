package com.ralvodex.production.model;

/** One bank mandate of the client: its type is X physical, I net banking, N e-NACH or E Aadhaar based. */
public class ObjMandateList {

    private String MandateId;
    private String AccountNumber;
    private String BANK;
    /**
     * This is a boxed Double and is null when the reply leaves it out. Unboxing it then throws
     * NullPointerException.
     */
    private Double Amount;
    private String MandateType;
    private String Status;
    private String MandateTypeName;
    /**
     * Parse this with the T quoted, e.g. yyyy-MM-dd'T'HH:mm:ss in SimpleDateFormat. A
     * space-separated pattern fails.
     */
    private String CreatedDate;

    public String getMandateId() {
        return MandateId;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public String getBANK() {
        return BANK;
    }

    public Double getAmount() {
        return Amount;
    }

    public String getMandateType() {
        return MandateType;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * The id is the only value that can change after loading. Everything else is read-only here.
     */
    public void setMandateId(String mandateId) {
        MandateId = mandateId;
    }

    public String getMandateTypeName() {
        return MandateTypeName;
    }

    /** When it was registered: yyyy-MM-ddTHH:mm:ss. */
    public String getCreatedDate() {
        return CreatedDate;
    }
}
