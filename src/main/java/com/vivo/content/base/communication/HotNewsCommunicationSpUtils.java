/*
 * Keeps promote-comment state in one private SharedPreferences file: the last time the prompt was
 * shown, plus promote-comment and comment-template config lists stored as Gson JSON strings. Every
 * accessor goes through getPrefs, which caches the first instance in a static field. The readers
 * parse the JSON back and return null when it is absent or unreadable. getPromoteDuration and
 * getCommentTemplates then pick the entries that match the caller's channel or content source, and
 * fall back to -1 or to a built-in phrase list.
 */
package com.vivo.content.base.communication;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.content.base.communication.emoji.bean.CommentTemplateOutput;
import com.vivo.content.base.communication.emoji.bean.PromoteCommentOutput;
import com.vivo.content.common.baseutils.VivoLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HotNewsCommunicationSpUtils {

    private static SharedPreferences prefs;
    private static final String SP_NAME = "hotnews_communication_pref";
    /**
     * 上次弹出提热评的时间
     */
    private static final String KEY_LAST_SHOW_PROMOTE_COMMENT_TIME = "KEY_LAST_SHOW_PROMOTE_COMMENT_TIME";
    /**
     * 热评召唤配置
     */
    private static final String KEY_PROMOTE_COMMENT_CONFIGS = "KEY_PROMOTE_COMMENT_CONFIGS";
    /**
     * 热评模板配置
     */
    private static final String KEY_COMMENT_TEMPLATE_CONFIGS = "KEY_COMMENT_TEMPLATE_CONFIGS";

    /**
     * Synchronized so that concurrent first calls create the instance only once; later calls
     * ignore their context argument and return the cached instance.
     */
    public synchronized static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }

        return prefs;
    }

    /**
     * Returns 0 when nothing has been saved, which isPromoteCommentShownToday treats as an instant
     * far in the past, so that check returns false.
     */
    public static long getLastShowPromoteCommentTime(Context context) {
        return getPrefs(context).getLong(KEY_LAST_SHOW_PROMOTE_COMMENT_TIME, 0);
    }

    /**
     * @param time millis
     */
    public static void setLastShowPromoteCommentTime(Context context, long time) {
        // apply() updates the in-memory value at once and writes to disk in the background, so an
        // immediate read sees the new time.
        getPrefs(context).edit().putLong(KEY_LAST_SHOW_PROMOTE_COMMENT_TIME, time).apply();
    }

    /**
     * Fallback phrases for getCommentTemplates; Arrays.asList gives a fixed-size list that is
     * handed out directly, so callers must not add to or remove from it.
     */
    private static final List<String> defaultComments = Arrays.asList("善有善报，恶有恶报！",
            "我书读得少，请你不要骗我", "以为是个王者，原来是个青铜",
            "请开始你的表演！", "自古深情留不住，总是套路得人心",
            "真的假的啊！", "开不开心？激不激动？期不期待？", "城市套路深，我要回农村",
            "我笑了，实在憋不住了", "气到口吐芬芳", "厉害了老铁！[赞]", "静静地看戏精的表演",
            "哇，看起来很帅的样子", "真香预警！", "盘它！", "抬走，下一位！", "在下很佩服",
            "你真是宝藏！", "雨女无瓜（与我无关）", "美好的事情你都用脸做到了",
            "除了窒息我没什么要表演的", "请你不要再到处散发魅力了");

    public static boolean isPromoteCommentShownToday(Context context){
        long lastShowTime = getLastShowPromoteCommentTime(context);
        Date lastShowDate = new Date(lastShowTime);
        Date today = new Date(System.currentTimeMillis());
        // Compares in the device's default time zone, so the answer can change if that zone
        // changes between showing and checking.
        return isSameDay(lastShowDate, today);
    }

    private static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);
        int year1 = cal1.get(Calendar.YEAR);
        int day1 = cal1.get(Calendar.DAY_OF_YEAR);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int year2 = cal2.get(Calendar.YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        // Both fields must match: the same day-of-year in two different years, such as day 45 of
        // consecutive years, is not the same day.
        return (year1 == year2) && (day1 == day2);
    }

    private static String getPromoteCommentConfigsJson(Context context){
        return getPrefs(context).getString(KEY_PROMOTE_COMMENT_CONFIGS, null);
    }

    public static void savePromoteCommentConfigs(Context context, List<PromoteCommentOutput> promoteCommentOutputs){
        try {
            // A null list serializes to the JSON text null, which reads back as null; on failure
            // the error is logged and the old value stays in place.
            getPrefs(context).edit().putString(KEY_PROMOTE_COMMENT_CONFIGS, new Gson().toJson(promoteCommentOutputs)).apply();
        } catch (Exception e) {
            VivoLog.logError(HotNewsCommunicationSpUtils.class.getSimpleName(), e.toString());
        }
    }

    public static List<PromoteCommentOutput> getPromoteCommentConfigs(Context context){
        String promoteCommentConfigsJson = getPromoteCommentConfigsJson(context);
        List<PromoteCommentOutput> promoteCommentOutputs = null;
        try {
            // Gson returns null for a null string, so a never-saved key gives null, as does
            // malformed JSON caught below.
            promoteCommentOutputs = new Gson().fromJson(promoteCommentConfigsJson,
                    new TypeToken<List<PromoteCommentOutput>>() {
                    }.getType());
        }catch (Exception e){
            // 解析失败时返回 null
        }
        return promoteCommentOutputs;
    }

    /**
     * Returns -1 for a null channel, a missing or empty config, or no matching entry, so callers
     * must check for it before using the value.
     */
    public static int getPromoteDuration(Context context, String channelId,int contentSource){
        if(channelId == null){
            return -1;
        }
        List<PromoteCommentOutput> promoteCommentOutputs = getPromoteCommentConfigs(context);
        if(promoteCommentOutputs == null || promoteCommentOutputs.isEmpty()){
            return -1;
        }
        // The first entry whose category equals channelId and whose contentSource matches wins,
        // and null entries are skipped; a stored duration of 5 yields 5000.
        for(PromoteCommentOutput output : promoteCommentOutputs){
            if(output != null && channelId.equals(output.category) && output.contentSource == contentSource){
                return output.duration*1000;
            }
        }
        return -1;
    }

    private static String getCommentTemplateConfigsJson(Context context){
        return getPrefs(context).getString(KEY_COMMENT_TEMPLATE_CONFIGS, null);
    }

    public static void saveCommentTemplateConfigs(Context context, List<CommentTemplateOutput> commentTemplateOutputs){
        try {
            getPrefs(context).edit().putString(KEY_COMMENT_TEMPLATE_CONFIGS, new Gson().toJson(commentTemplateOutputs)).apply();
        } catch (Exception e) {
            VivoLog.logError(HotNewsCommunicationSpUtils.class.getSimpleName(), e.toString());
        }
    }

    private static List<CommentTemplateOutput> getCommentTemplateConfigs(Context context){
        String commentTemplateConfigsJson = getCommentTemplateConfigsJson(context);
        List<CommentTemplateOutput> commentTemplateOutputs = null;
        try {
            commentTemplateOutputs = new Gson().fromJson(commentTemplateConfigsJson,
                    new TypeToken<List<CommentTemplateOutput>>() {
                    }.getType());
        }catch (Exception e){
            // 解析失败时返回 null
        }
        return commentTemplateOutputs;
    }

    /**
     * The two fallback paths differ: with no config at all, the shared fixed-size defaultComments
     * is returned, but when configs exist and none match, a new mutable list holding copies of the
     * defaults is returned.
     */
    public static List<String> getCommentTemplates(Context context,int contentSource){
        List<String> list = new ArrayList<>();
        List<CommentTemplateOutput> commentTemplateOutputs = getCommentTemplateConfigs(context);
        if(commentTemplateOutputs == null || commentTemplateOutputs.isEmpty()){
            return defaultComments;
        }
        for(CommentTemplateOutput output : commentTemplateOutputs){
            // Keeps every entry whose source equals contentSource, in stored order and with
            // duplicates.
            if(output != null && output.source == contentSource){
                list.add(output.content);
            }
        }
        if(list.size() == 0){
            list.addAll(defaultComments);
        }
        return list;
    }
}
