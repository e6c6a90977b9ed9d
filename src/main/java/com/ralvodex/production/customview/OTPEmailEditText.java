package com.ralvodex.production.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.ralvodex.production.interfaces.OtpResponseListener;
import com.ralvodex.production.util.Utility;

/** The e-mail field of an OTP form: when a valid e-mail has been entered and the field is left, it tells its listener. */
public class OTPEmailEditText extends TextInputEditText {

    private OtpResponseListener otpResponseListener;

    public OTPEmailEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setemailOtpListener(OtpResponseListener otpResponseListener) {
        this.otpResponseListener = otpResponseListener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // super runs first, so the field's own focus handling happens before the listener is told.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        String email = getText().toString();
        // Fires on every loss of focus with a valid e-mail, so leaving the field twice tells the
        // listener twice.
        if (!focused && otpResponseListener != null && Utility.isValidEmail(email, getContext())) {
            otpResponseListener.otpEmailListener(email);
        }
    }
}
