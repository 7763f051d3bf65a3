/*
 * Supplies server base addresses as static primary and backup fields per service, grouped into
 * arrays, plus getters for the uploader, comment and small-video hosts and the network-error toast
 * flag. Each getter first checks ConditionGate.isAllowed(); when it returns true, the value comes
 * from the content.server system property, which all three host getters share, so one property
 * value redirects them all. Otherwise the value comes from stored preferences. The setters only
 * write preferences, so what they store is read back only while the gate returns false.
 */
package com.vivo.video.commonconfig.host;

import com.vivo.video.baselibrary.gate.ConditionGate;
import com.vivo.video.baselibrary.preference.PreferenceManager;

public class HostConfig {
    public static String videoHost = "https://main.example";
    public static String videoHostBackup = "https://main.example";
    public static String uploadHost = "https://upload.example";
    public static String uploadHostBackup = "https://upload.example";
    public static String commentHost = "https://comment.example";
    public static String commentHostBackup = "https://comment.example";
    public static String activityHost = "https://activity.example";
    public static String activityHostBackup = "https://activity.example";
    public static String monitorHost = "https://monitor.example";
    public static String monitorHostBackup = "https://monitor.example";
    public static String memberHost = "https://member.example";
    public static String memberHostBackup = "https://member.example";
    public static String ugcHost = "https://ugc.example";
    public static String ugcHostBackup = "https://ugc.example";

    /**
     * The elements are copied from the fields when the class loads, so assigning a new value to a
     * host field later does not change these arrays.
     */
    public static String[] primaryHosts = new String[] {
            videoHost, uploadHost, commentHost, activityHost, monitorHost, memberHost, ugcHost };

    public static String[] backupHosts = new String[] {
            videoHostBackup, uploadHostBackup, commentHostBackup, activityHostBackup, monitorHostBackup,
            memberHostBackup, ugcHostBackup };

    /**
     * final fixes only the array reference; its elements can still be reassigned.
     */
    public static final String[] allHosts = {
            "https://main.example",
            "https://upload.example",
            "https://comment.example",
            "https://activity.example",
            "https://monitor.example",
            "https://member.example",
            "https://ugc.example"
    };

    /**
     * 设置上传的主机名
     */
    public static void setUploaderHost(String host) {
        PreferenceManager.getInstance().getPreference().put("sp_uploader_host", host);
    }

    public static String getUploaderHost() {
        if (ConditionGate.isAllowed()) {
            return System.getProperty("content.server", "https://upload.example");
        }
        // Returns null until setUploaderHost has stored a value.
        return PreferenceManager.getInstance().getPreference().getString("sp_uploader_host", null);
    }

    /**
     * 设置评论主机名
     */
    public static void setCommentHost(String host) {
        PreferenceManager.getInstance().getPreference().put("sp_comment_host", host);
    }

    public static String getCommentHost() {
        if (ConditionGate.isAllowed()) {
            return System.getProperty("content.server", "https://comment.example");
        }
        return PreferenceManager.getInstance().getPreference().getString("sp_comment_host", null);
    }

    /**
     * 获取小视频的域名
     */
    public static String getUgcVideoHost() {
        if (ConditionGate.isAllowed()) {
            return System.getProperty("content.server", "https://ugc.example");
        }
        // Unlike the two getters above, a missing value yields an empty string rather than null,
        // and no setter for this key exists here.
        return PreferenceManager.getInstance().getPreference().getString("sp_ugc_video_host", "");
    }

    /** 网络错误时是否要吐司提示 **/
    public static boolean isShowToastWhenNetworkError() {
        if (ConditionGate.isAllowed()) {
            return false;
        }
        return PreferenceManager.getInstance().getPreference().getBoolean("sp_show_toast_when_network_error", false);
    }
}
