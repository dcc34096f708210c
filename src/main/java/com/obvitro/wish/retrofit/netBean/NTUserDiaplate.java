package com.obvitro.wish.retrofit.netBean;

/**
 * A watch face the user uploaded; dialBgKey is its image URL. isUsed 1 marks the face in use.
 */
public class NTUserDiaplate {
    private String dialBgId;
    private String dialBgKey;
    private int isUsed;

    public String getDialBgId() {
        return dialBgId;
    }

    public String getDialBgKey() {
        return dialBgKey;
    }

    public int getIsUsed() {
        return isUsed;
    }
}
