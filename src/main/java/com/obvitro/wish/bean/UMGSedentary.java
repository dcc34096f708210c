/*
 * A greenDAO entity of reminder settings; every value is a column, and the primitives default to
 * false or 0 when built empty.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The sedentary reminder: on or off, interval in minutes, "HH:mm" window and weekday mask.
 */
@Entity
public class UMGSedentary {
    @Id
    private Long id;
    /**
     * Off unless set.
     */
    private boolean isOpen;
    /**
     * Minutes as an int, for example 60 for one hour.
     */
    private int time;
    /**
     * Zero-padded "HH:mm" strings compare in time order as plain text, so "08:00" sorts before
     * "18:30"; unpadded, "9:00" would sort after "18:30".
     */
    private String startTime;
    private String endTime;
    /**
     * Bit mask held as an int, 0 when unset.
     */
    private int repeat;

    public UMGSedentary(Long id, boolean isOpen, int time, String startTime, String endTime, int repeat) {
        this.id = id;
        this.isOpen = isOpen;
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.repeat = repeat;
    }

    public UMGSedentary() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsOpen() {
        return this.isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
