// Stand-in for the expansionpanel library's ExpansionHeader: a tap toggles the ExpansionLayout that its
// app:expansion_layout attribute names, looked up from the header's parents outward.
package com.github.florent37.expansionpanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.obvitro.wish.R;

public class ExpansionHeader extends FrameLayout {
    private final int layoutId;

    public ExpansionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpansionHeader);
        layoutId = a.getResourceId(R.styleable.ExpansionHeader_expansion_layout, NO_ID);
        a.recycle();
        setOnClickListener(v -> {
            for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
                View found = ((View) p).findViewById(layoutId);
                if (found instanceof ExpansionLayout) {
                    ((ExpansionLayout) found).toggle(true);
                    return;
                }
            }
        });
    }
}
