/*
 * Holds one client record as flat string fields with a getter and mostly a setter each, and no
 * other logic. Holder details come first, then five numbered bank account slots. Each slot is
 * spread across five parallel field groups with the same suffix (CLIENTACCTYPE, CLIENTACCNO,
 * CLIENTNEFTIFSCCODE, DEFAULTBLANKFLAG, CLIENTMICRNO), followed by the type and depository fields.
 * Fields declared with "" read back empty on a fresh object; the others read back null until set.
 * No setter checks or trims its input.
 */
package com.ralvodex.production.model.GetClientDetail;

/** The client master record (BSE StAR MF style) that the account wizard builds. */
public class ClientMasterMFD {
    /**
     * Read through a getter only, so a fresh object built here returns null for it.
     */
    private String CLIENTCODE;
    /**
     * Of the three name fields only CLIENTAPPNAME1 has a setter; CLIENTAPPNAME2 and CLIENTAPPNAME3
     * are exposed by getters only and return null on a fresh object.
     */
    private String CLIENTAPPNAME1;
    private String CLIENTAPPNAME2;
    private String CLIENTAPPNAME3;
    /**
     * Same split for PANs: CLIENTPAN below can be set, while CLIENTPAN2 and CLIENTPAN3 are
     * read-only through this class.
     */
    private String CLIENTPAN2;
    private String CLIENTPAN3;
    /**
     * Read-only like the suffixed names; they start null.
     */
    private String PrimaryHolderMiddleName;
    private String PrimaryHolderLastName;
    /**
     * These fields start null, unlike the account fields below, so a caller must check for null
     * before calling String methods on them.
     */
    private String CLIENTEMAIL;
    private String CMMOBILE;
    private String CLIENTGUARDIANPAN;
    private String CLIENTFATHERHUSBANDGUARDIAN;
    private String CLIENTPAN;
    private String ClientPekrn;
    private String CLIENTDOB;
    /**
     * Exposed through a getter only; starts null.
     */
    private String CLIENTTAXSTATUS;
    /**
     * Starts as "" and has no setter, so getUmsId() on a fresh object returns an empty string
     * rather than null.
     */
    private String UmsId = "";
    /**
     * Slot n is the nth field of each group: the second account is CLIENTACCTYPE2, CLIENTACCNO2,
     * CLIENTNEFTIFSCCODE2, DEFAULTBLANKFLAG2 and CLIENTMICRNO2. Nothing ties the groups together,
     * so filling a slot takes five setter calls with one suffix. Setting only CLIENTACCNO3 leaves
     * that slot's type, code, flag and MICR number as "".
     */
    private String CLIENTACCTYPE1 = "";
    private String CLIENTACCTYPE2 = "";
    private String CLIENTACCTYPE3 = "";
    private String CLIENTACCTYPE4 = "";
    private String CLIENTACCTYPE5 = "";
    /**
     * Account numbers for slots 1 to 5; an untouched slot reads back as "".
     */
    private String CLIENTACCNO1 = "";
    private String CLIENTACCNO2 = "";
    private String CLIENTACCNO3 = "";
    private String CLIENTACCNO4 = "";
    private String CLIENTACCNO5 = "";
    /**
     * Codes for slots 1 to 5, in the same order as the account numbers above.
     */
    private String CLIENTNEFTIFSCCODE1 = "";
    private String CLIENTNEFTIFSCCODE2 = "";
    private String CLIENTNEFTIFSCCODE3 = "";
    private String CLIENTNEFTIFSCCODE4 = "";
    private String CLIENTNEFTIFSCCODE5 = "";
    /**
     * Flags for slots 1 to 5, kept as strings; this class gives the values no meaning.
     */
    private String DEFAULTBLANKFLAG1 = "";
    private String DEFAULTBLANKFLAG2 = "";
    private String DEFAULTBLANKFLAG3 = "";
    private String DEFAULTBLANKFLAG4 = "";
    private String DEFAULTBLANKFLAG5 = "";
    /**
     * MICR numbers for slots 1 to 5, the last of the five parallel groups.
     */
    private String CLIENTMICRNO1 = "";
    private String CLIENTMICRNO2 = "";
    private String CLIENTMICRNO3 = "";
    private String CLIENTMICRNO4 = "";
    private String CLIENTMICRNO5 = "";
    /**
     * Client type and default depository, both "" until set.
     */
    private String CLIENTTYPE = "";
    private String CLIENTDEFAULTDP = "";
    /**
     * CDSL id pair and, below, NSDL id pair; all four start as "".
     */
    private String CLIENTCDSLDPID = "";
    private String CLIENTCDSLCLTID = "";
    private String CLIENTNSDLDPID = "";
    private String CLIENTNSDLCLTID = "";

    public String getCLIENTCODE() {
        return CLIENTCODE;
    }

    public String getCLIENTAPPNAME1() {
        return CLIENTAPPNAME1;
    }

    /**
     * Overwrites the whole value; it does not touch the other name fields.
     */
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

