package com.ralvodex.production.model;

/** The eKYC reply kept by the earlier KYC steps. */
public class EkycProfileManager {

    /**
     * Static and null until the earlier KYC steps store a reply.
     */
    public static EkycStepsResponse ekycStepsResponse;

    public static EkycStepsResponse getEkycStepsResponse() {
        return ekycStepsResponse;
    }
}
