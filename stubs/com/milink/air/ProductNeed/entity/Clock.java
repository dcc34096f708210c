// Stand-in for a device SDK: one alarm as the app sends it to the watch.
package com.milink.air.ProductNeed.entity;

public class Clock {
    public boolean enable;
    /** "HH:mm" */
    public String time;
    /** weekday bit mask, as BlueUtil builds it */
    public int repeat;
    public long serial;

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }
}
