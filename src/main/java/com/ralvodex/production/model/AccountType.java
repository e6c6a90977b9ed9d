package com.ralvodex.production.model;

/** A bank account type (code and label); two types are the same when their codes are. */
public class AccountType {
    private String code;
    private String details;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    @Override
    public boolean equals(Object other) {
        // A null code equals nothing, not even itself, so equals-based lookups never match such a
        // type.
        return other instanceof AccountType && code != null && code.equals(((AccountType) other).code);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal codes hash alike, and a null code hashes to 0.
        return code == null ? 0 : code.hashCode();
    }
}
