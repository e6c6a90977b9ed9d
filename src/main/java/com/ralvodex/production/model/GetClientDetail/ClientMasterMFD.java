package com.ralvodex.production.model.GetClientDetail;

/** The client master record (BSE StAR MF style) that the account wizard builds. */
public class ClientMasterMFD {
    private String CLIENTCODE;
    private String CLIENTAPPNAME1;
    private String PrimaryHolderMiddleName;
    private String PrimaryHolderLastName;
    private String CLIENTEMAIL;
    private String CMMOBILE;
    private String CLIENTGUARDIANPAN;
    private String CLIENTFATHERHUSBANDGUARDIAN;
    private String CLIENTPAN;
    private String ClientPekrn;
    private String CLIENTDOB;
    private String CLIENTTAXSTATUS;

    public String getCLIENTCODE() {
        return CLIENTCODE;
    }

    public String getCLIENTAPPNAME1() {
        return CLIENTAPPNAME1;
    }

    public void setCLIENTAPPNAME1(String CLIENTAPPNAME1) {
        this.CLIENTAPPNAME1 = CLIENTAPPNAME1;
    }

    public String getPrimaryHolderMiddleName() {
        return PrimaryHolderMiddleName;
    }

    public String getPrimaryHolderLastName() {
        return PrimaryHolderLastName;
    }

    public String getCLIENTEMAIL() {
        return CLIENTEMAIL;
    }

    public void setCLIENTEMAIL(String CLIENTEMAIL) {
        this.CLIENTEMAIL = CLIENTEMAIL;
    }

    public String getCMMOBILE() {
        return CMMOBILE;
    }

    public void setCMMOBILE(String CMMOBILE) {
        this.CMMOBILE = CMMOBILE;
    }

    public String getCLIENTGUARDIANPAN() {
        return CLIENTGUARDIANPAN;
    }

    public void setCLIENTGUARDIANPAN(String CLIENTGUARDIANPAN) {
        this.CLIENTGUARDIANPAN = CLIENTGUARDIANPAN;
    }

    public String getCLIENTFATHERHUSBANDGUARDIAN() {
        return CLIENTFATHERHUSBANDGUARDIAN;
    }

    public void setCLIENTFATHERHUSBANDGUARDIAN(String CLIENTFATHERHUSBANDGUARDIAN) {
        this.CLIENTFATHERHUSBANDGUARDIAN = CLIENTFATHERHUSBANDGUARDIAN;
    }

    public String getCLIENTPAN() {
        return CLIENTPAN;
    }

    public void setCLIENTPAN(String CLIENTPAN) {
        this.CLIENTPAN = CLIENTPAN;
    }

    public String getClientPekrn() {
        return ClientPekrn;
    }

    public void setClientPekrn(String ClientPekrn) {
        this.ClientPekrn = ClientPekrn;
    }

    public String getCLIENTDOB() {
        return CLIENTDOB;
    }

    public void setCLIENTDOB(String CLIENTDOB) {
        this.CLIENTDOB = CLIENTDOB;
    }

    public String getCLIENTTAXSTATUS() {
        return CLIENTTAXSTATUS;
    }
}
