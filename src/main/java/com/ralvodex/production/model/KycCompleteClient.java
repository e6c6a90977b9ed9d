/*
 * Holds a client's full name and mobile number, which are set once in the constructor. Both fields
 * are final, so a changed detail needs a new object.
 */
package com.ralvodex.production.model;

/** The client whose KYC is being completed. */
public class KycCompleteClient {

    private final String fullName;
    private final String mobile;

    public KycCompleteClient(String fullName, String mobile) {
        this.fullName = fullName;
        this.mobile = mobile;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMobile() {
        return mobile;
    }
}
