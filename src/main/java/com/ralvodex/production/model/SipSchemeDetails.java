/*
 * Holds one scheme variant's SIP limits for a single frequency: the least and most instalment
 * amount and the least and most instalment count, all as text. These are fixed at construction and
 * there are no setters, so a change needs a new object.
 */
package com.ralvodex.production.model;

/** A scheme variant's SIP rules for one frequency: its installment amounts and numbers. */
public class SipSchemeDetails {

    private String SchemeCode;
    private String SIPFREQUENCY;
    /**
     * The limits are strings, so they must be parsed before any comparison with an amount.
     * Compared as text, "500" sorts after "1000".
     */
    private String SIPMINIMUMINSTALLMENTAMOUNT;
    private String SIPMAXIMUMINSTALLMENTAMOUNT;
    private String SIPMINIMUMINSTALLMENTNUMBERS;
    private String SIPMAXIMUMINSTALLMENTNUMBERS;

    /**
     * The argument order is code, frequency, minimum amount, maximum amount, minimum count,
     * maximum count. All six are Strings, so two neighbours swapped by a caller still compile.
     */
    public SipSchemeDetails(String schemeCode, String SIPFREQUENCY, String minimumAmount, String maximumAmount, String minimumNumbers, String maximumNumbers) {
        SchemeCode = schemeCode;
        this.SIPFREQUENCY = SIPFREQUENCY;
        SIPMINIMUMINSTALLMENTAMOUNT = minimumAmount;
        SIPMAXIMUMINSTALLMENTAMOUNT = maximumAmount;
        SIPMINIMUMINSTALLMENTNUMBERS = minimumNumbers;
        SIPMAXIMUMINSTALLMENTNUMBERS = maximumNumbers;
    }

    public String getSchemeCode() {
        return SchemeCode;
    }

    public String getSIPFREQUENCY() {
        return SIPFREQUENCY;
    }

    public String getSIPMINIMUMINSTALLMENTAMOUNT() {
        return SIPMINIMUMINSTALLMENTAMOUNT;
    }

    public String getSIPMAXIMUMINSTALLMENTAMOUNT() {
        return SIPMAXIMUMINSTALLMENTAMOUNT;
    }

    public String getSIPMINIMUMINSTALLMENTNUMBERS() {
        return SIPMINIMUMINSTALLMENTNUMBERS;
    }

    public String getSIPMAXIMUMINSTALLMENTNUMBERS() {
        return SIPMAXIMUMINSTALLMENTNUMBERS;
    }
}
