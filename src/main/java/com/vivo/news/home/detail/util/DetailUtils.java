/*
 * Converts detail-page text: a video duration string into seconds, and a comma-joined image string
 * into a list.
 */
package com.vivo.news.home.detail.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.List;

/**
 * 用于热点版和原文界面的工具类
 */
public class DetailUtils {

    /**
     * 将视频时长字符串转换成视频时长
     * @param durationStr 时长字符串，格式为mm:ss或HH:mm:ss
     * @return 时长秒数，为空或解析失败时返回0
     */
    @SuppressLint("SimpleDateFormat")
    public static long parseDuration(String durationStr) {
        if (TextUtils.isEmpty(durationStr)) {
            return 0;
        }
        long result = 0;
        SimpleDateFormat formatter = new SimpleDateFormat(
                durationStr.indexOf(':') != durationStr.lastIndexOf(':') ? "HH:mm:ss" : "mm:ss");
        // UTC keeps the local time zone offset out of the parsed time, so getTime counts from
        // midnight.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            // For example, "01:02:03" gives 3723 and "03:25" gives 205.
            result = formatter.parse(durationStr).getTime() / 1000;
        } catch (Exception e) {
            // 解析失败时返回0
        }
        return result;
    }

    /**
     * 分割图片url字符串
     * @param imgStr 以逗号分隔的图片url
     * @return 图片url列表，为空时返回null
     */
    public static List<String> splitToList(String imgStr) {
        List<String> result = null;
        if (!TextUtils.isEmpty(imgStr)) {
            String[] images = imgStr.split(",");
            // Arrays.asList returns a fixed-size list, so add and remove throw
            // UnsupportedOperationException; entries are not trimmed.
            result = Arrays.asList(images);
        }
        return result;
    }
}
