// Stand-in for the umg library's SwipeMenuCreator: fills the menu that a swiped row shows.
package com.umg.library.widgets.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
