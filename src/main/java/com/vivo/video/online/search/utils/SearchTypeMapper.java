package com.vivo.video.online.search.utils;

/** The exposure event of a long-video result row, by its item type; null for rows not reported. */
public class SearchTypeMapper {

    public static String getEventId(int itemType) {
        switch (itemType) {
            case 8:
                return "137|001|02|051";
            case 9:
                return "137|002|02|051";
            case 10:
                return "137|003|02|051";
            case 12:
                return "137|004|02|051";
            default:
                return null;
        }
    }
}
