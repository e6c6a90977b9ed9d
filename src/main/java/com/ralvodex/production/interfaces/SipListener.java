package com.ralvodex.production.interfaces;

import com.ralvodex.production.model.Scheme;

/** Drops a scheme from the SIPs being bought. */
public interface SipListener {
    /**
     * pos is the row to drop; isEquity and isDebt classify the scheme.
     */
    void removeSip(Scheme scheme, int pos, boolean isEquity, boolean isDebt);
}
