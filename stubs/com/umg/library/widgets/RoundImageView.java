// Stand-in for the umg library's RoundImageView: a plain ImageView (the rounded corners are not drawn).
package com.umg.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
