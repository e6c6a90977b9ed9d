package com.ralvodex.production.model;

import java.util.ArrayList;

/** The client's mandates, and the amount suggested for a new one. */
public class MandateList {

    /**
     * Amounts arrive as text and stay null when the reply leaves them out. Parse them before
     * comparing.
     */
    private String MandateAmount;
    private String ENACH_MaxMandateAmount;
    /**
     * This is null, not empty, when the reply carries no list, so check it before iterating.
     */
    private ArrayList<ObjMandateList> ObjMandateList;

    public String getMandateAmount() {
        return MandateAmount;
    }

    public ArrayList<ObjMandateList> getObjMandateList() {
        return ObjMandateList;
    }

    /** The largest e-NACH mandate the client may create. */
    public String getENACH_MaxMandateAmount() {
        return ENACH_MaxMandateAmount;
    }
}
