/*
 * An AppCompatEditText subclass with no added behavior. Its constructor lets layouts inflate it
 * from XML.
 */
package com.ralvodex.production.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's plain text field. */
public class CustomRobotoRegularEditText extends AppCompatEditText {

    public CustomRobotoRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
