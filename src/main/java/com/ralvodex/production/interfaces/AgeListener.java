/*
 * Callback telling a listener whether the given applicant counts as a minor.
 */
package com.ralvodex.production.interfaces;

public interface AgeListener {
    void onAgeChange(int applicantNo, boolean isMinor);
}
