package com.ralvodex.production.model;

import java.util.List;

/** A scheme variant's SIP rules for one frequency, with the dates its first instalment may fall on. */
public class SipSchemeDetailsList {

    private SipSchemeDetails SipSchemeDetails;
    /**
     * The list is kept as given, not copied. Each entry holds one frequency with its first-order
     * dates.
     */
    private List<SIPFREQUENCY> SIPFREQUENCY;

    public SipSchemeDetailsList(SipSchemeDetails sipSchemeDetails, List<SIPFREQUENCY> SIPFREQUENCY) {
        SipSchemeDetails = sipSchemeDetails;
        this.SIPFREQUENCY = SIPFREQUENCY;
    }

    public SipSchemeDetails getSipSchemeDetails() {
        return SipSchemeDetails;
    }

    public List<SIPFREQUENCY> getSIPFREQUENCY() {
        return SIPFREQUENCY;
    }
}
