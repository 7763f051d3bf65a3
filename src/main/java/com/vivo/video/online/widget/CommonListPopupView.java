/*
 * Base for a right-edge popup that lists OnlineVideo items: it inflates a shared layout, slides in
 * from the right, and ignores outside touches, so the view_dismiss tap is what closes it. On show
 * it refills the load-more wrapper with videos and scrolls to selectedPosition. On that dismiss
 * tap it clears the selected flag of the video at the same index, so both steps read the same two
 * fields.
 */
package com.vivo.video.online.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.PopupTranslateAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.Status;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public abstract class CommonListPopupView extends BottomPopupView {

    private RecyclerView recyclerView;
    private DefaultLoadMoreWrapper loadMoreWrapper;

    private List<OnlineVideo> videos;
    private int selectedPosition;

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_list_popup_view;
    }

    protected int getContentViewWidth() {
        return ResourceUtils.dpToPx(360.0F);
    }

    /**
     * Subclasses call this to get the list container, and the call also wires the dismiss tap, so
     * skipping it leaves view_dismiss without a handler. The flag reset assumes selectedPosition
     * is a valid index into videos.
     */
    protected View getCommonView() {
        View commonView = findViewById(R.id.common_popup_list);
        findViewById(R.id.view_dismiss).setOnClickListener(v -> {
            dismiss();
            if (videos != null && videos.size() > 0) {
                videos.get(selectedPosition).setIsSelected(false);
            }
        });
        return commonView;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupTranslateAnimator(getPopupContentView(), Status.PopupAnimation.TranslateFromRight);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The refill is skipped when no wrapper exists; clearing before setData makes each show
        // replace the list rather than append to it.
        if (loadMoreWrapper == null) {
            return;
        }
        loadMoreWrapper.clearData();
        loadMoreWrapper.setData(videos);
        loadMoreWrapper.notifyDataSetChanged();
        recyclerView.scrollToPosition(selectedPosition);
    }

    @Override
    protected boolean isDismissOnTouchOutside() {
        return false;
    }

    protected CommonListPopupView() {
        super(null);
    }
}
