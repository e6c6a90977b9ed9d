package com.ralvodex.production.model;

import com.google.gson.annotations.SerializedName;

/** What a mandate can still pay on an instalment date (null when it cannot be used). */
public class MandateCheckValueRes {

    @SerializedName("response")
    private Response response;
    private String CurrentValue;

    public Response getResponse() {
        return response;
    }

    public String getCurrentValue() {
        return CurrentValue;
    }

    public static class Response {

        /**
         * An int cannot be null, so a reply without status_code reads as 0.
         */
        @SerializedName("status_code")
        private int statusCode;
        private String message;

        public int getStatusCode() {
            return statusCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
