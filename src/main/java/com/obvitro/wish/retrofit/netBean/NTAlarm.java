package com.obvitro.wish.retrofit.netBean;

/**
 * A watch alarm as the server keeps it. isClose 0 means on; cycle is the day list, e.g. "1,2,3".
 */
public class NTAlarm {
    private int alarmIndex;
    private int isClose;
    private int isDeleted;
    private int startTimeHour;
    private int startTimeMin;
    private String cycle;
    private String reminderId;

    public int getAlarmIndex() {
        return alarmIndex;
    }

    public int getIsClose() {
        return isClose;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getStartTimeHour() {
        return startTimeHour;
    }

    public int getStartTimeMin() {
        return startTimeMin;
    }

    public String getCycle() {
        return cycle;
    }

    public String getReminderId() {
        return reminderId;
    }
}
