/*
 * Collects, through setters only, the fields of one mandate to be created: the client code, the
 * account and its IFSC, the amount, the type, and audit data such as who created or changed it,
 * when, from which sub-broker and UMS id, and from which IP. Only the mandate type can be read
 * back through a getter.
 */
package com.ralvodex.production.model;

/** A new bank mandate for the client: the account it draws on, its amount and its type. */
public class MandateStatus {

    /**
     * Every field is a String, and each setter stores its argument as passed, null included, with
     * no format check.
     */
    private String CLIENTCODE;
    private String AccountType;
    private String CLIENTACCNO1;
    private String CLIENTNEFTIFSCCODE1;
    private String CreatedBy;
    /**
     * The amount is held as text, so no range or number check happens here.
     */
    private String Amount;
    /**
     * Both dates are free text; this class does not fix their pattern.
     */
    private String ModifiedDate;
    private String CreatedDate;
    private String ModifiedBy;
    private String SubBrokerCode;
    private String UmsId;
    private String IP;
    private String MandateType;

    public void setCLIENTCODE(String CLIENTCODE) {
        this.CLIENTCODE = CLIENTCODE;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public void setCLIENTACCNO1(String CLIENTACCNO1) {
        this.CLIENTACCNO1 = CLIENTACCNO1;
    }

    public void setCLIENTNEFTIFSCCODE1(String CLIENTNEFTIFSCCODE1) {
        this.CLIENTNEFTIFSCCODE1 = CLIENTNEFTIFSCCODE1;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setSubBrokerCode(String subBrokerCode) {
        SubBrokerCode = subBrokerCode;
    }

    public void setUmsId(String umsId) {
        UmsId = umsId;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public void setMandateType(String mandateType) {
        MandateType = mandateType;
    }

    public String getMandateType() {
        return MandateType;
    }
}
