// Stand-in for the umg library's wheel listener: told the index that a scroll of the wheel settles on.
package com.umg.library.widgets.pickerview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
