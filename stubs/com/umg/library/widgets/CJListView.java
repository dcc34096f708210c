// Stand-in for the umg library's CJListView: a ListView that takes the full height of its rows, for use inside scrolling screens.
package com.umg.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CJListView extends ListView {
    public CJListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
