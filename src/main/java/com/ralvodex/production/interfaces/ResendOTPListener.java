/*
 * Single callback that asks for a resend, given the primary holder string.
 */
package com.ralvodex.production.interfaces;

public interface ResendOTPListener {
    void resendOTPListener(String primaryHolder);
}
