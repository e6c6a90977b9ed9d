/*
 * Carries one scheme row of a goal for saving: the scheme code, ISIN, asset type, transaction
 * type, SIP frequency, and the SIP and one-time amounts as text. Two flags say which kind of
 * purchase the row holds. Every field is write-only through this class.
 */
package com.ralvodex.production.model;

/** One scheme row of a goal: its SIP or its one-time purchase. */
public class SaveGoalSchemeDataRequest {

    private String SchemeCode;
    /**
     * The amounts are strings; nothing here parses them or checks their range.
     */
    private String SIPAMOUNT;
    private String ONETIMEAMOUNT;
    private String TransactionType;
    private String SIPFREQUENCY;
    private String ISIN;
    private String AssetType;
    /**
     * The two flags are independent fields, so the setters do not keep them exclusive: both can be
     * true, or both false.
     */
    private boolean SIP;
    private boolean OneTime;

    public void setSchemeCode(String schemeCode) {
        SchemeCode = schemeCode;
    }

    public void setSIPAMOUNT(String SIPAMOUNT) {
        this.SIPAMOUNT = SIPAMOUNT;
    }

    public void setONETIMEAMOUNT(String ONETIMEAMOUNT) {
        this.ONETIMEAMOUNT = ONETIMEAMOUNT;
    }

    public void setTransactionType(String transactionType) {
        TransactionType = transactionType;
    }

    public void setSIPFREQUENCY(String SIPFREQUENCY) {
        this.SIPFREQUENCY = SIPFREQUENCY;
    }

    public void setISIN(String ISIN) {
        this.ISIN = ISIN;
    }

    public void setAssetType(String assetType) {
        AssetType = assetType;
    }

    public void setSIP(boolean SIP) {
        this.SIP = SIP;
    }

    public void setOneTime(boolean oneTime) {
        OneTime = oneTime;
    }
}
