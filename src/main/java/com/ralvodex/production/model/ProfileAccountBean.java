package com.ralvodex.production.model;

/** The client's account as the profile shows it: holding type, the "I am" (PEP) code and the nominee. */
public class ProfileAccountBean {

    /**
     * All four values are text from the reply, with getters only. Any one is null when the reply
     * leaves it out.
     */
    private String HoldingType;
    /**
     * The value is a code, not display text, so map it before showing it.
     */
    private String I_Am;
    private String Nominee;
    private String RelationShip;

    public String getHoldingType() {
        return HoldingType;
    }

    public String getI_Am() {
        return I_Am;
    }

    public String getNominee() {
        return Nominee;
    }

    public String getRelationShip() {
        return RelationShip;
    }
}
