/*
 * Hosts an uploader's home page by reading the uploader id, entry source, uploader type, follow
 * state and profile fields from the launch intent's extras, then adding one detail fragment to the
 * detail container. Uploader types 6 and 7 get a LiveUploaderDetailFragment built with the profile
 * fields. Any other type gets an UploaderDetailFragment built with only the id, follow state and
 * entry source. A fragment is added only if none of either kind is already attached. On creation
 * it also sets the status bar mode on API 23 and above and initializes the PostAdsManager config.
 */
package com.vivo.video.uploader.uploaderdetail.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.postads.PostAdsManager;
import com.vivo.video.uploader.R;

import java.util.List;

/**
 * UP主详情页
 */
@ReportClassDescription(author = "lihua", classType = ClassType.ACTIVITY, description = "up主主页")
public class UploaderActivity extends BaseActivity {
    /**
     * Filled from the launch extras in readIntentExtras; a missing key leaves null for strings and
     * 0 for numbers.
     */
    private String uploaderId;
    private int entryFrom;
    private int uploaderType;
    private int followState;

    private String userName;
    private String userAvatar;
    private long userFollowNum;
    private int userAge;
    private int userSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setStatusBarLightMode(this, false);
        }
        PostAdsManager.initConfig();
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent startIntent = getIntent();
        // With no intent or no extras every field keeps its default, so uploaderType stays 0 and
        // initContentView adds the regular UploaderDetailFragment.
        if (startIntent != null) {
            Bundle bundle = startIntent.getExtras();
            if (bundle != null) {
                uploaderId = bundle.getString("uploader_id");
                entryFrom = bundle.getInt("entry_from");
                uploaderType = bundle.getInt("uploader_type");
                followState = bundle.getInt("follow_state");
                userName = bundle.getString("user_name");
                userAvatar = bundle.getString("user_avatar");
                userFollowNum = bundle.getLong("user_follow_num");
                userAge = bundle.getInt("user_age");
                userSex = bundle.getInt("user_sex");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.uploader_activity_fragment_layout;
    }

    @Override
    protected boolean usesCustomStatusBar() {
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment, so adding again would stack a second page in the container.
        if (findDetailFragment() == null) {
            // uploader types 6 and 7 use the live uploader page
            if(uploaderType == 6 || uploaderType == 7) {
                getSupportFragmentManager().beginTransaction().add(R.id.detail_container,
                        LiveUploaderDetailFragment.newInstance(uploaderId, followState, entryFrom,
                                uploaderType, userName, userAvatar, userFollowNum, userAge, userSex)).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(R.id.detail_container,
                        UploaderDetailFragment.newInstance(uploaderId, followState, entryFrom)).commit();
            }
        }
    }

    private Fragment findDetailFragment() {
        // Returns the first attached fragment of either detail type, or null; the list may hold
        // null entries, which are skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if(fragment != null && fragment instanceof UploaderDetailFragment) {
                    return fragment;
                }
                if(fragment != null && fragment instanceof LiveUploaderDetailFragment) {
                    return fragment;
                }
            }
        }
        return null;
    }

    @Override
    protected boolean supportsSwipeBack() {
        return true;
    }
}
