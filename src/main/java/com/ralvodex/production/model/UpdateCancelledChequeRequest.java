/*
 * Builds the save request through setters only: the save and type values, the PAN, the client
 * code, the bank details in InputData and the audit data in User.
 */
package com.ralvodex.production.model;

/** Saves a KYC client's bank details (the cancelled cheque's data). */
public class UpdateCancelledChequeRequest {

    private String Save;
    private String Type;
    private String PAN;
    private String ClientCode;
    /**
     * Both nested objects stay null until setInputData and setUser are called; the class gives
     * them no default.
     */
    private UpdateCancelledChequeRequestInputData InputData;
    private User User;

    public void setSave(String save) {
        Save = save;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setpAN(String pAN) {
        PAN = pAN;
    }

    public void setClientCode(String clientCode) {
        ClientCode = clientCode;
    }

    public void setInputData(UpdateCancelledChequeRequestInputData inputData) {
        InputData = inputData;
    }

    public void setUser(User user) {
        User = user;
    }
}
