package com.obvitro.wish.bean;

/**
 * One smart reminder's entry in the system calendar: the ids of up to six calendar events (one per
 * ring, 0 when the ring has none) and the "unable" tokens ("ID1 " .. "ID6 ") of the rings that get
 * no event. Stored by CalendarDao.
 */
public class CalendarString {
    private int id;
    private String unable;
    private long id1;
    private long id2;
    private long id3;
    private long id4;
    private long id5;
    private long id6;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUnable() {
        return unable;
    }

    public void setUnable(String unable) {
        this.unable = unable;
    }

    public long getId1() {
        return id1;
    }

    public void setId1(long id1) {
        this.id1 = id1;
    }

    public long getId2() {
        return id2;
    }

    public void setId2(long id2) {
        this.id2 = id2;
    }

    public long getId3() {
        return id3;
    }

    public void setId3(long id3) {
        this.id3 = id3;
    }

    public long getId4() {
        return id4;
    }

    public void setId4(long id4) {
        this.id4 = id4;
    }

    public long getId5() {
        return id5;
    }

    public void setId5(long id5) {
        this.id5 = id5;
    }

    public long getId6() {
        return id6;
    }

    public void setId6(long id6) {
        this.id6 = id6;
    }

    @Override
    public String toString() {
        return "CalendarString{id=" + id + ", unable='" + unable + "', id1=" + id1 + ", id2=" + id2 + ", id3=" + id3
                + ", id4=" + id4 + ", id5=" + id5 + ", id6=" + id6 + "}";
    }
}
