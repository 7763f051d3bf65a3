/*
 * Lazily created singleton holding drawable resource ids for default video covers. Each setter
 * stores an override. The banner and 16:9 getters return that override when it is non-zero, and
 * otherwise return the built-in drawable.
 */
package com.vivo.video.baselibrary;

/**
 * Description: cover 默认资源
 */
public class DefaultCoverHolder {

    /**
     * Override ids start at 0, the int default, which the getters treat as not set.
     */
    private int bannerShortVideoCoverOverride;
    private int cover16x9Override;  // 16:9
    private int cover9x16Override;  // 9:16
    private int cover4x5Override;   // 4:5
    private int uploaderCover16x9Override;
    private int smallVideoBlackOverride;

    private final static int bannerShortVideoCover =
            R.drawable.ratio_banner_short_video_default_cover;
    private final static int cover16x9 = R.drawable.ratio_16_9_video_default_cover;
    private final static int cover9x16 = R.drawable.ratio_9_16_video_default_cover;
    private final static int cover4x5 = R.drawable.ratio_4_5_default_cover;
    private final static int uploaderShortVideoCover16x9 = R.drawable
            .ratio_16_9_uploader_short_video_default_cover;
    private final static int smallVideoBlack = R.drawable.lib_sm_video_black;

    private static DefaultCoverHolder instance;

    /**
     * get instance
     */
    public static DefaultCoverHolder getInstance() {
        // The outer check avoids locking once the instance exists. The inner check, taken under
        // the class lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (DefaultCoverHolder.class) {
                if (instance == null) {
                    instance = new DefaultCoverHolder();
                }
            }
        }
        return instance;
    }

    /**
     * banner短视频默认封面
     */
    public int getBannerShortVideoCover() {
        // Example: with no setter call this returns the banner default drawable. After
        // setBannerShortVideoCover(x) with x non-zero it returns x, and setting 0 restores the
        // default.
        return bannerShortVideoCoverOverride == 0 ? bannerShortVideoCover : bannerShortVideoCoverOverride;
    }

    public void setBannerShortVideoCover(int bannerShortVideoCover) {
        this.bannerShortVideoCoverOverride = bannerShortVideoCover;
    }

    /**
     * 16:9样式默认封面
     */
    public int getCover16x9() {
        return cover16x9Override == 0 ? cover16x9 : cover16x9Override;
    }

    public void setCover16x9(int cover16x9) {
        this.cover16x9Override = cover16x9;
    }

    public void setCover9x16(int cover9x16) {
        this.cover9x16Override = cover9x16;
    }

    public void setCover4x5(int cover9x16) {
        this.cover4x5Override = cover9x16;
    }

    /**
     * 16:9样式达人默认封面
     */
    public void setUploaderCover16x9(int uploaderCover16x9) {
        this.uploaderCover16x9Override = uploaderCover16x9;
    }

    public void setSmallVideoBlack(int smallVideoBlack) {
        this.smallVideoBlackOverride = smallVideoBlack;
    }

}
