/*
 * Opens the immersive feed from a search result. It reuses the parent's intent parsing and
 * callbacks but loads through PushImmersiveRepository. The request variant and result fragment are
 * chosen from the search_detail_config preference, which defaults to 2. initData stores that value
 * in searchConfig. showResultFragment runs later from the parent's success or error callback and
 * reads it, choosing DetailImmersiveFragment for 2 and DetailImmersiveLoadMoreFragment otherwise.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.immersive.model.PushImmersiveRepository;
import com.vivo.video.shortvideo.R;

@ReportClassDescription(author = "lihua", classType = ClassType.ACTIVITY, description = "从搜索结果中进入的短视频沉浸式连播页")
public class OnlineSearchShortVideoImmersiveActivity extends PushImmersiveActivity {

    private int searchConfig;

    @Override
    protected void initData() {
        // Replaces the parent's initData without calling it. With an empty video id, no request is
        // made and no loading view is shown.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        presenter = new BaseModel<>(this, PushImmersiveRepository.create());

        searchConfig = PreferenceManager.getInstance().getPreferences().getInt("search_detail_config", 2);
        RecommendVideoInput input = (searchConfig == 2) ?
                new RecommendVideoInput(videoId, false, false, 2, -1, String.valueOf(1)) :
                new RecommendVideoInput(videoId, false, false, 3, -1, String.valueOf(1));
        presenter.refreshData(input, 1);
        showLoading();
    }

    @Override
    protected void showResultFragment() {
        fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        bundle.putInt("from", from);
        if (searchConfig == 2) {
            // Stored in lastFragment, so DetailImmersiveFragment is a PushImmersiveFragment
            // subtype. Unlike the parent, hasMore plays no part in this choice.
            lastFragment = new DetailImmersiveFragment();
            lastFragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.seamless_container, lastFragment).commitNowAllowingStateLoss();
        } else {
            moreFragment = new DetailImmersiveLoadMoreFragment();
            moreFragment.setArguments(bundle);
            fragmentManager.beginTransaction().add(R.id.seamless_container, moreFragment).commitNowAllowingStateLoss();
        }
    }
}
