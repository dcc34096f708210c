// Stand-in for the umg library's RoundTextView: a plain TextView (the rounded background is not drawn).
package com.umg.library.widgets.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
