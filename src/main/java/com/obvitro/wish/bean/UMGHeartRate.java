/*
 * A greenDAO entity; the full constructor sets every column, and the empty one leaves each field
 * at its default for the setters.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One heart-rate reading (beats per minute).
 * The id is the sample time in milliseconds, so storing a reading again replaces its row.
 */
@Entity
public class UMGHeartRate {
    /**
     * Keyed by sample time, so a reading stored again at the same millisecond lands on the same
     * row.
     */
    @Id
    private Long id;
    private String currentTime;
    private String dates;
    /**
     * A whole-number int; 72 stays 72, and a reading never set reads 0 rather than null.
     */
    private int heartRate;
    /**
     * A primitive, so it defaults to false when not set.
     */
    private boolean isManualTest;

    public UMGHeartRate(Long id, String currentTime, String dates, int heartRate, boolean isManualTest) {
        this.id = id;
        this.currentTime = currentTime;
        this.dates = dates;
        this.heartRate = heartRate;
        this.isManualTest = isManualTest;
    }

    public UMGHeartRate() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCurrentTime() {
        return this.currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getDates() {
        return this.dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public int getHeartRate() {
        return this.heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public boolean getIsManualTest() {
        return this.isManualTest;
    }

    public void setIsManualTest(boolean isManualTest) {
        this.isManualTest = isManualTest;
    }
}