    /**
     * Stores the string as given; no date format is checked, so whatever format the caller uses is
     * what getCLIENTDOB() returns.
     */
    public void setCLIENTDOB(String CLIENTDOB) {
        this.CLIENTDOB = CLIENTDOB;
    }

    /**
     * Read-only through this class; null on a fresh object.
     */
    public String getCLIENTTAXSTATUS() {
        return CLIENTTAXSTATUS;
    }

    public String getUmsId() {
        return UmsId;
    }

    /**
     * Returns "" for a slot no one has set, but null if a caller passed null to the matching
     * setter, so "" is not guaranteed.
     */
    public String getCLIENTACCTYPE1() {
        return CLIENTACCTYPE1;
    }

    /**
     * Setting slot 1's type alone does not fill its number or code; the caller sets each group's
     * suffix-1 field.
     */
    public void setCLIENTACCTYPE1(String CLIENTACCTYPE1) {
        this.CLIENTACCTYPE1 = CLIENTACCTYPE1;
    }

    public String getCLIENTACCTYPE2() {
        return CLIENTACCTYPE2;
    }

    public void setCLIENTACCTYPE2(String CLIENTACCTYPE2) {
        this.CLIENTACCTYPE2 = CLIENTACCTYPE2;
    }

    public String getCLIENTACCTYPE3() {
        return CLIENTACCTYPE3;
    }

    public void setCLIENTACCTYPE3(String CLIENTACCTYPE3) {
        this.CLIENTACCTYPE3 = CLIENTACCTYPE3;
    }

    public String getCLIENTACCTYPE4() {
        return CLIENTACCTYPE4;
    }

    public void setCLIENTACCTYPE4(String CLIENTACCTYPE4) {
        this.CLIENTACCTYPE4 = CLIENTACCTYPE4;
    }

    public String getCLIENTACCTYPE5() {
        return CLIENTACCTYPE5;
    }

    public void setCLIENTACCTYPE5(String CLIENTACCTYPE5) {
        this.CLIENTACCTYPE5 = CLIENTACCTYPE5;
    }

    /**
     * Slot 1 pairs with CLIENTACCTYPE1 and CLIENTNEFTIFSCCODE1; all three must be read with suffix
     * 1 to describe one account.
     */
    public String getCLIENTACCNO1() {
        return CLIENTACCNO1;
    }

    public void setCLIENTACCNO1(String CLIENTACCNO1) {
        this.CLIENTACCNO1 = CLIENTACCNO1;
    }

    public String getCLIENTACCNO2() {
        return CLIENTACCNO2;
    }

    public void setCLIENTACCNO2(String CLIENTACCNO2) {
        this.CLIENTACCNO2 = CLIENTACCNO2;
    }

    public String getCLIENTACCNO3() {
        return CLIENTACCNO3;
    }

    public void setCLIENTACCNO3(String CLIENTACCNO3) {
        this.CLIENTACCNO3 = CLIENTACCNO3;
    }

    public String getCLIENTACCNO4() {
        return CLIENTACCNO4;
    }

    public void setCLIENTACCNO4(String CLIENTACCNO4) {
        this.CLIENTACCNO4 = CLIENTACCNO4;
    }

    public String getCLIENTACCNO5() {
        return CLIENTACCNO5;
    }

    public void setCLIENTACCNO5(String CLIENTACCNO5) {
        this.CLIENTACCNO5 = CLIENTACCNO5;
    }

    public String getCLIENTNEFTIFSCCODE1() {
        return CLIENTNEFTIFSCCODE1;
    }

    public void setCLIENTNEFTIFSCCODE1(String CLIENTNEFTIFSCCODE1) {
        this.CLIENTNEFTIFSCCODE1 = CLIENTNEFTIFSCCODE1;
    }

    public String getCLIENTNEFTIFSCCODE2() {
        return CLIENTNEFTIFSCCODE2;
    }

    public void setCLIENTNEFTIFSCCODE2(String CLIENTNEFTIFSCCODE2) {
        this.CLIENTNEFTIFSCCODE2 = CLIENTNEFTIFSCCODE2;
    }

    public String getCLIENTNEFTIFSCCODE3() {
        return CLIENTNEFTIFSCCODE3;
    }

    public void setCLIENTNEFTIFSCCODE3(String CLIENTNEFTIFSCCODE3) {
        this.CLIENTNEFTIFSCCODE3 = CLIENTNEFTIFSCCODE3;
    }

    public String getCLIENTNEFTIFSCCODE4() {
        return CLIENTNEFTIFSCCODE4;
    }

    public void setCLIENTNEFTIFSCCODE4(String CLIENTNEFTIFSCCODE4) {
        this.CLIENTNEFTIFSCCODE4 = CLIENTNEFTIFSCCODE4;
    }

    public String getCLIENTNEFTIFSCCODE5() {
        return CLIENTNEFTIFSCCODE5;
    }

    public void setCLIENTNEFTIFSCCODE5(String CLIENTNEFTIFSCCODE5) {
        this.CLIENTNEFTIFSCCODE5 = CLIENTNEFTIFSCCODE5;
    }

