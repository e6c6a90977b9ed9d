/*
 * Maps an OTP-send reply through Gson: status and message by their own names, and status_code into
 * statusCode. statusCode stays 0 when the key is absent.
 */
package com.ralvodex.production.model;

import com.google.gson.annotations.SerializedName;

public class SendOTPResponse {
    private String status;
    @SerializedName("status_code")
    private int statusCode;
    private String message;

    public String getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
