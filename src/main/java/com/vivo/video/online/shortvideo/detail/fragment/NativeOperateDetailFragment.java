/*
 * Opens a native operation slot detail page, reusing ShortVideoDetailFragment with an argument
 * bundle prepared here.
 */
package com.vivo.video.online.shortvideo.detail.fragment;

import android.os.Bundle;

import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailPageItem;

@ReportClassDescription(classType = ClassType.FRAGMENT, description = "短视频原生运营位的详情页（和短视频详情页差不多）")
public class NativeOperateDetailFragment extends ShortVideoDetailFragment {
    public static NativeOperateDetailFragment newInstance(ShortVideoDetailPageItem detailPageItem, int flag, Bundle bundle) {
        NativeOperateDetailFragment detailFragment = new NativeOperateDetailFragment();
        Bundle nBundle = new Bundle();
        // The caller's item is tagged with flag in place, and because the caller's entries are
        // copied first, "detail_args_key" replaces any caller entry with the same key.
        detailPageItem.setType(flag);
        nBundle.putAll(bundle);
        nBundle.putParcelable("detail_args_key", detailPageItem);
        detailFragment.setArguments(nBundle);
        return detailFragment;
    }
}
