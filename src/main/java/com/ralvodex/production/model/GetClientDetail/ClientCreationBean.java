/*
 * Bundles a client master record, its FATCA list and a set of status ints and sync strings. The
 * int statuses start at 0 and the strings at null, except IsSync, which starts at "". So
 * getIsSync() on a fresh bean returns an empty string while getSyncCode() returns null.
 */
package com.ralvodex.production.model.GetClientDetail;

import com.ralvodex.production.model.ClientFatcaReportUpload;

import java.util.List;

/** The client being created or updated, with its master record and check states. */
public class ClientCreationBean {
    private ClientMasterMFD clientMasterMFD;
    /**
     * Status ints default to 0 until filled; only one_pan and guardian_pan have setters here.
     */
    private int mobile_status;
    private int one_pan_status;
    private int two_pan_status;
    private int three_pan_status;
    /** One FATCA record a holder, the first holder's first. */
    private List<ClientFatcaReportUpload> clientFatcaReportUpload;
    private int guardian_pan_status;
    private String SyncMessage;
    private String SyncCode;
    private String IsSync = "";
    private String Email;
    private String Mobile;
    private String MotherName;

    public ClientMasterMFD getClientMasterMFD() {
        return clientMasterMFD;
    }

    public int getMobile_status() {
        return mobile_status;
    }

    public int getOne_pan_status() {
        return one_pan_status;
    }

    public void setOne_pan_status(int one_pan_status) {
        this.one_pan_status = one_pan_status;
    }

    public int getGuardian_pan_status() {
        return guardian_pan_status;
    }

    public void setGuardian_pan_status(int guardian_pan_status) {
        this.guardian_pan_status = guardian_pan_status;
    }

    public String getSyncMessage() {
        return SyncMessage;
    }

    public String getSyncCode() {
        return SyncCode;
    }

    public String getIsSync() {
        return IsSync;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public int getTwo_pan_status() {
        return two_pan_status;
    }

    public int getThree_pan_status() {
        return three_pan_status;
    }

    /**
     * Returns the held list itself, so changes made through it show in this bean; it is null until
     * filled.
     */
    public List<ClientFatcaReportUpload> getClientFatcaReportUpload() {
        return clientFatcaReportUpload;
    }
}
