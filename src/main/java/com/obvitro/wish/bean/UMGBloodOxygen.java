/*
 * A greenDAO entity: the full constructor fills every column, and the empty one builds a reading
 * field by field through the setters.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One blood-oxygen reading (percent).
 * The id is the sample time in milliseconds, so storing a reading again replaces its row.
 */
@Entity
public class UMGBloodOxygen {
    /**
     * The id reuses the sample's millisecond time, so two readings from the same millisecond share
     * one key.
     */
    @Id
    private Long id;
    private String currentTime;
    private String dates;
    /**
     * Holds whole percent only: it is an int, so 97.5 can't be stored, and an unset reading is 0.
     */
    private int oxygen;
    /**
     * Defaults to false for a reading built without it.
     */
    private boolean isManualTest;

    public UMGBloodOxygen(Long id, String currentTime, String dates, int oxygen, boolean isManualTest) {
        this.id = id;
        this.currentTime = currentTime;
        this.dates = dates;
        this.oxygen = oxygen;
        this.isManualTest = isManualTest;
    }

    public UMGBloodOxygen() {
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

    public int getOxygen() {
        return this.oxygen;
    }

    public void setOxygen(int oxygen) {
        this.oxygen = oxygen;
    }

    public boolean getIsManualTest() {
        return this.isManualTest;
    }

    public void setIsManualTest(boolean isManualTest) {
        this.isManualTest = isManualTest;
    }
}
