/*
 * Holds a user's profile as read-only values. The class has getters only and nothing in it sets a
 * field, so the values must be filled from outside. A field that is never filled keeps Java's
 * default: null for the texts and 0 for the numbers.
 */
package com.obvitro.wish.retrofit.netBean;

/**
 * The user's profile as the server keeps it; birthday is in milliseconds.
 */
public class NTuser {
    private String userId;
    private String nickName;
    private String posterImg;
    private long birthday;
    private int gender;
    private int targetSteps;
    private double bodyHeight;
    private double bodyWeight;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPosterImg() {
        return posterImg;
    }

    public long getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public int getTargetSteps() {
        return targetSteps;
    }

    public double getBodyHeight() {
        return bodyHeight;
    }

    public double getBodyWeight() {
        return bodyWeight;
    }
}
