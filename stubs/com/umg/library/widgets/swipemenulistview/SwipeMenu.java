// Stand-in for the umg library's SwipeMenu: the items of one row's swipe menu.
package com.umg.library.widgets.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
