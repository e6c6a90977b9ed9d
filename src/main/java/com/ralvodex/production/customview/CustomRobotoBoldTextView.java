/*
 * An AppCompatTextView subclass with no added behavior. Its constructor lets layouts inflate it
 * from XML.
 */
package com.ralvodex.production.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The app's bold text. */
public class CustomRobotoBoldTextView extends AppCompatTextView {

    public CustomRobotoBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
