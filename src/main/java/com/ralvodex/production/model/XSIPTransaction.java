package com.ralvodex.production.model;

public class XSIPTransaction {
    private String INSTALLMENTAMOUNT;
    private String FREQUENCYTYPE;

    public String getINSTALLMENTAMOUNT() {
        return INSTALLMENTAMOUNT;
    }

    public String getFREQUENCYTYPE() {
        return FREQUENCYTYPE;
    }
}
