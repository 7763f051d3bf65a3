/*
 * Holds one recommended live anchor. Every field has a getter, and followState is the only field
 * with a setter, so it is the one value changed through an accessor after the bean is filled.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

/** A recommended live anchor. */
@Keep
public class RecommendLiveUploaderBean {
    public String actorId;
    public String name;
    public String avatar;
    public String channelId;
    public String childChannelId;
    public String signature;
    /**
     * fansCount is an int, narrower than the long counts of the detail outputs.
     */
    public int fansCount;
    public int followState;

    public String getActorId() {
        return actorId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChildChannelId() {
        return childChannelId;
    }

    public String getSignature() {
        return signature;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFollowState() {
        return followState;
    }

    public void setFollowState(int followState) {
        this.followState = followState;
    }
}
