/*
 * Holds one scheme as the purchase screens carry it: its identity and returns, the flags for SIP
 * and one-time buying, the transactions built for each, the mandate picked to pay for a SIP, and
 * the client settings that govern it. The SIP rules live in two places. SipParsedSchemeData is
 * created empty with each Scheme, and the per-frequency list is passed in through
 * setSipSchemeDetailsLists. A chosen frequency is kept as an int position, while frequencyMap keys
 * the least instalment by frequency text.
 */
package com.ralvodex.production.model;

import com.ralvodex.production.model.GetClientDetail.ClientStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Scheme {
    private String SchemeCode;
    private String ISIN;
    private String AssetType;
    private String Flag;
    private String SchemeName;
    private String SchemeType;
    /**
     * These two flags are separate fields, and no method here ties one to the other.
     */
    private boolean checkSIP;
    private boolean checkSIPOneTime;
    /**
     * This class has no setter for either transaction, for the request bean, or for clientStatus
     * and frequencyMap; only their getters are shown.
     */
    private XSIPTransaction xsipTransaction;
    private XsipOneTimeOrderTransaction xsipOneTimeOrderTransaction;
    private SchemeRequestGlobalBean schemeRequestGlobalBean;
    private boolean buyMore;
    private String CurrentValue;
    private String IsIMandateAllowed;
    private String MandateAmount;
    /**
     * The position defaults to 0 until setFrequencyPosition is called, so an unset value reads the
     * same as position 0.
     */
    private int frequencyPosition;
    private ClientStatus clientStatus;
    /**
     * This holder is created along with the Scheme and has no setter. Callers therefore fill in
     * place the holder that getSipParsedSchemeData returns.
     */
    private SipParsedSchemeData sipParsedSchemeData = new SipParsedSchemeData();
    private ArrayList<SipSchemeDetailsList> sipSchemeDetailsLists;
    /**
     * The folio list starts empty rather than null. getTransactionFolioNo returns this same list,
     * so adding to what it returns changes the Scheme.
     */
    private ArrayList<TransactionFolioNo> transactionFolioNo = new ArrayList<>();
    private Map<String, String> frequencyMap;
    private String MinSipAmount;
    private String MandteType;
    private String RecommendedSpread;
    /**
     * The returns are boxed Doubles. A missing value stays null, and unboxing it into a double
     * throws NullPointerException.
     */
    private Double OneMonthReturn;
    private Double OneYearReturn;
    private Double ThreeYearReturn;
    private Double FiveYearReturn;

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

    public void setCheckSIP(boolean checkSIP) {
        this.checkSIP = checkSIP;
    }

    public void setFrequencyPosition(int frequencyPosition) {
        this.frequencyPosition = frequencyPosition;
    }

    /** The scheme's SIP rules, one entry a frequency, for the variant (scheme code) that fits the amount. */
    public ArrayList<SipSchemeDetailsList> getSipSchemeDetailsLists() {
        return sipSchemeDetailsLists;
    }

    /**
     * Only the reference is stored, so later changes the caller makes to the list also show
     * through the getter.
     */
    public void setSipSchemeDetailsLists(ArrayList<SipSchemeDetailsList> sipSchemeDetailsLists) {
        this.sipSchemeDetailsLists = sipSchemeDetailsLists;
    }

    public ArrayList<TransactionFolioNo> getTransactionFolioNo() {
        return transactionFolioNo;
    }

    /** Per frequency, the least SIP instalment. */
    public Map<String, String> getFrequencyMap() {
        return frequencyMap;
    }

    public String getMinSipAmount() {
        return MinSipAmount;
    }

    public void setMinSipAmount(String minSipAmount) {
        MinSipAmount = minSipAmount;
    }

    /** The chosen mandate's type. */
    public void setMandteType(String mandteType) {
        MandteType = mandteType;
    }

    /** The share of the goal recommended for the scheme, in per cent. */
    public String getRecommendedSpread() {
        return RecommendedSpread;
    }

    public Double getOneMonthReturn() {
        return OneMonthReturn;
    }

    public Double getOneYearReturn() {
        return OneYearReturn;
    }

    public Double getThreeYearReturn() {
        return ThreeYearReturn;
    }

    public Double getFiveYearReturn() {
        return FiveYearReturn;
    }

    /** The scheme's SIP rules: per frequency, the instalment dates (dd/MM/yyyy) it allows. */
    public static class SipParsedSchemeData {

        /**
         * Has the same type as one value of schemeDetailsMap: a list of maps, each from a
         * frequency to its dates.
         */
        private List<Map<String, List<String>>> schemeFrequencyByType;
        /**
         * This map can be set, but the class offers no getter for it.
         */
        private Map<String, List<Map<String, List<String>>>> schemeDetailsMap;
        private Map<String, List<SipSchemeDetails>> schemeDetailsObjectMap;

        public List<Map<String, List<String>>> getSchemeFrequencyByType() {
            return schemeFrequencyByType;
        }

        /**
         * Each setter stores the caller's list or map reference rather than a copy.
         */
        public void setSchemeFrequencyByType(List<Map<String, List<String>>> schemeFrequencyByType) {
            this.schemeFrequencyByType = schemeFrequencyByType;
        }

        /** Per scheme code, its frequencies with their dates. */
        public void setSchemeDetailsMap(Map<String, List<Map<String, List<String>>>> schemeDetailsMap) {
            this.schemeDetailsMap = schemeDetailsMap;
        }

        /** Per scheme code, its SIP rules. */
        public Map<String, List<SipSchemeDetails>> getSchemeDetailsObjectMap() {
            return schemeDetailsObjectMap;
        }

        /**
         * Holds SipSchemeDetails objects per key, where schemeDetailsMap holds raw date strings.
         */
        public void setSchemeDetailsObjectMap(Map<String, List<SipSchemeDetails>> schemeDetailsObjectMap) {
            this.schemeDetailsObjectMap = schemeDetailsObjectMap;
        }
    }
}
