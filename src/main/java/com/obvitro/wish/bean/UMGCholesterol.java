/*
 * A greenDAO entity with one column per field; the full constructor fills all of them, and the
 * empty one relies on the setters.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cholesterol reading.
 * The id is the sample time in milliseconds, so storing a reading again replaces its row.
 */
@Entity
public class UMGCholesterol {
    /**
     * Boxed Long; the sample's millisecond time goes here, so a reading stored twice at 5000 ms
     * keeps one row keyed 5000.
     */
    @Id
    private Long id;
    private String currentTime;
    private String dates;
    /**
     * A primitive float: an unset reading is 0.0, and fractional values such as 4.8 fit.
     */
    private float cholesterol;
    /**
     * A primitive, so it is false until set.
     */
    private boolean isManualTest;

    public UMGCholesterol(Long id, String currentTime, String dates, float cholesterol, boolean isManualTest) {
        this.id = id;
        this.currentTime = currentTime;
        this.dates = dates;
        this.cholesterol = cholesterol;
        this.isManualTest = isManualTest;
    }

    public UMGCholesterol() {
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

    public float getCholesterol() {
        return this.cholesterol;
    }

    public void setCholesterol(float cholesterol) {
        this.cholesterol = cholesterol;
    }

    public boolean getIsManualTest() {
        return this.isManualTest;
    }

    public void setIsManualTest(boolean isManualTest) {
        this.isManualTest = isManualTest;
    }
}
