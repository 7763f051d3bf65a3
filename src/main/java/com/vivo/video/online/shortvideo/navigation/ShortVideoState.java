/*
 * Process-wide static state for short video navigation: the source page, tab and module, the roll,
 * hot and recommended video lists, the roll tag, and the full screen flag. Callers store these
 * before navigating and read them back later. The setters store the given list references as they
 * are, and nothing synchronises access. It also holds list-bounds helpers and preference-backed
 * checks for full screen rolling.
 */
package com.vivo.video.online.shortvideo.navigation;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.List;

public class ShortVideoState {
    private static String sourcePage;
    private static String sourceTab;
    private static String sourceModule;
    private static ArrayList<OnlineVideo> rollVideos;
    private static String rollTag;
    private static ArrayList<OnlineVideo> hotVideos;
    private static ArrayList<OnlineVideo> recommendVideos;
    private static boolean fullScreenFlag;

    public static boolean isNotEmpty(List list) {
        // Returns false for both a null list and an empty list.
        return list == null || list.isEmpty() ? false : true;
    }

    /**
     * Treats a null or empty list as out of range for any index. For a list of size 3, indexes 0
     * to 2 are in range, while 3 and -1 are out of range.
     */
    public static boolean isIndexOutOfRange(List list, int index) {
        if (isNotEmpty(list)) {
            return index < 0 || index >= list.size();
        } else {
            return true;
        }
    }

    public static boolean isRollableVideo(OnlineVideo video) {
        // True only for a non-null video of type 1 whose category is not 90020. In addition,
        // either the host is not the video player or the IS_SUPPORT_FULL_SCREEN_SROLL preference
        // is on.
        return (HostApp.isNotVideoPlayer()
                || PreferenceManager.getInstance().getPreferences().getBoolean("IS_SUPPORT_FULL_SCREEN_SROLL", false))
                && video != null && video.getCategoryId() != 90020 && video.type == 1;
    }

    public static void setSourcePage(String sourcePage) {
        ShortVideoState.sourcePage = sourcePage;
    }

    public static String getSourcePage() {
        return sourcePage;
    }

    public static void setSourceTab(String sourceTab) {
        ShortVideoState.sourceTab = sourceTab;
    }

    public static String getSourceTab() {
        return sourceTab;
    }

    public static void setSourceModule(String sourceModule) {
        ShortVideoState.sourceModule = sourceModule;
    }

    public static String getSourceModule() {
        return sourceModule;
    }

    public static ArrayList<OnlineVideo> getRollVideos() {
        return rollVideos;
    }

    public static void setRollVideos(ArrayList<OnlineVideo> videos) {
        rollVideos = videos;
    }

    public static void setHotVideos(ArrayList<OnlineVideo> hotVideos) {
        ShortVideoState.hotVideos = hotVideos;
    }

    public static ArrayList<OnlineVideo> getHotVideos() {
        return hotVideos;
    }

    public static void setRecommendVideos(ArrayList<OnlineVideo> recommendVideos) {
        ShortVideoState.recommendVideos = recommendVideos;
    }

    public static ArrayList<OnlineVideo> getRecommendVideos() {
        return recommendVideos;
    }

    public static void setRollTag(String rollTag) {
        ShortVideoState.rollTag = rollTag;
    }

    public static String getRollTag() {
        return rollTag;
    }

    /**
     * The music host always gets 2. Other hosts read the full_screen_roll_stream preference, which
     * defaults to 1.
     */
    public static int getFullScreenRollStream() {
        if (HostApp.isMusic()) {
            return 2;
        }
        return PreferenceManager.getInstance().getPreferences().getInt("full_screen_roll_stream", 1);
    }

    public static boolean isFullScreenFlag() {
        return fullScreenFlag;
    }

    public static void setFullScreenFlag(boolean flag) {
        fullScreenFlag = flag;
    }
}
