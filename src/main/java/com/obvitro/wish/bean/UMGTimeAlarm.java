/*
 * A greenDAO entity that is also Serializable, which lets an alarm be put whole into an Intent
 * extra or a Bundle.
 */
package com.obvitro.wish.bean;

import java.io.Serializable;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One watch alarm, keyed by its slot on the watch. time is "HH:mm"; repeat is the weekday mask
 * (Sunday 64 .. Saturday 1, above 127 for a single use); isDelete 1 marks a free slot.
 */
@Entity
public class UMGTimeAlarm implements Serializable {
    /**
     * A fixed value keeps serialized alarms readable after the class changes, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Keyed by slot, so two alarms for one slot can't both be stored.
     */
    @Id
    private Long serial;
    private String time;
    private String label;
    private String reminderId;
    private boolean isEnable;
    /**
     * An int flag, 0 by default, so a newly built alarm counts as a used slot until it is set to
     * 1.
     */
    private int isDelete;
    /**
     * Kept alongside the "HH:mm" time as a long count of milliseconds.
     */
    private long timeMillis;
    /**
     * With Sunday 64 and Saturday 1, an alarm on those two days is 65; all seven day bits sum to
     * 127, so any value above 127 lies outside the day bits.
     */
    private int repeat;

    public UMGTimeAlarm(Long serial, String time, String label, String reminderId, boolean isEnable, int isDelete, long timeMillis, int repeat) {
        this.serial = serial;
        this.time = time;
        this.label = label;
        this.reminderId = reminderId;
        this.isEnable = isEnable;
        this.isDelete = isDelete;
        this.timeMillis = timeMillis;
        this.repeat = repeat;
    }

    public UMGTimeAlarm() {
    }

    public Long getSerial() {
        return this.serial;
    }

    public void setSerial(Long serial) {
        this.serial = serial;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getReminderId() {
        return this.reminderId;
    }

    public void setReminderId(String reminderId) {
        this.reminderId = reminderId;
    }

    public boolean getIsEnable() {
        return this.isEnable;
    }

    public void setIsEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public long getTimeMillis() {
        return this.timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }
}
