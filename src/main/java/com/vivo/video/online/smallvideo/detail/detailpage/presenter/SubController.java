/*
 * Subclass of VerticalDetailController that only forwards the view and page model to its
 * constructor and inherits every behaviour unchanged.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.presenter;

import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailView;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageModel;

public class SubController extends VerticalDetailController {
    public SubController(SmallVideoDetailView view, SmallVideoDetailPageModel pageModel) {
        super(view, pageModel);
    }
}
