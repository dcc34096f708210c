/*
 * A greenDAO entity whose two pressure columns are separate ints; the no-argument constructor
 * leaves every field at its default until the setters run.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One blood-pressure reading (mmHg).
 * The id is the sample time in milliseconds, so storing a reading again replaces its row.
 */
@Entity
public class UMGBloodPressure {
    /**
     * Keyed by sample time, like the other readings; the id is a Long, so it may stay null until
     * set.
     */
    @Id
    private Long id;
    private String currentTime;
    private String dates;
    /**
     * Both pressures are whole-mmHg ints that read 0 until set.
     */
    private int diastolicPressure;
    private int systolicPressure;
    /**
     * False unless set.
     */
    private boolean isManualTest;

    /**
     * Diastolic comes before systolic: new UMGBloodPressure(t, c, d, 80, 120, false) stores 80 as
     * diastolic and 120 as systolic, so swapping the two arguments compiles but inverts the
     * reading.
     */
    public UMGBloodPressure(Long id, String currentTime, String dates, int diastolicPressure, int systolicPressure, boolean isManualTest) {
        this.id = id;
        this.currentTime = currentTime;
        this.dates = dates;
        this.diastolicPressure = diastolicPressure;
        this.systolicPressure = systolicPressure;
        this.isManualTest = isManualTest;
    }

    public UMGBloodPressure() {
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

    public int getDiastolicPressure() {
        return this.diastolicPressure;
    }

    public void setDiastolicPressure(int diastolicPressure) {
        this.diastolicPressure = diastolicPressure;
    }

    public int getSystolicPressure() {
        return this.systolicPressure;
    }

    public void setSystolicPressure(int systolicPressure) {
        this.systolicPressure = systolicPressure;
    }

    public boolean getIsManualTest() {
        return this.isManualTest;
    }

    public void setIsManualTest(boolean isManualTest) {
        this.isManualTest = isManualTest;
    }
}
