/*
 * An AppCompatAutoCompleteTextView subclass with no added behavior. Its constructor lets layouts
 * inflate it from XML.
 */
package com.ralvodex.production.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/** The app's text field with suggestions. */
public class CustomRobotoRegularAutoCompleteTextview extends AppCompatAutoCompleteTextView {

    public CustomRobotoRegularAutoCompleteTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
