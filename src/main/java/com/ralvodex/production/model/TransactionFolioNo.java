package com.ralvodex.production.model;

/** A folio the client already holds in the scheme. */
public class TransactionFolioNo {

    /**
     * There is no setter, so this is null until the reply fills it.
     */
    private String FolioNo;

    public String getFolioNo() {
        return FolioNo;
    }
}
