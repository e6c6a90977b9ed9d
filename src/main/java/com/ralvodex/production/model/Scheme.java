package com.ralvodex.production.model;

import com.ralvodex.production.model.GetClientDetail.ClientStatus;

import java.util.List;
import java.util.Map;

public class Scheme {
    private String SchemeCode;
    private String ISIN;
    private String AssetType;
    private String Flag;
    private String SchemeName;
    private String SchemeType;
    private boolean checkSIP;
    private boolean checkSIPOneTime;
    private XSIPTransaction xsipTransaction;
    private XsipOneTimeOrderTransaction xsipOneTimeOrderTransaction;
    private SchemeRequestGlobalBean schemeRequestGlobalBean;
    private boolean buyMore;
    private String CurrentValue;
    private String IsIMandateAllowed;
    private String MandateAmount;
    private int frequencyPosition;
    private ClientStatus clientStatus;
    private SipParsedSchemeData sipParsedSchemeData;

    public String getSchemeName() {
        return SchemeName;
    }

    public String getSchemeType() {
        return SchemeType;
    }

    public boolean isCheckSIP() {
        return checkSIP;
    }

    public boolean isCheckSIPOneTime() {
        return checkSIPOneTime;
    }

    public XSIPTransaction getXsipTransaction() {
        return xsipTransaction;
    }

    public XsipOneTimeOrderTransaction getXsipOneTimeOrderTransaction() {
        return xsipOneTimeOrderTransaction;
    }

    public SchemeRequestGlobalBean getSchemeRequestGlobalBean() {
        return schemeRequestGlobalBean;
    }

    public String getSchemeCode() {
        return SchemeCode;
    }

    public String getISIN() {
        return ISIN;
    }

    public String getAssetType() {
        return AssetType;
    }

    /** "SIP" or "OneTime": how the scheme was chosen. */
    public String getFlag() {
        return Flag;
    }

    public boolean isBuyMore() {
        return buyMore;
    }

    public void setCheckSIPOneTime(boolean checkSIPOneTime) {
        this.checkSIPOneTime = checkSIPOneTime;
    }

    public void setXsipOneTimeOrderTransaction(XsipOneTimeOrderTransaction xsipOneTimeOrderTransaction) {
        this.xsipOneTimeOrderTransaction = xsipOneTimeOrderTransaction;
    }

    /** What the chosen mandate can still pay on the instalment date. */
    public String getCurrentValue() {
        return CurrentValue;
    }

    public void setCurrentValue(String currentValue) {
        CurrentValue = currentValue;
    }

    /** "1" when the scheme takes net-banking (I) mandates. */
    public String getIsIMandateAllowed() {
        return IsIMandateAllowed;
    }

    public void setIsIMandateAllowed(String isIMandateAllowed) {
        IsIMandateAllowed = isIMandateAllowed;
    }

    /** The chosen mandate's amount. */
    public String getMandateAmount() {
        return MandateAmount;
    }

    public void setMandateAmount(String mandateAmount) {
        MandateAmount = mandateAmount;
    }

    public int getFrequencyPosition() {
        return frequencyPosition;
    }

    public ClientStatus getClientStatus() {
        return clientStatus;
    }

    public SipParsedSchemeData getSipParsedSchemeData() {
        return sipParsedSchemeData;
    }

    /** The scheme's SIP rules: per frequency, the instalment dates (dd/MM/yyyy) it allows. */
    public static class SipParsedSchemeData {

        private List<Map<String, List<String>>> schemeFrequencyByType;

        public List<Map<String, List<String>>> getSchemeFrequencyByType() {
            return schemeFrequencyByType;
        }
    }
}
