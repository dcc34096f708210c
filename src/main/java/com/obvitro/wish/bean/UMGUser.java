/*
 * A greenDAO entity; MainActivity stores the server profile here under id 1 with insertOrReplace,
 * so each fetch overwrites that same row.
 */
package com.obvitro.wish.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user's profile; the first stored row is the one the app reads.
 */
@Entity
public class UMGUser {
    /**
     * The local row key, separate from userId; MainActivity pins it to 1.
     */
    @Id
    private Long id;
    private String head;
    private String nickname;
    /**
     * An int code; this class checks no range.
     */
    private int sex;
    private String birthday;
    private int height;
    /**
     * A boxed Float, so weight may be null and must be checked before unboxing; height, an int,
     * reads 0 when unset.
     */
    private Float weight;
    /**
     * An int that reads 0 when never set.
     */
    private int stepObject;
    /**
     * Text, distinct from the numeric local id.
     */
    private String userId;

    /**
     * The arguments follow the field order; weight is the only boxed number besides id.
     */
    public UMGUser(Long id, String head, String nickname, int sex, String birthday, int height, Float weight, int stepObject, String userId) {
        this.id = id;
        this.head = head;
        this.nickname = nickname;
        this.sex = sex;
        this.birthday = birthday;
        this.height = height;
        this.weight = weight;
        this.stepObject = stepObject;
        this.userId = userId;
    }

    public UMGUser() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHead() {
        return this.head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Float getWeight() {
        return this.weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public int getStepObject() {
        return this.stepObject;
    }

    public void setStepObject(int stepObject) {
        this.stepObject = stepObject;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
