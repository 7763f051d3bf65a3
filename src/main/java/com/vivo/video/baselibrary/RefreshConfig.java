/*
 * Lazily created singleton that names the animation JSON files for the pull, refresh, end and
 * small-video pause states, and holds pull and refresh offsets. Each name getter returns the
 * stored name, or a fixed file name when StringUtils.isEmpty reports the stored name empty.
 */
package com.vivo.video.baselibrary;

import com.vivo.video.baselibrary.utils.StringUtils;

/**
 * Description: 下拉刷新json配置
 */
public class RefreshConfig {
    private int pullOffset;
    private int refreshOffset;

    /**
     * An empty name is never returned; its getter substitutes the default file instead.
     */
    private String pullJson;
    private String endJson;
    private String refreshJson;
    private String refreshJsonAlt;
    private String refreshWhiteJson;
    private String refreshWhiteJsonAlt;
    private String smallVideoPauseJson;

    private static RefreshConfig instance;

    /**
     * get instance
     */
    public static RefreshConfig getInstance() {
        // Double-checked, so the lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (RefreshConfig.class) {
                if (instance == null) {
                    instance = new RefreshConfig();
                }
            }
        }
        return instance;
    }

    public int getPullOffset() {
        return pullOffset;
    }

    public int getRefreshOffset() {
        return refreshOffset;
    }

    public String getPullJson() {
        // Example: before setPullJson is called, or after setPullJson(""), this returns pull.json;
        // after setPullJson("a.json") it returns a.json.
        return StringUtils.isEmpty(pullJson) ? "pull.json" : pullJson;
    }

    /**
     * set pull json name
     */
    public void setPullJson(String pullJson) {
        this.pullJson = pullJson;
    }

    public String getRefreshJson() {
        return StringUtils.isEmpty(refreshJson) ? "refresh.json" : refreshJson;
    }

    /**
     * set refresh json name
     */
    public void setRefreshJson(String refreshJson) {
        this.refreshJson = refreshJson;
    }

    public String getRefreshWhiteJson() {
        return StringUtils.isEmpty(refreshWhiteJson) ?
            "refresh_white.json" : refreshWhiteJson;
    }

    public String getRefreshJsonAlt() {
        // Falls back to the same refresh.json as getRefreshJson, so the alternate differs only
        // once setRefreshJsonAlt stores a non-empty name.
        return StringUtils.isEmpty(refreshJsonAlt) ? "refresh.json" : refreshJsonAlt;
    }

    /**
     * set refresh  json name
     */
    public void setRefreshJsonAlt(String refreshJsonAlt) {
        this.refreshJsonAlt = refreshJsonAlt;
    }

    public String getEndJson() {
        return StringUtils.isEmpty(endJson) ? "end.json" : endJson;
    }

    public String getRefreshWhiteJsonAlt() {
        // Likewise shares refresh_white.json with getRefreshWhiteJson until a non-empty alternate
        // is set.
        return StringUtils.isEmpty(refreshWhiteJsonAlt)
                ? "refresh_white.json" : refreshWhiteJsonAlt;
    }

    /**
     * set refresh white json name
     */
    public void setRefreshWhiteJsonAlt(String refreshWhiteJsonAlt) {
        this.refreshWhiteJsonAlt = refreshWhiteJsonAlt;
    }

    public String getSmallVideoPauseJson() {
        return StringUtils.isEmpty(smallVideoPauseJson)
                ? "small_video_pause.json" : smallVideoPauseJson;
    }

}
