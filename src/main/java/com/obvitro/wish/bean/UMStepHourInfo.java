/*
 * A greenDAO entity on the many side of UMStepInfo's list: rows join on hourtime, and the unique
 * index on (hourtime, hour) allows one row per hour of each day.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * The steps of one hour of a day; hourtime is the day's start in milliseconds. One row per day and hour.
 */
@Entity(indexes = {@Index(value = "hourtime, hour", unique = true)})
public class UMStepHourInfo {
    @Id
    private Long id;
    // Must equal the owning day's daytime exactly, or the row won't appear in that day's list.
    private long hourtime;
    private int hour;
    // For example, hourtime D, hour 9, hourStep 420 is the only row allowed for hour 9 of day D.
    private int hourStep;

    public UMStepHourInfo(Long id, long hourtime, int hour, int hourStep) {
        this.id = id;
        this.hourtime = hourtime;
        this.hour = hour;
        this.hourStep = hourStep;
    }

    public UMStepHourInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHourtime() {
        return this.hourtime;
    }

    public void setHourtime(long hourtime) {
        this.hourtime = hourtime;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getHourStep() {
        return this.hourStep;
    }

    public void setHourStep(int hourStep) {
        this.hourStep = hourStep;
    }
}
