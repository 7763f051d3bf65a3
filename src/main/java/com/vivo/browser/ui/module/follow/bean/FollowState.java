/*
 * Follow and unfollow progress of an up, from INIT through the in-progress, success and failure
 * states, sent through a Parcel as its ordinal int.
 */
package com.vivo.browser.ui.module.follow.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**@description 关注状态
 */

public enum FollowState implements Parcelable {
    INIT,
    FOLLOWING,
    FOLLOW_SUC,
    FOLLOW_FAIL,
    CANCELLING_FOLLOW,
    CANCELLING_FOLLOW_SUC,
    CANCELLING_FOLLOW_FAIL;

    public static final Parcelable.Creator<FollowState> CREATOR = new Parcelable.Creator<FollowState>() {
        @Override
        public FollowState createFromParcel(Parcel in) {
            // The int written by writeToParcel is mapped back by position in values(), so both
            // ends need the same constant order, and an int outside 0..6 throws
            // ArrayIndexOutOfBoundsException.
            return values()[in.readInt()];
        }

        @Override
        public FollowState[] newArray(int size) {
            return new FollowState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ordinal());
    }
}
