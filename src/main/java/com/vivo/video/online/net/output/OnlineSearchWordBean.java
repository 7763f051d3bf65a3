/*
 * A group of search words (a type, a title, the word list and a permanent hot-search list) that
 * can be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the four fields in the same order, because a Parcel is read back
 * strictly in the order it was written.
 */
package com.vivo.video.online.net.output;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class OnlineSearchWordBean implements Parcelable {
    public String type; // 热词OR推荐词
    public String title;
    public ArrayList<OnlineSearchRecommendWordBean> words; // 推荐词列表
    public List<OnlineSearchRecommendWordBean> permanentWordList;// 常驻热搜列表

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OnlineSearchRecommendWordBean> getWords() {
        return words;
    }

    /**
     * Takes an ArrayList while the getter exposes a List, matching the field's declared ArrayList
     * type.
     */
    public void setWords(ArrayList<OnlineSearchRecommendWordBean> words) {
        this.words = words;
    }

    public List<OnlineSearchRecommendWordBean> getPermanentWordList() {
        return permanentWordList;
    }

    public void setPermanentWordList(List<OnlineSearchRecommendWordBean> permanentWordList) {
        this.permanentWordList = permanentWordList;
    }

    public OnlineSearchWordBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is type, title, words, permanentWordList; the Parcel constructor reads in
        // exactly this order, so any new field must be added at the same position in both places.
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeTypedList(this.words);
        dest.writeTypedList(this.permanentWordList);
    }

    protected OnlineSearchWordBean(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        // createTypedArrayList returns null when writeTypedList was given a null list, so a null
        // list survives the round trip as null rather than empty.
        this.words = in.createTypedArrayList(OnlineSearchRecommendWordBean.CREATOR);
        this.permanentWordList = in.createTypedArrayList(OnlineSearchRecommendWordBean.CREATOR);
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<OnlineSearchWordBean> CREATOR = new Parcelable.Creator<OnlineSearchWordBean>() {
        @Override
        public OnlineSearchWordBean createFromParcel(Parcel source) {
            return new OnlineSearchWordBean(source);
        }

        @Override
        public OnlineSearchWordBean[] newArray(int size) {
            return new OnlineSearchWordBean[size];
        }
    };
}
