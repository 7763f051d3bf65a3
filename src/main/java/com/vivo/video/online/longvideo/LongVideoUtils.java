/*
 * Static helpers for long-video display. They reshape a variety-show update tip, truncate text
 * with an ellipsis and turn a yyyyMMdd integer into yyyy-MM-dd. They also wrap VideoItems as
 * MediaContent and hold one lazily created LiveData list that all callers share.
 */
package com.vivo.video.online.longvideo;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.model.FollowTvBean;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LongVideoUtils {

    /**
     * An empty tip gives null. A tip that is not for a variety show, or whose updates are
     * finished, comes back unchanged. Otherwise the tip is matched against three shapes built from
     * string resources, and null is returned when none of them fits.
     */
    public static String formatVarietyTip(boolean isVariety, boolean isEnd, String tip) {
        //1.分类是综艺
        //2.是否全部更新完成
        if(TextUtils.isEmpty(tip)){
            return null;
        }

        if(!isVariety){
            return tip;
        }

        if(isEnd){
            return tip;
        }

        //到这里已经确认既是综艺也没有更新完成
        //再判断tips格式：
        //1.以更新前缀开头、以期数后缀结尾
        //2.以更新前缀开头、以集数后缀结尾
        //3.日期后接期数后缀
        String updatePrefixTemplat = ResourceUtils.getString(R.string.long_video_variety_tip_head_update);
        String periodSuffixTemplate = ResourceUtils.getString(R.string.long_video_variety_tip_tail_period);
        //是否为1
        if(tip.startsWith(updatePrefixTemplat) && tip.endsWith(periodSuffixTemplate)){
            return tip;
        }
        //是否为2
        String seriesSuffix = ResourceUtils.getString(R.string.long_video_variety_tip_tail_series);
        if(tip.startsWith(updatePrefixTemplat) && tip.endsWith(seriesSuffix)){
            // Removes exactly one trailing character before adding the period suffix, so this swap
            // is exact only when the series suffix resource is one character long.
            String prefix = tip.substring(0, tip.length() - 1);
            return prefix + periodSuffixTemplate;
        }

        //是否为3
        if(Character.isDigit(tip.charAt(0)) && tip.endsWith(periodSuffixTemplate)){
            // One trailing character is dropped again, and the rest must be exactly four digits, a
            // dash, two digits, a dash and two digits.
            String origin = tip.substring(0, tip.length()-1);
            Pattern pattern = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}$");
            Matcher matcher = pattern.matcher(origin);
            if(matcher.matches()){
                //符合正则,提取日期部分
                String replaceDate = tip.substring(tip.indexOf("-") + 1);
                return updatePrefixTemplat + replaceDate;
            }
        }
        return null;
    }

    /**
     * 最大保留maxLength个字符
     * */
    public static String truncate(String src, int maxLength){
        // Null and empty input both give an empty string, not null.
        if(TextUtils.isEmpty(src)){
            return "";
        }
        if(src.length() > maxLength){
            // maxLength counts chars and the ellipsis adds three more: "abcdef" with maxLength 4
            // gives "abcd...", seven chars. A negative maxLength makes substring throw.
            return src.substring(0, maxLength) + "...";
        }else{
            return src;
        }
    }

    /**
     * Reads the int's decimal digits as yyyyMMdd and writes them as yyyy-MM-dd. SimpleDateFormat
     * is lenient by default, so out-of-range month or day values roll over instead of failing. New
     * format objects are made on each call.
     */
    public static String formatDate(int dateStr){
        String ds = String.valueOf(dateStr);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date date = inputFormat.parse(ds);
            return outputFormat.format(date);
        }catch (Exception e) {
            Logger.e(e);
            // When parsing fails, the raw digits come back with 第 in front, so a failing value n
            // becomes 第n.
            return "第" + ds;
        }
    }

    private static MutableLiveData<List<FollowTvBean.VideosBean>> videosLiveData;

    /**
     * Created on the first call and then returned to every caller, so all observers and writers
     * share one holder.
     */
    public static MutableLiveData<List<FollowTvBean.VideosBean>> getVideosLiveData() {
        if (videosLiveData == null) {
            videosLiveData = new MutableLiveData<>();
        }
        return videosLiveData;
    }

    /**
     * Null input gives null rather than an empty list. Null items are skipped, order is kept, and
     * each wrapper has only its element set.
     */
    public static List<MediaContent> toMediaContentList(ArrayList<VideoItem> items) {
        if (items == null) {
            return null;
        }
        List<MediaContent> result = new ArrayList<>();
        for (VideoItem item : items) {
            if (item == null) {
                continue;
            }
            MediaContent mediaContent = new MediaContent();
            mediaContent.setElement(item);
            result.add(mediaContent);
        }
        return result;
    }
}
