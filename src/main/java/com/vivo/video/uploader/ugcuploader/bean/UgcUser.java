/*
 * Holds one user in a followers or fans list, as the server returns it. followType and itemType
 * have setters, so a list can change a row in place.
 */
package com.vivo.video.uploader.ugcuploader.bean;

import android.support.annotation.Keep;

/** One row of a followers or fans list. status 2 is a closed account; followType 1 means followed. */
@Keep
public class UgcUser {
    public String userId;
    public String source;
    public String username;
    public String avatar;
    public String description;
    public int status;
    /**
     * setFollowType lets a row update after a follow or unfollow without fetching the page again.
     */
    public int followType;
    /**
     * Lets a row tell when the user is the viewer themself.
     */
    public boolean self;
    /**
     * Set by the list, not the server, to choose how the row is drawn.
     */
    public int itemType;

    public String getUserId() {
        return userId;
    }

    public String getSource() {
        return source;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public int getStatus() {
        return status;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public boolean isSelf() {
        return self;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
