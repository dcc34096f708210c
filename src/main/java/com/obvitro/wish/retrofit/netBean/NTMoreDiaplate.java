/*
 * Has the same paging shape as NTDiaplate but is flat. Each ThemeList entry here is itself a face,
 * with its id, image URL and theme name, instead of a theme holding faces.
 */
package com.obvitro.wish.retrofit.netBean;

import java.util.List;

/**
 * One page of the faces of a single theme. isUsed 1 marks the face in use.
 */
public class NTMoreDiaplate {
    private long totalNumber;
    private List<ThemeList> data;

    public long getTotalNumber() {
        return totalNumber;
    }

    public List<ThemeList> getData() {
        return data;
    }

    public void setData(List<ThemeList> data) {
        this.data = data;
    }

    /**
     * Each element is one face, and themeName is repeated on every face of the theme.
     */
    public static class ThemeList {
        private String dialBgId;
        private String dialBgURL;
        private String themeName;
        /**
         * Compare with 1, the same way as for DialBgDTO.isUsed.
         */
        private int isUsed;

        public String getDialBgId() {
            return dialBgId;
        }

        public String getDialBgURL() {
            return dialBgURL;
        }

        public String getThemeName() {
            return themeName;
        }

        public int getIsUsed() {
            return isUsed;
        }
    }
}
