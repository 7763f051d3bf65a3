/*
 * Holds a live anchor's profile page: identity and room ids, counters, follow state, and the first
 * page of playbacks, nested two levels deep as livePlaybackVO.livePlaybackDetailVOS. Every member
 * is a field with a getter and no setter, so the values come only from filling the public fields.
 * The innermost playback type extends BaseVideo, so its items fit lists typed for BaseVideo, and
 * UploaderLivePlaybackOutPut reuses that type for later pages.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import java.util.List;

/** A live anchor's page: the anchor, its room and its first playbacks. */
@Keep
public class LiveUploaderDetailOutput {
    public boolean living;
    public String avatar;
    public int followed;
    public String name;
    public String anchorId;
    public String channelId;
    public String childChannelId;
    public String partnerAnchorId;
    /**
     * fansCount and followCount are long, while RecommendLiveUploaderBean and LiveUploadersBean
     * hold fansCount as an int.
     */
    public long fansCount;
    public long followCount;
    public int age;
    public int sex;
    public String sign;
    /**
     * Neither livePlaybackVO nor its inner list gets a default, so either one is null when the
     * source leaves it out.
     */
    public LivePlaybackVOBean livePlaybackVO;

    public boolean isLiving() {
        return living;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFollowed() {
        return followed;
    }

    public String getName() {
        return name;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public String getPartnerAnchorId() {
        return partnerAnchorId;
    }

    public long getFansCount() {
        return fansCount;
    }

    public long getFollowCount() {
        return followCount;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public LivePlaybackVOBean getLivePlaybackVO() {
        return livePlaybackVO;
    }
    @Keep
    public static class LivePlaybackVOBean {
        public List<LivePlaybackDetailVOSBean> livePlaybackDetailVOS;

        public List<LivePlaybackDetailVOSBean> getLivePlaybackDetailVOS() {
            return livePlaybackDetailVOS;
        }
        /**
         * Adds six string fields, each with a getter only, to what BaseVideo provides.
         */
        @Keep
        public static class LivePlaybackDetailVOSBean extends BaseVideo {
            public String pid;
            public String anchorId;
            public String partnerAnchorId;
            public String desc;
            public String url;
            public String coverPic;

            public String getPid() {
                return pid;
            }

            public String getAnchorId() {
                return anchorId;
            }

            public String getPartnerAnchorId() {
                return partnerAnchorId;
            }

            public String getDesc() {
                return desc;
            }

            public String getUrl() {
                return url;
            }

            public String getCoverPic() {
                return coverPic;
            }
        }

    }

}
