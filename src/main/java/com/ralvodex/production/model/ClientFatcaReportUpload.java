/*
 * Write-mostly holder of FATCA fields. Every field but DOB is set through a setter and cannot be
 * read back here. DOB is readable but has no setter, so a fresh object returns null for it.
 */
package com.ralvodex.production.model;

/** The FATCA declaration of the client being created. */
public class ClientFatcaReportUpload {
    private String TAXSTATUS;
    private String PANRP;
    private String PEKRN;
    private String TPIN1;
    private String INVNAME;
    private String MotherName;
    private String LOGNAME;
    private String DOB;

    public void setTAXSTATUS(String TAXSTATUS) {
        this.TAXSTATUS = TAXSTATUS;
    }

    public void setPANRP(String PANRP) {
        this.PANRP = PANRP;
    }

    public void setPEKRN(String PEKRN) {
        this.PEKRN = PEKRN;
    }

    public void setTPIN1(String TPIN1) {
        this.TPIN1 = TPIN1;
    }

    public void setINVNAME(String INVNAME) {
        this.INVNAME = INVNAME;
    }

    /**
     * The parameter differs in case from the field, so the plain assignment reaches the field
     * without this.
     */
    public void setMotherName(String motherName) {
        MotherName = motherName;
    }

    public void setLOGNAME(String LOGNAME) {
        this.LOGNAME = LOGNAME;
    }

    public String getDOB() {
        return DOB;
    }
}
