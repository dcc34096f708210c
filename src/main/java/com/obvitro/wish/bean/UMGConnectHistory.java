/*
 * A greenDAO entity with two columns: the attempt time as the key and a status string.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One watch connection attempt, keyed by its time in milliseconds.
 */
@Entity
public class UMGConnectHistory {
    /**
     * Two attempts logged in the same millisecond share one key.
     */
    @Id
    private Long time;
    /**
     * This class enforces no fixed set of values.
     */
    private String status;

    public UMGConnectHistory(Long time, String status) {
        this.time = time;
        this.status = status;
    }

    public UMGConnectHistory() {
    }

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
