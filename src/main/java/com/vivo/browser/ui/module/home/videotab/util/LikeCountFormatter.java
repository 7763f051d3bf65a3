/*
 * Turns a count into short display text: zero or less shows 0, below ten thousand shows the plain
 * digits, and larger counts are divided down to one decimal place. A unit string for ten thousand
 * or one hundred million, read from skin resources, is appended.
 */
package com.vivo.browser.ui.module.home.videotab.util;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

import java.text.DecimalFormat;

public class LikeCountFormatter {

    private static long tenThousand =  10000;
    private static long hundredMillion =  100000000;

    public static String formatLikeCount(long count){
        // 小于等于0，显示0
        if (count <= 0){
            return String.valueOf(0);
        }
        // 大于0小于一万级，显示原数字(如:硬币数2000，显示2000)
        if(count < tenThousand){
            return String.valueOf(count);
        }
        // 一万到一亿之间，取一位小数位，单位为万(如:播放量23319，显示2.3万)
        if(tenThousand <= count && count < hundredMillion){
            // Example: 23319 / 10000 = 2.3319, which the "0.0" pattern prints as "2.3" before the
            // unit is added.
            double num = (double)count / (double)tenThousand;
            DecimalFormat df0 = new DecimalFormat("0.0");
            return df0.format(num) + SkinDrawables.getString(R.string.small_video_like_num_w);
        }
        // 一亿及以上，取一位小数位，单位为亿。显示为x.x亿
        double num = (double)count / (double)hundredMillion;
        DecimalFormat df0 = new DecimalFormat("0.0");
        return df0.format(num) + SkinDrawables.getString(R.string.small_video_like_num_y);
    }
}
