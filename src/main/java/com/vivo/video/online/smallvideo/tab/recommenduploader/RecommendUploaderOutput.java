/*
 * A response holding a list of users, where each User extends BaseVideo and adds plain string
 * profile fields and an int followType.
 */
package com.vivo.video.online.smallvideo.tab.recommenduploader;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.ui.view.recyclerview.BaseVideo;

import java.util.List;

@Keep
public class RecommendUploaderOutput {

    public List<User> users;

    /**
     * User is a non-static inner class, so creating one in code needs an enclosing
     * RecommendUploaderOutput instance.
     */
    @Keep
    public class User extends BaseVideo {
        public String userId;
        public String username;
        public String avatar;
        public String rcmdReason;
        public String gender;
        public String age;
        public String area;
        public String source;
        public int followType;
    }
}
