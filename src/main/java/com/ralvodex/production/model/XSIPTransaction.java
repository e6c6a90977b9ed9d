/*
 * Holds one SIP order for a scheme: instalment amount, frequency, start date, scheme code, two
 * mandate ids, mandate type, number of instalments, first-order flag and folio. Every value is a
 * String, and each getter and setter reads or writes its field directly, with no checks.
 */
package com.ralvodex.production.model;

public class XSIPTransaction {
    private String INSTALLMENTAMOUNT;
    private String FREQUENCYTYPE;
    private String StartDate;
    private String SchemeCd;
    /**
     * Of the two mandate-id fields, only XSIPMANDATEID has a getter; Param2ISIPMandateID can only
     * be written through this class.
     */
    private String XSIPMANDATEID;
    private String MandateType;
    private String Param2ISIPMandateID;
    /**
     * The count is held as text, so it must be parsed before any arithmetic; joining "12" and "1"
     * as strings gives "121".
     */
    private String NOOFINSTALLMENTS;
    /**
     * The setter stores any text, not only "Y", and does not change its case.
     */
    private String FIRSTORDERFLAG;
    private String FOLIONO;

    public String getINSTALLMENTAMOUNT() {
        return INSTALLMENTAMOUNT;
    }

    public String getFREQUENCYTYPE() {
        return FREQUENCYTYPE;
    }

    public void setINSTALLMENTAMOUNT(String INSTALLMENTAMOUNT) {
        this.INSTALLMENTAMOUNT = INSTALLMENTAMOUNT;
    }

    /** The first instalment date, dd/MM/yyyy. */
    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getSchemeCd() {
        return SchemeCd;
    }

    public String getXSIPMANDATEID() {
        return XSIPMANDATEID;
    }

    public void setXSIPMANDATEID(String XSIPMANDATEID) {
        this.XSIPMANDATEID = XSIPMANDATEID;
    }

    public void setMandateType(String mandateType) {
        MandateType = mandateType;
    }

    public void setParam2ISIPMandateID(String param2ISIPMandateID) {
        Param2ISIPMandateID = param2ISIPMandateID;
    }

    public void setFREQUENCYTYPE(String FREQUENCYTYPE) {
        this.FREQUENCYTYPE = FREQUENCYTYPE;
    }

    public void setSchemeCd(String schemeCd) {
        SchemeCd = schemeCd;
    }

    public String getNOOFINSTALLMENTS() {
        return NOOFINSTALLMENTS;
    }

    public void setNOOFINSTALLMENTS(String NOOFINSTALLMENTS) {
        this.NOOFINSTALLMENTS = NOOFINSTALLMENTS;
    }

    /** "Y" when the SIP's first instalment is bought at once. */
    public String getFIRSTORDERFLAG() {
        return FIRSTORDERFLAG;
    }

    public void setFIRSTORDERFLAG(String FIRSTORDERFLAG) {
        this.FIRSTORDERFLAG = FIRSTORDERFLAG;
    }

    public void setFOLIONO(String FOLIONO) {
        this.FOLIONO = FOLIONO;
    }
}
