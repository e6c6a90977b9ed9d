/*
 * Two callbacks: one receives a mobile string, the other a primary-holder string.
 */
package com.ralvodex.production.interfaces;

public interface OtpResponseListener {
    void otpResponseListener(String mobile);

    void otpEmailListener(String primaryHolder);
}
