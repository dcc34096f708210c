package com.obvitro.wish.retrofit.netBean;

/**
 * The watch face in use; dialBgURL is its image.
 */
public class NTDiaplating {
    private String dialBgURL;

    public String getDialBgURL() {
        return dialBgURL;
    }
}
