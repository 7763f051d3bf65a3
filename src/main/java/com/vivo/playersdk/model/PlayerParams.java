/*
 * Holds player settings and can be serialized: source URL, title, start position, feature flags,
 * preload mode, demuxer and decoder tuning values, and volume levels. The no-argument and one-URL
 * constructors fill in tuning defaults. The three-argument constructor sets only URL, start
 * position and title, so its numeric tuning fields start at Java's zero defaults. Setters store
 * values as given, except that preload mode is range-checked and timeout is converted from
 * seconds. Flags declared with initialisers start at those values on every constructor path.
 */
package com.vivo.playersdk.model;

import android.support.annotation.FloatRange;

import java.io.Serializable;

/**
 * @Description : 播放器配置参数
 **/
public class PlayerParams implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The three modes form the range 0 to 2 that setPreloadMode accepts.
     */
    public static final int PRELOAD_MODE_SHORT_PERIOD = 0;
    public static final int PRELOAD_MODE_MEDIUM_PERIOD = 1;
    public static final int PRELOAD_MODE_LONG_PERIOD = 2;

    public static final int PRELOAD_MODE_DEFAULT = PRELOAD_MODE_LONG_PERIOD;

    private String playUrl;
    private String title;
    private int bookmarkPoint; // 播放起始位置
    private boolean supportUrlRedirect = false;
    private boolean openTrafficStat = false;
    private boolean cacheMedia = false;
    private boolean disableProxy = false;
    private boolean useCustomLoadControl = false;
    private int preloadMode = PRELOAD_MODE_DEFAULT;

    /**
     * These tuning fields get their defaults only in the one-URL constructor, which the
     * no-argument constructor also uses.
     */
    private long mProbeSize;
    private long mAnalyzeDuration;
    private boolean mShouldFlushPackets;
    private boolean mShouldPacketBuffering;
    private int mFrameDropCount;
    private int mFirstFrameLoadCount;
    private int mAnalyzeFrameCount;
    private long mTimeout;
    private int mSkipLoopFilter;
    private float mMeanVolume;
    private float mMaxVolume;
    private float mBaseVolume;
    private int mMoovLoc;
    private boolean mUseProxyCache = false;

    public PlayerParams() {
        // The URL and the title are both the empty string, and the start position is 0.
        this("");
    }

    public PlayerParams(String playUrl) {
        // The title is set to the URL and the start position to 0. The defaults below are applied
        // after this chained call.
        this(playUrl, 0, playUrl);

        //初始化播放参数
        mProbeSize = 10 * 1024;
        mAnalyzeDuration = 100;
        mShouldFlushPackets = true;
        mShouldPacketBuffering = false;
        mFrameDropCount = 5;
        mFirstFrameLoadCount = 2;
        mAnalyzeFrameCount = 2;
        // 60,000,000 is the same value setTimeout(60) stores, because setTimeout multiplies
        // seconds by 1,000,000.
        mTimeout = 60 * 1000 * 1000;
        mSkipLoopFilter = 0;
        // Base, mean and max volume all start at -12, inside the -120 to 120 range marked on their
        // setters.
        mBaseVolume = -12;
        mMeanVolume = -12;
        mMaxVolume = -12;
        mMoovLoc = 1;
    }

    /**
     * 构造方法
     *
     * @param url           播放源
     * @param bookmarkPoint 播放起始位置
     */
    public PlayerParams(String url, int bookmarkPoint, String title) {
        // Used on its own, this leaves probe size, analyze duration, frame counts, timeout,
        // volumes and moov location at 0, and both packet flags false. Callers must set these
        // afterwards if they need them.
        this.bookmarkPoint = bookmarkPoint;
        this.playUrl = url;
        this.title = title;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBookmarkPoint() {
        return bookmarkPoint;
    }

    public void setBookmarkPoint(int bookmarkPoint) {
        this.bookmarkPoint = bookmarkPoint;
    }

    public boolean isSupportUrlRedirect() {
        return supportUrlRedirect;
    }

    public void setSupportUrlRedirect(boolean supportUrlRedirect) {
        this.supportUrlRedirect = supportUrlRedirect;
    }

    public boolean isOpenTrafficStat() {
        return openTrafficStat;
    }

    public void setOpenTrafficStat(boolean openTrafficStat) {
        this.openTrafficStat = openTrafficStat;
    }

    public boolean isCacheMedia() {
        return cacheMedia;
    }

    public void setCacheMedia(boolean cacheMedia) {
        this.cacheMedia = cacheMedia;
    }

    public boolean isDisableProxy() {
        return disableProxy;
    }

    public void setDisableProxy(boolean disableProxy) {
        this.disableProxy = disableProxy;
    }

    public void setUseCustomLoadControl(boolean customLoadControl) {
        this.useCustomLoadControl = customLoadControl;
    }

    public boolean isUseCustomLoadControl() {
        return useCustomLoadControl;
    }

    public void setPreloadMode(int mode) {
        // Modes outside 0 to 2 are ignored without an error. For example, setPreloadMode(3) keeps
        // the current mode.
        if (mode < PRELOAD_MODE_SHORT_PERIOD
                || mode > PRELOAD_MODE_LONG_PERIOD) {
            return;
        }
        this.preloadMode = mode;
    }

    public int getPreloadMode() {
        return preloadMode;
    }

    public void setUseProxyCache(boolean mUseProxyCache) {
        // The parameter has the same name as the field, so the this. prefix is what assigns the
        // field.
        this.mUseProxyCache = mUseProxyCache;
    }

    /**
     * This class does not tie this flag to disableProxy or cacheMedia. Each flag is stored on its
     * own.
     */
    public boolean useProxyCache() {
        return mUseProxyCache;
    }

    public void setProbeSize(long size) {
        this.mProbeSize = size;
    }

    public long getProbeSize() {
        return mProbeSize;
    }

    public void setAnalyzeDuration(long duration) {
        this.mAnalyzeDuration = duration;
    }

    public long getAnalyzeDuration() {
        return mAnalyzeDuration;
    }

    public void setShouldFlushPackets(boolean flushPackets) {
        this.mShouldFlushPackets = flushPackets;
    }

    public boolean shouldFlushPackets() {
        return mShouldFlushPackets;
    }

    public void setShouldPacketBuffering(boolean packetBuffering) {
        this.mShouldPacketBuffering = packetBuffering;
    }

    public boolean shouldPacketBuffering() {
        return mShouldPacketBuffering;
    }

    public void setFrameDropCount(int count) {
        this.mFrameDropCount = count;
    }

    public int frameDropCount() {
        return mFrameDropCount;
    }

    public void setFirstFrameLoadCount(int count) {
        this.mFirstFrameLoadCount = count;
    }

    public int firstFrameLoadCount() {
        return mFirstFrameLoadCount;
    }

    public void setAnalyzeFrameCount(int analyzeFrameCount) {
        this.mAnalyzeFrameCount = analyzeFrameCount;
    }

    public int getAnalyzeFrameCount() {
        return mAnalyzeFrameCount;
    }

    public void setSkipLoopFilter(int skipLoopFilter) {
        this.mSkipLoopFilter = skipLoopFilter;
    }

    public int getSkipLoopFilter() {
        return mSkipLoopFilter;
    }

    public void setTimeout(int timeoutInSeconds) {
        // Seconds are multiplied by 1,000,000, so 30 becomes 30,000,000, in the same unit as the
        // default. getTimeout returns that product, not seconds.
        this.mTimeout = timeoutInSeconds * 1000 * 1000L;
    }

    public long getTimeout() {
        return mTimeout;
    }

    /**
     * 平均音量
     */
    public void setMeanAudioVolume(@FloatRange(from = -120, to = 120) float meanVolume) {
        // FloatRange is only an annotation checked by tools. Values outside -120 to 120 are still
        // stored unchanged.
        this.mMeanVolume = meanVolume;
    }

    public float getMeanAudioVolume() {
        return mMeanVolume;
    }

    /**
     * 最大音量
     */
    public void setMaxAudioVolume(@FloatRange(from = -120, to = 120) float maxVolume) {
        this.mMaxVolume = maxVolume;
    }

    public float getMaxAudioVolume() {
        return mMaxVolume;
    }

    /**
     * 基础音量
     */
    public void setBaseAudioVolume(@FloatRange(from = -120, to = 120) float baseVolume) {
        this.mBaseVolume = baseVolume;
    }

    public float getBaseAudioVolume() {
        return mBaseVolume;
    }

    /**
     * moov信息位置
     */
    public void setMoovLoc(int moovLoc) {
        // Stored as given. Both URL constructors start it at 1, and the three-argument constructor
        // alone leaves it at 0.
        this.mMoovLoc = moovLoc;
    }

    public int getMoovLoc() {
        return mMoovLoc;
    }
}
