/*
 * Hosts the personalized topic screen. It reads an album id and a source from either a deep-link
 * Uri or the intent extras, then adds one PersonalizedTopicFragment that carries them as
 * arguments. A Uri on the intent takes priority and its query parameters replace the extras
 * entirely; with neither, both values stay null. initContentView packs whatever albumId and from
 * hold at that moment, and adds the fragment only when the manager does not already hold one.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.UriUtils;
import com.vivo.video.shortvideo.R;

import java.util.List;

/**
 * 个性化专题
 */
@ReportClassDescription(author = "video_dev", classType = ClassType.ACTIVITY, description = "个性化专题")
public class PersonalizedTopicActivity extends BaseActivity {

    private String albumId;
    private String from;
    private PersonalizedTopicFragment topicFragment;
    private FragmentManager fragmentManager;

    @Override
    protected int getLayoutId() {
        return R.layout.personalized_actitity_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        if (handleUriIntent(intent)) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (null == bundle) {
            return;
        }

        this.albumId = bundle.getString("album_id");
        this.from = bundle.getString("from");
    }

    private boolean handleUriIntent(Intent intent) {
        Uri uri = intent.getData();
        if (null != uri) {
            uri.getPathSegments();
            albumId = UriUtils.getStringParam(uri, "album_id", "");
            // On the Uri path, a missing album_id becomes an empty string and a missing from
            // defaults to the string "3".
            from = UriUtils.getStringParam(uri, "from", String.valueOf(3));
            return true;
        }
        return false;
    }

    @Override
    protected boolean supportsSwipeBack() {
        return false;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        topicFragment = new PersonalizedTopicFragment();
        fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("album_id", albumId);
        bundle.putString("from", from);
        topicFragment.setArguments(bundle);
        // After recreation the manager may already hold a restored fragment; this check prevents a
        // second one, and the newly built topicFragment is then never attached.
        // commitNowAllowingStateLoss adds it synchronously even if state has already been saved.
        if (findTopicFragment() == null) {
            fragmentManager.beginTransaction().add(R.id.personalized_container, topicFragment).commitNowAllowingStateLoss();
        }
    }

    private PersonalizedTopicFragment findTopicFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                // Returns the first PersonalizedTopicFragment found, skipping null entries.
                if (fragment != null && fragment instanceof PersonalizedTopicFragment) {
                    return (PersonalizedTopicFragment) fragment;
                }
            }
        }

        return null;
    }
}
