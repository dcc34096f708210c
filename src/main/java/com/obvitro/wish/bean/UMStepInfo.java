/*
 * A greenDAO entity whose hourly list is loaded lazily through the DaoSession it is attached to.
 * getList asks UMStepHourInfoDao for the rows whose hourtime equals daytime, caches them, and
 * returns the cached list on later calls. An object built with a constructor has no session until
 * __setDaoSession runs, and calling getList before then throws.
 */
package com.obvitro.wish.bean;

import com.obvitro.wish.dao.DaoSession;
import com.obvitro.wish.dao.UMStepHourInfoDao;
import java.util.List;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.JoinProperty;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * One day of steps, keyed by the day's start in milliseconds. Its hourly rows are the
 * UMStepHourInfo rows whose hourtime is this daytime.
 */
@Entity
public class UMStepInfo {
    /**
     * A primitive long key, so it is never null and defaults to 0; two days with the same start
     * time share one row.
     */
    @Id
    private long daytime;
    private String dates;
    /**
     * The boxed totals may be null, so unboxing calories, sportDuration or step without a check
     * can throw.
     */
    private Integer calories;
    private Float distance;
    private Integer sportDuration;
    private Integer step;

    /**
     * Joins daytime to UMStepHourInfo.hourtime; list is not a column of this table.
     */
    @ToMany(joinProperties = {
        @JoinProperty(name = "daytime", referencedName = "hourtime")
    })
    private List<UMStepHourInfo> list;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public UMStepInfo(long daytime, String dates, Integer calories, Float distance, Integer sportDuration, Integer step) {
        this.daytime = daytime;
        this.dates = dates;
        this.calories = calories;
        this.distance = distance;
        this.sportDuration = sportDuration;
        this.step = step;
    }

    public UMStepInfo() {
    }

    public long getDaytime() {
        return this.daytime;
    }

    public void setDaytime(long daytime) {
        this.daytime = daytime;
    }

    public String getDates() {
        return this.dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public Integer getCalories() {
        return this.calories;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public Float getDistance() {
        return this.distance;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public Integer getSportDuration() {
        return this.sportDuration;
    }

    public void setSportDuration(Integer sportDuration) {
        this.sportDuration = sportDuration;
    }

    public Integer getStep() {
        return this.step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<UMStepHourInfo> getList() {
        // Only the first call queries; a list already set is returned even if hour rows were
        // stored since.
        if (list == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UMStepHourInfoDao targetDao = daoSession.getUMStepHourInfoDao();
            // The query runs outside the lock, so a slow read doesn't hold it.
            List<UMStepHourInfo> listNew = targetDao._queryUMStepInfo_List(daytime);
            // Two threads may both query, but the lock lets only the first assign, so every caller
            // gets the same list object.
            synchronized (this) {
                if (list == null) {
                    list = listNew;
                }
            }
        }
        return list;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
