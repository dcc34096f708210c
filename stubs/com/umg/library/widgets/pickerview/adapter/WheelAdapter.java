// Stand-in for the umg library's WheelAdapter: the items that a wheel shows.
package com.umg.library.widgets.pickerview.adapter;

public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
