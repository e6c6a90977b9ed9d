/*
 * Watches the field's text and hands it to an OtpResponseListener whenever its length reaches
 * exactly ten.
 */
package com.ralvodex.production.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.ralvodex.production.interfaces.OtpResponseListener;

/** The mobile field of an OTP form: tells its listener once ten digits have been entered. */
public class OtpTransactionEditText extends TextInputEditText {

    public OtpTransactionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOtpResponseListener(final OtpResponseListener otpResponseListener) {
        // Each call adds another watcher, so calling it twice notifies twice. The listener is used
        // without a null check.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the length becomes exactly 10 characters, for example on typing
                // the tenth digit, or on deleting one and typing it again. Pasting straight from 9
                // to 11 characters does not fire.
                if (s.length() == 10) {
                    otpResponseListener.otpResponseListener(s.toString());
                }
            }
        });
    }
}
