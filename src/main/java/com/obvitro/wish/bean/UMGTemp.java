/*
 * A greenDAO entity; the full constructor fills every column, and the empty one leaves the fields
 * at their defaults for the setters.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One body-temperature reading (degrees Celsius).
 * The id is the sample time in milliseconds, so storing a reading again replaces its row.
 */
@Entity
public class UMGTemp {
    /**
     * Keyed by sample time, so storing the same millisecond twice keeps one row.
     */
    @Id
    private Long id;
    private String currentTime;
    private String dates;
    /**
     * A primitive float in Celsius, such as 36.6; a reading never set reads 0.0, not null.
     */
    private float temp;
    /**
     * A primitive, so it is false until set.
     */
    private boolean isManualTest;

    public UMGTemp(Long id, String currentTime, String dates, float temp, boolean isManualTest) {
        this.id = id;
        this.currentTime = currentTime;
        this.dates = dates;
        this.temp = temp;
        this.isManualTest = isManualTest;
    }

    public UMGTemp() {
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

    public float getTemp() {
        return this.temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public boolean getIsManualTest() {
        return this.isManualTest;
    }

    public void setIsManualTest(boolean isManualTest) {
        this.isManualTest = isManualTest;
    }
}
