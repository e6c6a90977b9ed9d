package com.ralvodex.production.model.GetClientDetail;

/**
 * The client's settings: how many later instalment dates a mandate check may try, the mandate's status and
 * the days a first SIP instalment must wait, by mandate status and first order.
 */
public class ClientStatus {

    /**
     * Every value here is text, day counts included, so a caller must parse it before counting.
     * Only the status has a setter, so the other values are set nowhere in this class.
     */
    private String Mandatecheckloopvalue;
    private String MandateStatus;
    private String MandateApprovedwithfirstorderDays;
    private String MandateApprovedwithoutfirstordeDays;
    private String MandateNotApprovedwithfirstorderDays;

    public String getMandatecheckloopvalue() {
        return Mandatecheckloopvalue;
    }

    public String getMandateStatus() {
        return MandateStatus;
    }

    /**
     * This replaces the status on this instance only. The day values beside it are left unchanged.
     */
    public void setMandateStatus(String mandateStatus) {
        MandateStatus = mandateStatus;
    }

    public String getMandateApprovedwithfirstorderDays() {
        return MandateApprovedwithfirstorderDays;
    }

    public String getMandateApprovedwithoutfirstordeDays() {
        return MandateApprovedwithoutfirstordeDays;
    }

    public String getMandateNotApprovedwithfirstorderDays() {
        return MandateNotApprovedwithfirstorderDays;
    }
}
