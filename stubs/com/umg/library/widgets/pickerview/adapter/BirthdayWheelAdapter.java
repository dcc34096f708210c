// Stand-in for the umg library's BirthdayWheelAdapter: the numbers from min to max in two digits, as dates and clocks show them.
package com.umg.library.widgets.pickerview.adapter;

import java.util.Locale;

public class BirthdayWheelAdapter extends NumericWheelAdapter {
    public BirthdayWheelAdapter(int min, int max) {
        super(min, max);
    }

    @Override
    public String getItem(int index) {
        return String.format(Locale.US, "%02d", Integer.parseInt(super.getItem(index)));
    }
}
