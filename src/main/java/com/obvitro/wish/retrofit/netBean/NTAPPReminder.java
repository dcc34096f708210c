package com.obvitro.wish.retrofit.netBean;

/**
 * The notification switch of one app (types 7 to 15). isClose 0 means on.
 */
public class NTAPPReminder {
    private int reminderType;
    private int isClose;

    public int getReminderType() {
        return reminderType;
    }

    public int getIsClose() {
        return isClose;
    }
}
