/*
 * Gathers the input for a PAN check: client code, mobile number, PAN and sub-broker code. Each
 * value is written by its own setter, the class has no getters, and nothing is validated here.
 */
package com.ralvodex.production.model;

public class PanCheck {
    private String ClientCode;
    private String MobileNumber;
    private String PanNumber;
    private String SubBrokerCode;

    public void setClientCode(String clientCode) {
        ClientCode = clientCode;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public void setPanNumber(String panNumber) {
        PanNumber = panNumber;
    }

    public void setSubBrokerCode(String subBrokerCode) {
        SubBrokerCode = subBrokerCode;
    }
}
