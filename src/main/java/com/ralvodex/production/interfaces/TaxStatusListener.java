/*
 * Single callback carrying a tax code string when the status changes.
 */
package com.ralvodex.production.interfaces;

public interface TaxStatusListener {
    void onTaxStatusChange(String taxCode);
}
