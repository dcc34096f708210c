/*
 * A greenDAO entity: the totals are boxed Integers that may be null, and the three array columns
 * are text that callers split back into numbers.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * One night of sleep, one row per date ("yyyy-MM-dd"). Times are in minutes; the three arrays hold
 * comma-joined numbers.
 */
@Entity
public class UMGSleep {
    /**
     * A Long, so it may stay null until the row is stored.
     */
    @Id
    private Long id;
    /**
     * Unique column: a plain insert of a second row for the same date fails, while SQLite's INSERT
     * OR REPLACE deletes the older row for that date first.
     */
    @Unique
    private String date;
    /**
     * Boxed, so a missing value is null, and unboxing it into an int throws; for example, deepTime
     * 90 and lightTime 240 are 1.5 and 4 hours.
     */
    private Integer deepTime;
    private Integer lightTime;
    private Integer totalTime;
    private Integer awakeTime;
    /**
     * A count, not minutes, unlike the times above.
     */
    private Integer awakeCount;
    /**
     * Comma-joined text such as "30,45,20" splits on ',' into three numbers; renaming the field as
     * spelled would change its column.
     */
    private String duraionTimeArray;
    /**
     * Uses the same comma-joined form as duraionTimeArray.
     */
    private String sleepStatusArray;
    private String timePointArray;

    public UMGSleep(Long id, String date, Integer deepTime, Integer lightTime, Integer totalTime, Integer awakeTime, Integer awakeCount, String duraionTimeArray, String sleepStatusArray, String timePointArray) {
        this.id = id;
        this.date = date;
        this.deepTime = deepTime;
        this.lightTime = lightTime;
        this.totalTime = totalTime;
        this.awakeTime = awakeTime;
        this.awakeCount = awakeCount;
        this.duraionTimeArray = duraionTimeArray;
        this.sleepStatusArray = sleepStatusArray;
        this.timePointArray = timePointArray;
    }

    public UMGSleep() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDeepTime() {
        return this.deepTime;
    }

    public void setDeepTime(Integer deepTime) {
        this.deepTime = deepTime;
    }

    public Integer getLightTime() {
        return this.lightTime;
    }

    public void setLightTime(Integer lightTime) {
        this.lightTime = lightTime;
    }

    public Integer getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public Integer getAwakeTime() {
        return this.awakeTime;
    }

    public void setAwakeTime(Integer awakeTime) {
        this.awakeTime = awakeTime;
    }

    public Integer getAwakeCount() {
        return this.awakeCount;
    }

    public void setAwakeCount(Integer awakeCount) {
        this.awakeCount = awakeCount;
    }

    public String getDuraionTimeArray() {
        return this.duraionTimeArray;
    }

    public void setDuraionTimeArray(String duraionTimeArray) {
        this.duraionTimeArray = duraionTimeArray;
    }

    public String getSleepStatusArray() {
        return this.sleepStatusArray;
    }

    public void setSleepStatusArray(String sleepStatusArray) {
        this.sleepStatusArray = sleepStatusArray;
    }

    public String getTimePointArray() {
        return this.timePointArray;
    }

    public void setTimePointArray(String timePointArray) {
        this.timePointArray = timePointArray;
    }
}
