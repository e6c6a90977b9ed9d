package com.ralvodex.production.interfaces;

/** Uploads the signed form of a physical mandate. */
public interface UploadMandate {
    /**
     * The mandate and its client together identify the upload.
     */
    void mandateFileUpload(String MandateID, String ClientCode);
}
