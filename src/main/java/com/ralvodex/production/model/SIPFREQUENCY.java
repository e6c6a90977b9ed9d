package com.ralvodex.production.model;

import java.util.List;

/** A SIP frequency and the dates (dd/MM/yyyy) a first instalment may fall on. */
public class SIPFREQUENCY {

    private String SIPFREQUENCY;
    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show
     * through here.
     */
    private List<String> FirstOrderSIPDATES;

    public SIPFREQUENCY(String SIPFREQUENCY, List<String> firstOrderSIPDATES) {
        this.SIPFREQUENCY = SIPFREQUENCY;
        FirstOrderSIPDATES = firstOrderSIPDATES;
    }

    public String getSIPFREQUENCY() {
        return SIPFREQUENCY;
    }

    public List<String> getFirstOrderSIPDATES() {
        return FirstOrderSIPDATES;
    }
}
