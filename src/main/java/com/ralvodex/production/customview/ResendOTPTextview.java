/*
 * An AppCompatTextView subclass with no added behavior, inflatable from XML layouts.
 */
package com.ralvodex.production.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The "resend OTP" link. */
public class ResendOTPTextview extends AppCompatTextView {

    public ResendOTPTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
