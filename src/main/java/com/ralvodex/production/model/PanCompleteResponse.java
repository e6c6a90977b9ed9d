/*
 * Maps a PAN reply as Gson reads it: a response block whose status_code fills statusCode, and a
 * PanInfo block whose APP_NAME fills APPNAME.
 */
package com.ralvodex.production.model;

import com.google.gson.annotations.SerializedName;

public class PanCompleteResponse {
    /**
     * This field has no SerializedName, so Gson matches it to a JSON key spelled response.
     */
    private Response response;
    @SerializedName("PanInfo")
    private PanInfo panInfo;

    public Response getResponse() {
        return response;
    }

    public PanInfo getPanInfo() {
        return panInfo;
    }

    public static class Response {
        /**
         * If the key is absent, the int keeps its default of 0.
         */
        @SerializedName("status_code")
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }
    }

    public static class PanInfo {
        @SerializedName("APP_NAME")
        private String APPNAME;

        public String getAPPNAME() {
            return APPNAME;
        }
    }
}
