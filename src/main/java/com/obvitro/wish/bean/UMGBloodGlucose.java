/*
 * A greenDAO entity that maps each field to a column; the full constructor sets every column at
 * once, and the no-argument one leaves the fields to the setters.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One blood-glucose reading.
 * The id is the sample time in milliseconds, so storing a reading again replaces its row.
 */
@Entity
public class UMGBloodGlucose {
    /**
     * The id is boxed, so a new reading can exist without a key; for example, a sample taken at
     * 1000000 ms is stored with id 1000000.
     */
    @Id
    private Long id;
    private String currentTime;
    private String dates;
    /**
     * A primitive float, so a reading that is never set reads 0.0 rather than null.
     */
    private float bloodGlucose;
    /**
     * A primitive, so it defaults to false when not set.
     */
    private boolean isManualTest;

    public UMGBloodGlucose(Long id, String currentTime, String dates, float bloodGlucose, boolean isManualTest) {
        this.id = id;
        this.currentTime = currentTime;
        this.dates = dates;
        this.bloodGlucose = bloodGlucose;
        this.isManualTest = isManualTest;
    }

    public UMGBloodGlucose() {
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

    public float getBloodGlucose() {
        return this.bloodGlucose;
    }

    public void setBloodGlucose(float bloodGlucose) {
        this.bloodGlucose = bloodGlucose;
    }

    public boolean getIsManualTest() {
        return this.isManualTest;
    }

    public void setIsManualTest(boolean isManualTest) {
        this.isManualTest = isManualTest;
    }
}
