/*
 * Reads the save reply through Gson, from a response block whose status_code fills statusCode.
 */
package com.ralvodex.production.model;

import com.google.gson.annotations.SerializedName;

/** The reply to an UpdateCancelledChequeRequest. */
public class UpdateCancelledChequeResponse {

    @SerializedName("response")
    private Response response;

    public Response getResponse() {
        return response;
    }

    public static class Response {

        /**
         * When status_code is absent, the int keeps its default of 0.
         */
        @SerializedName("status_code")
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }
}
