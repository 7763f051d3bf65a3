/*
 * Backs both the refresh and load-more requests of the paging push immersive fragment with
 * PushImmersiveRepository instead of ImmersiveRepository; everything else is inherited.
 */
package com.vivo.video.online.shortvideo.immersive.view;

import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.online.shortvideo.immersive.model.PushImmersiveRepository;

public class DetailImmersiveLoadMoreFragment extends PushImmersiveLoadMoreFragment {
    /**
     * 创建连播数据仓库
     */
    @Override
    protected Repository createModel() {
        return PushImmersiveRepository.create();
    }
}
