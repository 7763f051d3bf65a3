package com.vivo.video.postads.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.video.online.model.AdsItem;

/**
 * One post-roll ad ready to show: its material (image or video), its landing page and its report
 * data. It travels between the list, detail and full-screen pages in a Bundle.
 */
public class PostAdsItem implements Parcelable {

    /** 1 image (style of the material), 2 video. */
    public int style;
    /** 1 Toutiao, 2 own ad server. */
    public int adType;
    public int type;
    public int endType;
    public int showType;
    public int clickMode;
    public String adId;
    public String requestId;
    public String url;
    public String localUrl;
    public String coverUrl;
    public String videoUrl;
    public String imageUrl;
    public String videoId;
    public String targetUrl;
    public String title;
    public String adText;
    public String adLogo;
    public String logoUrl;
    public String source;
    public String reportInfo;
    public int width;
    public int height;
    public int duration;
    /** The own ad server's ad; kept in memory only, it is not parcelled. */
    public AdsItem adsItem;

    public PostAdsItem() {
    }

    public static boolean isImageAd(PostAdsItem item) {
        return item != null && item.style == 1;
    }

    public static boolean isVideoAd(PostAdsItem item) {
        return item != null && item.style == 2;
    }

    /** A video ad goes on playing where it stopped; an image ad has nothing to play. */
    public static boolean shouldContinuePlay(PostAdsItem item) {
        return isVideoAd(item);
    }

    protected PostAdsItem(Parcel in) {
        style = in.readInt();
        adType = in.readInt();
        type = in.readInt();
        endType = in.readInt();
        showType = in.readInt();
        clickMode = in.readInt();
        adId = in.readString();
        requestId = in.readString();
        url = in.readString();
        localUrl = in.readString();
        coverUrl = in.readString();
        videoUrl = in.readString();
        imageUrl = in.readString();
        videoId = in.readString();
        targetUrl = in.readString();
        title = in.readString();
        adText = in.readString();
        adLogo = in.readString();
        logoUrl = in.readString();
        source = in.readString();
        reportInfo = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(style);
        dest.writeInt(adType);
        dest.writeInt(type);
        dest.writeInt(endType);
        dest.writeInt(showType);
        dest.writeInt(clickMode);
        dest.writeString(adId);
        dest.writeString(requestId);
        dest.writeString(url);
        dest.writeString(localUrl);
        dest.writeString(coverUrl);
        dest.writeString(videoUrl);
        dest.writeString(imageUrl);
        dest.writeString(videoId);
        dest.writeString(targetUrl);
        dest.writeString(title);
        dest.writeString(adText);
        dest.writeString(adLogo);
        dest.writeString(logoUrl);
        dest.writeString(source);
        dest.writeString(reportInfo);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PostAdsItem> CREATOR = new Creator<PostAdsItem>() {
        @Override
        public PostAdsItem createFromParcel(Parcel in) {
            return new PostAdsItem(in);
        }

        @Override
        public PostAdsItem[] newArray(int size) {
            return new PostAdsItem[size];
        }
    };
}
