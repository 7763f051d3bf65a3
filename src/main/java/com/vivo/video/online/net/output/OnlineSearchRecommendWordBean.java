/*
 * A recommended search word with how tapping it jumps. Across a Parcel it travels as one JSON
 * string from JsonUtils.encode, read back with JsonUtils.decode, so its fields survive only as far
 * as that JSON round trip keeps them.
 */
package com.vivo.video.online.net.output;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.video.netlibrary.JsonUtils;

public class OnlineSearchRecommendWordBean implements Parcelable {
    public String deepLinkUrl;
    public String h5Url;
    public String iconText;
    public int jumpType;
    public String showText;

    /** The parcel carries the object as JSON text. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(JsonUtils.encode(this));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    public static final Creator<OnlineSearchRecommendWordBean> CREATOR = new Creator<OnlineSearchRecommendWordBean>() {
        @Override
        public OnlineSearchRecommendWordBean createFromParcel(Parcel source) {
            // Reads back exactly the one string writeToParcel wrote; reader and writer must stay
            // matched if anything more is ever written.
            return JsonUtils.decode(source.readString(), OnlineSearchRecommendWordBean.class);
        }

        @Override
        public OnlineSearchRecommendWordBean[] newArray(int size) {
            return new OnlineSearchRecommendWordBean[size];
        }
    };
}
