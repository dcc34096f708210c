/*
 * Gives a page of themes through getData, with each ThemeList listing its system faces as
 * DialBgDTO. setData is the only setter, and every other field is read-only. totalNumber is a
 * separate long and is not derived from the size of data.
 */
package com.obvitro.wish.retrofit.netBean;

import java.util.List;

/**
 * One page of watch-face themes, each with its system faces. isUsed 1 marks the face in use.
 */
public class NTDiaplate {
    private long totalNumber;
    private List<ThemeList> data;

    public long getTotalNumber() {
        return totalNumber;
    }

    public List<ThemeList> getData() {
        return data;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * up here.
     */
    public void setData(List<ThemeList> data) {
        this.data = data;
    }

    public static class ThemeList {
        private String themeId;
        private String themeName;
        /**
         * This field has no initializer, so it is null until filled. Loops over a theme's faces
         * have to allow for that.
         */
        private List<DialBgDTO> systemDialBgDTOList;

        public String getThemeId() {
            return themeId;
        }

        public String getThemeName() {
            return themeName;
        }

        public List<DialBgDTO> getSystemDialBgDTOList() {
            return systemDialBgDTOList;
        }
    }

    public static class DialBgDTO {
        private String dialBgId;
        private String dialBgURL;
        private String dialName;
        /**
         * Stored as an int, not a boolean, so test for 1 rather than for non-zero.
         */
        private int isUsed;

        public String getDialBgId() {
            return dialBgId;
        }

        public String getDialBgURL() {
            return dialBgURL;
        }

        public String getDialName() {
            return dialName;
        }

        public int getIsUsed() {
            return isUsed;
        }
    }
}
