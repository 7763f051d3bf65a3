/*
 * Declares the two sides of a detail pager contract. The view side shows, refreshes and animates
 * pages, shows loading and a title, and reports the current page and page changes. The presenter
 * side owns the page items and their count, handles selection and removal, deletion and change
 * events, and shows dialogs; it also checks activity validity, playability and state on resume,
 * and releases its resources.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle;

import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.online.aggregation.dialog.ChangeVideoEvent;
import com.vivo.video.online.aggregation.dialog.IdCountPair;
import com.vivo.video.online.smallvideo.detail.containpage.adapter.SmallVideoDetailFragmentAdapter;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.share.VideoDeletedEvent;

import java.util.List;

public interface DetailContract {
    /**
     * Pages are addressed by adapter position here, and onPageChanged reports the new position.
     */
    interface DetailView {

        void showPage(int position);

        void refreshPage();

        void showPageWithAnimation(int position, boolean smoothFlag);

        void showLoading();

        int getCurrentPage();

        void onPageChanged(int position);

        void showTitle(String title);
    }

    /**
     * getDetailView returns the fragment adapter rather than a DetailView.
     */
    interface DetailPresenter {

        void showDialogM(IdCountPair pair);

        void showDialogR(ChangeVideoEvent changeEvent);

        boolean isActivityValid(FragmentActivity act);

        boolean isPlayable(PlayerBean bean);

        SmallVideoDetailFragmentAdapter getDetailView();

        void onItemSelected(int position);

        int getCount();

        void handleEvent(FeedRemoveEvent event, int currentPosition);

        void onResumeCheck();

        void onRelease();

        void selectPage(int itemPosition);

        void showShareDialog(VideoDeletedEvent event);

        List<SmallVideoDetailPageItem> getPageItems();
    }
}
