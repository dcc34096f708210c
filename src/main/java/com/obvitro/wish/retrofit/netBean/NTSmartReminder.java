/*
 * The outer class holds no state and only names SmartReminder. SmartReminder is a mutable reminder
 * that implements Serializable so it can be written out with Java serialization.
 */
package com.obvitro.wish.retrofit.netBean;

import java.io.Serializable;

/**
 * Smart reminders (medicine, water, movement). A reminder rings times times, interval minutes
 * apart, on the days of cycle (e.g. "1,2,3"); isClose 0 means on.
 */
public class NTSmartReminder {

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class's shape. Changing the
     * fields can then stop older serialized forms from being read back.
     */
    public static class SmartReminder implements Serializable {
        private String reminderId;
        private int isClose;
        private int times;
        private String cycle;
        private int interval;
        private String reminderDescription;

        /**
         * Sets everything except reminderId, which has no setter. A reminder built this way
         * therefore keeps a null id.
         */
        public SmartReminder(int isClose, int times, String cycle, int interval, String reminderDescription) {
            this.isClose = isClose;
            this.times = times;
            this.cycle = cycle;
            this.interval = interval;
            this.reminderDescription = reminderDescription;
        }

        public String getReminderId() {
            return reminderId;
        }

        public int getIsClose() {
            return isClose;
        }

        public void setIsClose(int isClose) {
            this.isClose = isClose;
        }

        public int getTimes() {
            return times;
        }

        /**
         * No range check is made here. For example, times 3 with interval 60 gives rings at the
         * first time, plus 60 and plus 120 minutes, spanning two hours.
         */
        public void setTimes(int times) {
            this.times = times;
        }

        public String getCycle() {
            return cycle;
        }

        public void setCycle(String cycle) {
            this.cycle = cycle;
        }

        public int getInterval() {
            return interval;
        }

        public void setInterval(int interval) {
            this.interval = interval;
        }

        public String getReminderDescription() {
            return reminderDescription;
        }

        public void setReminderDescription(String reminderDescription) {
            this.reminderDescription = reminderDescription;
        }
    }
}
