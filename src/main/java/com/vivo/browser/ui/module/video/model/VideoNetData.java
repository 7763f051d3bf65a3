/*
 * Network video whose URLs are grouped into normal, high and super definitions, each a
 * VideoUrlInfo holding its own URL list and cursor. currentDefinition is the one being played.
 * getPlayUrl picks it lazily, preferring high, then super, then normal. tryNextUrl moves along the
 * current list, and once that list is used up or expired it drops every definition, so new ones
 * must come from copyFrom or the setters. The class also carries the referer, source URL, quality
 * and extra info for the player.
 */
package com.vivo.browser.ui.module.video.model;

public abstract class VideoNetData extends VideoData {
    public static String TAG = "VideoNetData";

    private VideoUrlInfo normalDefinition;
    private VideoUrlInfo highDefinition;
    private VideoUrlInfo superDefinition;
    private VideoUrlInfo currentDefinition;
    private VideoNetExtra extra;
    private boolean fromCache;
    private String referer;
    private String sourceUrl;
    private int qualityLevel;
    private String extraInfo;
    private int lastPosition = -1;

    protected VideoNetData() {
    }

    @Override
    public String getPlayUrl() {
        // Once a definition is chosen it is used without checking it again, so an expired one
        // yields "" rather than a switch to another definition.
        if (currentDefinition != null) {
            return currentDefinition.getCurrentUrl();
        }

        // Order of preference is high, then super, then normal. For example, when only normal has
        // URLs, normal becomes current; when none has URLs, the result is null.
        if (hasHighUrls()) {
            currentDefinition = highDefinition;
        } else if (hasSuperUrls()) {
            currentDefinition = superDefinition;
        } else if (hasNormalUrls()) {
            currentDefinition = normalDefinition;
        }

        if (currentDefinition != null) {
            return currentDefinition.getCurrentUrl();
        }

        return null;
    }

    // 1: normal, 2: high, 3: super definition; anything else falls back to high
    public void selectDefinition(int type) {
        // A definition that was never set makes currentDefinition null, and getPlayUrl then falls
        // back to its default order.
        switch (type) {
            case 1:
                currentDefinition = normalDefinition;
                break;
            case 2:
                currentDefinition = highDefinition;
                break;
            case 3:
                currentDefinition = superDefinition;
                break;
            default:
                currentDefinition = highDefinition;
                break;
        }
    }

    @Override
    public boolean tryNextUrl() {
        if (currentDefinition != null) {
            if (currentDefinition.switchToNextUrl()) {
                return true;
            } else {
                clearDefinitions();
            }
        }

        return false;
    }

    public String getDefinitionName() {
        if (currentDefinition == null) {
            // With no current definition, the high name is reported, matching getPlayUrl's first
            // choice; the result is "" when high is unset.
            return getHighName();
        }

        return currentDefinition.definitionName;
    }

    public int getDefinitionLevel() {
        if (currentDefinition == null) {
            // 2 matches the default level in VideoUrlInfo.
            return 2;
        }

        return currentDefinition.definitionLevel;
    }

    /**
     * A null source is ignored. The same VideoUrlInfo objects are shared rather than copied, so
     * advancing a URL cursor in one item moves it in the other. The referer, source URL and other
     * fields are not copied, and the current definition is reset.
     */
    public void copyFrom(VideoNetData data) {
        if (data == null) {
            return;
        }
        clearDefinitions();
        this.fromCache = data.isFromCache();
        this.normalDefinition = data.getNormalDefinition();
        this.highDefinition = data.getHighDefinition();
        this.superDefinition = data.getSuperDefinition();
    }

    public void clearDefinitions() {
        normalDefinition = null;
        highDefinition = null;
        superDefinition = null;
        currentDefinition = null;
    }

    public boolean hasNormalUrls() {
        return normalDefinition != null && normalDefinition.hasUrls();
    }

    public boolean hasHighUrls() {
        return highDefinition != null && highDefinition.hasUrls();
    }

    public boolean hasSuperUrls() {
        return superDefinition != null && superDefinition.hasUrls();
    }

    public String getNormalName() {
        return normalDefinition == null ? "" : normalDefinition.definitionName;
    }

    public String getHighName() {
        return highDefinition == null ? "" : highDefinition.definitionName;
    }

    public String getSuperName() {
        return superDefinition == null ? "" : superDefinition.definitionName;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setNormalDefinition(VideoUrlInfo urlInfo) {
        normalDefinition = urlInfo;
    }

    public void setHighDefinition(VideoUrlInfo urlInfo) {
        highDefinition = urlInfo;
    }

    public void setSuperDefinition(VideoUrlInfo urlInfo) {
        superDefinition = urlInfo;
    }

    public VideoUrlInfo getNormalDefinition() {
        return normalDefinition;
    }

    public VideoUrlInfo getHighDefinition() {
        return highDefinition;
    }

    public VideoUrlInfo getSuperDefinition() {
        return superDefinition;
    }


    public VideoUrlInfo getCurrentDefinition() {
        return currentDefinition;
    }

    public void setCurrentDefinition(VideoUrlInfo definition) {
        currentDefinition = definition;
    }

    public boolean isOffline() {
        return false;
    }

    public boolean isStreaming() {
        // Every type other than 1 counts as streaming, including the unset value -1.
        return getVideoType() != 1;
    }

    public int getQualityLevel() {
        return qualityLevel;
    }

    public void setQualityLevel(int level) {
        qualityLevel = level;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getReferer() {
        return referer;
    }

    /**
     * This overloads rather than overrides VideoData's setEventListener, since the parameter type
     * differs; it sets only the extra and leaves the event listener untouched.
     */
    public void setEventListener(VideoNetExtra listener) {
        this.extra = listener;
    }

    public VideoNetExtra getExtra() {
        return extra;
    }

    public void setSourceUrl(String url) {
        sourceUrl = url;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public final boolean isPausable() {
        return true;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public static class VideoNetExtra {
    }

    /** Same as isShowControls; the callers are to call isShowControls. */
    public boolean isControllerVisible() {
        return isShowControls();
    }

    /** Same as setShowControls; the callers are to call setShowControls. */
    public void setControllerVisible(boolean visible) {
        setShowControls(visible);
    }

    /** Same as setShowControls; the callers are to call setShowControls. */
    public void setControlsVisible(boolean visible) {
        setShowControls(visible);
    }

    /** Same as isAutoPlay; the callers are to call isAutoPlay. */
    public boolean isAutoPlayEnabled() {
        return isAutoPlay();
    }
}
