package com.ralvodex.production.model;

/** An IFSC that a mandate type accepts. */
public class IfscCodeBean {

    /**
     * The code is kept as given. Nothing here checks its format or case.
     */
    private String ifscCode;

    public String getIfscCode() {
        return ifscCode;
    }

    public void setIfscCode(String ifscCode) {
        this.ifscCode = ifscCode;
    }
}
