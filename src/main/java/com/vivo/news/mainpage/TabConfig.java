/*
 * Maps one tab entry from JSON with Gson, binding tab_name, tab_position and tab_num to the fields
 * of TabItem2.
 */
package com.vivo.news.mainpage;

import com.google.gson.annotations.SerializedName;

public class TabConfig {
    public static class TabItem2 {
        @SerializedName("tab_name")
        public String tabName;

        @SerializedName("tab_position")
        public int tabPosition;

        @SerializedName("tab_num")
        public int tabNum;
    }
}
