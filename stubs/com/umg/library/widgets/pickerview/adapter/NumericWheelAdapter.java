// Stand-in for the umg library's NumericWheelAdapter: the whole numbers from min to max.
package com.umg.library.widgets.pickerview.adapter;

public class NumericWheelAdapter implements WheelAdapter<String> {
    private final int min, max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public String getItem(int index) {
        return String.valueOf(min + index);
    }
}
