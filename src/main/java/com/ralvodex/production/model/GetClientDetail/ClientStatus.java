package com.ralvodex.production.model.GetClientDetail;

/** The client's settings: how many later instalment dates a mandate check may try. */
public class ClientStatus {

    private String Mandatecheckloopvalue;

    public String getMandatecheckloopvalue() {
        return Mandatecheckloopvalue;
    }
}
