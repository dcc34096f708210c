/*
 * Plain Java beans that Gson fills by reflection. Only last_page and created_at need
 * SerializedName; every other key matches its field name.
 */
package com.obvitro.wish.retrofit.aws.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the user's AI health summaries, newest first. status is good, up, down, bad or
 * empty; createdAt is "yyyy-MM-dd HH:mm:ss".
 */
public class HealthRecordResponse {
    private int code;
    private String message;
    /**
     * Null when the reply has no data key, since Java fields get no defaults.
     */
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private ArrayList<Item> data;
        /**
         * lastPage stays 0 and the list stays null when their keys are absent, so callers must
         * check both before paging.
         */
        @SerializedName("last_page")
        private int lastPage;

        public ArrayList<Item> getData() {
            return data;
        }

        public int getLastPage() {
            return lastPage;
        }

        public static class Item {
            private int id;
            private String status;
            @SerializedName("created_at")
            private String createdAt;

            public int getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public String getCreatedAt() {
                return createdAt;
            }
        }
    }
}
