package com.ralvodex.production.model;

import java.util.ArrayList;

/** The client's mandates, and the amount suggested for a new one. */
public class MandateList {

    private String MandateAmount;
    private ArrayList<ObjMandateList> ObjMandateList;

    public String getMandateAmount() {
        return MandateAmount;
    }

    public ArrayList<ObjMandateList> getObjMandateList() {
        return ObjMandateList;
    }
}
