/*
 * A TextInputEditText subclass with no added behavior. Its constructor lets layouts inflate it
 * from XML.
 */
package com.ralvodex.production.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/** The app's text field. */
public class CustomRobotoRegularEdittextLength extends TextInputEditText {

    public CustomRobotoRegularEdittextLength(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
