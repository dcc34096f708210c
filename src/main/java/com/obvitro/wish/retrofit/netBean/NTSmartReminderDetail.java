/*
 * Describes one smart reminder in detail: its overall switch, ring count and spacing, plus a
 * ReminderDetail list with each ring's hour, minute, day cycle and switch. The constructor sets
 * only the three ints, so the ring list stays null until setSmartReminderDetailItemDTOList
 * supplies one.
 */
package com.obvitro.wish.retrofit.netBean;

import java.util.List;

/**
 * The rings of one smart reminder, each with its own time and switch.
 */
public class NTSmartReminderDetail {
    /**
     * None of the three ints has a getter, and isClose has no setter either, so within this class
     * only the constructor sets isClose.
     */
    private int isClose;
    private int times;
    private int interval;
    private List<ReminderDetail> smartReminderDetailItemDTOList;

    public NTSmartReminderDetail(int isClose, int times, int interval) {
        this.isClose = isClose;
        this.times = times;
        this.interval = interval;
    }

    /**
     * Does not touch the ring list. After setTimes(4), a list holding three items still holds
     * three.
     */
    public void setTimes(int times) {
        this.times = times;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<ReminderDetail> getSmartReminderDetailItemDTOList() {
        return smartReminderDetailItemDTOList;
    }

    public void setSmartReminderDetailItemDTOList(List<ReminderDetail> smartReminderDetailItemDTOList) {
        this.smartReminderDetailItemDTOList = smartReminderDetailItemDTOList;
    }

    /**
     * Each ring has its own cycle and isClose, separate from the reminder's overall isClose.
     */
    public static class ReminderDetail {
        private String cycle;
        private int isClose;
        /**
         * hour and min are separate ints with no range check here.
         */
        private int hour;
        private int min;

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public int getIsClose() {
            return isClose;
        }

        public void setIsClose(int isClose) {
            this.isClose = isClose;
        }

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMin() {
            return min;
        }

        public void setMin(int min) {
            this.min = min;
        }
    }
}