    /**
     * Returns the flag string as stored; "" when slot 1's flag was never set.
     */
    public String getDEFAULTBLANKFLAG1() {
        return DEFAULTBLANKFLAG1;
    }

    public void setDEFAULTBLANKFLAG1(String DEFAULTBLANKFLAG1) {
        this.DEFAULTBLANKFLAG1 = DEFAULTBLANKFLAG1;
    }

    public String getDEFAULTBLANKFLAG2() {
        return DEFAULTBLANKFLAG2;
    }

    public void setDEFAULTBLANKFLAG2(String DEFAULTBLANKFLAG2) {
        this.DEFAULTBLANKFLAG2 = DEFAULTBLANKFLAG2;
    }

    public String getDEFAULTBLANKFLAG3() {
        return DEFAULTBLANKFLAG3;
    }

    public void setDEFAULTBLANKFLAG3(String DEFAULTBLANKFLAG3) {
        this.DEFAULTBLANKFLAG3 = DEFAULTBLANKFLAG3;
    }

    public String getDEFAULTBLANKFLAG4() {
        return DEFAULTBLANKFLAG4;
    }

    public void setDEFAULTBLANKFLAG4(String DEFAULTBLANKFLAG4) {
        this.DEFAULTBLANKFLAG4 = DEFAULTBLANKFLAG4;
    }

    public String getDEFAULTBLANKFLAG5() {
        return DEFAULTBLANKFLAG5;
    }

    public void setDEFAULTBLANKFLAG5(String DEFAULTBLANKFLAG5) {
        this.DEFAULTBLANKFLAG5 = DEFAULTBLANKFLAG5;
    }

    public String getCLIENTMICRNO1() {
        return CLIENTMICRNO1;
    }

    public void setCLIENTMICRNO1(String CLIENTMICRNO1) {
        this.CLIENTMICRNO1 = CLIENTMICRNO1;
    }

    public String getCLIENTMICRNO2() {
        return CLIENTMICRNO2;
    }

    public void setCLIENTMICRNO2(String CLIENTMICRNO2) {
        this.CLIENTMICRNO2 = CLIENTMICRNO2;
    }

    public String getCLIENTMICRNO3() {
        return CLIENTMICRNO3;
    }

    public void setCLIENTMICRNO3(String CLIENTMICRNO3) {
        this.CLIENTMICRNO3 = CLIENTMICRNO3;
    }

    public String getCLIENTMICRNO4() {
        return CLIENTMICRNO4;
    }

    public void setCLIENTMICRNO4(String CLIENTMICRNO4) {
        this.CLIENTMICRNO4 = CLIENTMICRNO4;
    }

    public String getCLIENTMICRNO5() {
        return CLIENTMICRNO5;
    }

    public void setCLIENTMICRNO5(String CLIENTMICRNO5) {
        this.CLIENTMICRNO5 = CLIENTMICRNO5;
    }

    public String getCLIENTTYPE() {
        return CLIENTTYPE;
    }

    public void setCLIENTTYPE(String CLIENTTYPE) {
        this.CLIENTTYPE = CLIENTTYPE;
    }

    /**
     * Stored as a plain string; this class does not check it against either id pair.
     */
    public String getCLIENTDEFAULTDP() {
        return CLIENTDEFAULTDP;
    }

    public void setCLIENTDEFAULTDP(String CLIENTDEFAULTDP) {
        this.CLIENTDEFAULTDP = CLIENTDEFAULTDP;
    }

    public String getCLIENTCDSLDPID() {
        return CLIENTCDSLDPID;
    }

    public void setCLIENTCDSLDPID(String CLIENTCDSLDPID) {
        this.CLIENTCDSLDPID = CLIENTCDSLDPID;
    }

    public String getCLIENTCDSLCLTID() {
        return CLIENTCDSLCLTID;
    }

    public void setCLIENTCDSLCLTID(String CLIENTCDSLCLTID) {
        this.CLIENTCDSLCLTID = CLIENTCDSLCLTID;
    }

    public String getCLIENTNSDLDPID() {
        return CLIENTNSDLDPID;
    }

    public void setCLIENTNSDLDPID(String CLIENTNSDLDPID) {
        this.CLIENTNSDLDPID = CLIENTNSDLDPID;
    }

    public String getCLIENTNSDLCLTID() {
        return CLIENTNSDLCLTID;
    }

    public void setCLIENTNSDLCLTID(String CLIENTNSDLCLTID) {
        this.CLIENTNSDLCLTID = CLIENTNSDLCLTID;
    }

    /**
     * Read-only: returns the second name field, null on a fresh object.
     */
    public String getCLIENTAPPNAME2() {
        return CLIENTAPPNAME2;
    }

    public String getCLIENTAPPNAME3() {
        return CLIENTAPPNAME3;
    }

    public String getCLIENTPAN2() {
        return CLIENTPAN2;
    }

    public String getCLIENTPAN3() {
        return CLIENTPAN3;
    }
}
