// Stand-in for the umg library's CJGridView: a GridView that takes the full height of its rows, for use inside scrolling screens.
package com.umg.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CJGridView extends GridView {
    public CJGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
