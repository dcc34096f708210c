/*
 * A greenDAO entity with four columns; type and both times are primitives that read 0 until set.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One real-time monitoring session; starttime and endtime are in milliseconds.
 */
@Entity
public class UMGRealtimeMonitor {
    @Id
    private Long id;
    private int type;
    /**
     * A session's length is endtime minus starttime, for example 90000 - 30000 = 60000 ms, which
     * is one minute; an endtime left at 0 makes that difference negative.
     */
    private long starttime;
    private long endtime;

    /**
     * The arguments run id, type, start, end; swapping the two longs compiles but reverses the
     * session.
     */
    public UMGRealtimeMonitor(Long id, int type, long starttime, long endtime) {
        this.id = id;
        this.type = type;
        this.starttime = starttime;
        this.endtime = endtime;
    }

    public UMGRealtimeMonitor() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStarttime() {
        return this.starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public long getEndtime() {
        return this.endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }
}
