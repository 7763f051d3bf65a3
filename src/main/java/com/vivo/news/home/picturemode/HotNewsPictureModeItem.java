/*
 * The constructor splits the joined url list, falls back to the tapped url and picks a valid start
 * index. The Parcel constructor and writeToParcel copy every field in one fixed order.
 */
package com.vivo.news.home.picturemode;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a page hands to the full-screen picture viewer ("picture_mode_data"): the tapped
 * picture, all pictures of the page (joined with ",|$#"), where the tap was, the source of the
 * pictures and the page url.
 */
public class HotNewsPictureModeItem implements Parcelable {

    private static final String SEPARATOR = ",|$#";

    public String selectUrl;
    public List<String> imageUrls;
    public int currentIndex;
    public String source;
    public String picIndex;
    public String url;
    /**
     * The constructor leaves these unset (null and 0) for a caller to fill in.
     */
    public Rect thumbRect;
    public int thumbWidth;
    public int thumbHeight;

    public HotNewsPictureModeItem(String selectUrl, String picList, int position, String source,
                                  String picIndex, String url) {
        this.selectUrl = selectUrl;
        this.source = source;
        this.picIndex = picIndex;
        this.url = url;
        imageUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(picList)) {
            // Pattern.quote is needed because | and $ are regex metacharacters: "a.jpg,|$#b.jpg"
            // splits into a.jpg and b.jpg, and empty pieces are dropped.
            for (String pic : picList.split(java.util.regex.Pattern.quote(SEPARATOR))) {
                if (!TextUtils.isEmpty(pic)) {
                    imageUrls.add(pic);
                }
            }
        }
        // With no list, the tapped picture is shown alone.
        if (imageUrls.isEmpty() && !TextUtils.isEmpty(selectUrl)) {
            imageUrls.add(selectUrl);
        }
        // A position inside the list wins; otherwise the tapped url's index, or 0 when it is
        // absent. With 3 urls, position 5 and a selectUrl not in the list, the index is 0.
        currentIndex = position >= 0 && position < imageUrls.size() ? position : Math.max(0, imageUrls.indexOf(selectUrl));
    }

    /**
     * Reads must follow writeToParcel's order exactly, so a change to one needs the same change to
     * the other. A null thumbRect comes back as null.
     */
    protected HotNewsPictureModeItem(Parcel in) {
        selectUrl = in.readString();
        imageUrls = in.createStringArrayList();
        currentIndex = in.readInt();
        source = in.readString();
        picIndex = in.readString();
        url = in.readString();
        thumbRect = in.readParcelable(Rect.class.getClassLoader());
        thumbWidth = in.readInt();
        thumbHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(selectUrl);
        dest.writeStringList(imageUrls);
        dest.writeInt(currentIndex);
        dest.writeString(source);
        dest.writeString(picIndex);
        dest.writeString(url);
        dest.writeParcelable(thumbRect, flags);
        dest.writeInt(thumbWidth);
        dest.writeInt(thumbHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HotNewsPictureModeItem> CREATOR = new Creator<HotNewsPictureModeItem>() {
        @Override
        public HotNewsPictureModeItem createFromParcel(Parcel in) {
            return new HotNewsPictureModeItem(in);
        }

        @Override
        public HotNewsPictureModeItem[] newArray(int size) {
            return new HotNewsPictureModeItem[size];
        }
    };
}
