// Stand-in for the umg library's BaseSwipListAdapter: a list adapter that says which rows may be swiped.
package com.umg.library.widgets.swipemenulistview;

import android.widget.BaseAdapter;

public abstract class BaseSwipListAdapter extends BaseAdapter {
    public boolean getSwipEnableByPosition(int position) {
        return true;
    }
}
