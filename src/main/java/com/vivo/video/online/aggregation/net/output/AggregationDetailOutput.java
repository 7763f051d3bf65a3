/*
 * Holds the data of one video collection. The flat fields describe the collection itself, and
 * three nested beans carry its author, its cover and a page of its videos together with paging
 * state and similar collections. Every field is public and also has a getter. No class here has
 * setters or logic, so an instance is filled by assigning fields directly and read through the
 * getters. The Keep annotations stop code shrinking from removing or renaming these classes and
 * their members.
 */
package com.vivo.video.online.aggregation.net.output;

import android.support.annotation.Keep;

import com.vivo.video.online.aggregation.bean.SameAggregationBean;
import com.vivo.video.online.model.Videos;

import java.util.List;

/** A collection (aggregation) of videos: its profile and the first page of videos. */
@Keep
public class AggregationDetailOutput {
    public String aggregationId;
    public String aggregationName;
    public String description;
    /**
     * The videos page bean has its own isStore field. The two fields are separate, and nothing
     * here keeps them equal.
     */
    public int isStore;
    public int playCount;
    public int updateNum;
    public int status;
    public UserBean user;
    /**
     * Any of the three nested beans may be absent, and its getter then returns null, so check
     * before reading its fields.
     */
    public AggregationCoverBean aggregationCover;
    public AggregationVideosBean aggregationVideos;

    public String getAggregationId() {
        return aggregationId;
    }

    public String getAggregationName() {
        return aggregationName;
    }

    public String getDescription() {
        return description;
    }

    public int getIsStore() {
        return isStore;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public int getStatus() {
        return status;
    }

    public UserBean getUser() {
        return user;
    }

    public AggregationCoverBean getAggregationCover() {
        return aggregationCover;
    }

    public AggregationVideosBean getAggregationVideos() {
        return aggregationVideos;
    }
    /** The collection's cover. */
    @Keep
    public static class AggregationCoverBean {
        public String url;

        public String getUrl() {
            return url;
        }
    }
    /** The collection's author. */
    @Keep
    public static class UserBean {
        public String userId;
        public String nickname;
        public String source;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSource() {
            return source;
        }
    }
    /** A page of the collection's videos, and similar collections. */
    @Keep
    public static class AggregationVideosBean {
        public List<Videos> videos;
        /**
         * hasMore, cursor and minCursor are stored exactly as received. Nothing in this class
         * computes or checks them.
         */
        public boolean hasMore;
        public int cursor;
        public int minCursor;
        public int pullType;
        /**
         * This list can be null in the same way as the videos list.
         */
        public List<SameAggregationBean> sameAggregations;
        /**
         * This is a separate field from the outer isStore, read through the getter of this bean.
         */
        public int isStore;

        public List<Videos> getVideos() {
            return videos;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public int getCursor() {
            return cursor;
        }

        public int getMinCursor() {
            return minCursor;
        }

        public int getPullType() {
            return pullType;
        }

        public int getIsStore() {
            return isStore;
        }

        public List<SameAggregationBean> getSameAggregations() {
            return sameAggregations;
        }
    }

}
