/*
 * Renders the uploader header at the top of search results: a video section title, shown when
 * setShowVideoSelection(true) was called, then up to two uploader cards from the list given to
 * setResults, with a "more" link when that list holds more than two. The caller sets the results
 * and the video flag before the row is bound, and convert reads them on each bind. Each card bind
 * appends its uploader id to uploaderIds. The first bind that has results sends exposure reports
 * built from those ids, and reset clears the ids and the sent flag so a later bind reports again.
 */
package com.vivo.video.uploader.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.event.SearchShowMoreEvent;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one header row's state across binds; the view fields are reassigned from the holder on
 * every convert.
 */
public class UploaderSearchHeaderDelegate implements ItemViewDelegate {
    private Context context;
    private View firstItemView;
    private View secondItemView;
    private View selectionView;
    private View videoSelectionView;
    private OnlineSearchReportBean reportBean;

    /**
     * Stored by reference from setResults and read at each bind; null and empty both hide the
     * uploader part of the header.
     */
    private List<OnlineSearchResult> results;
    /**
     * Grows by one on each card bind that has uploader data, rebinds included; only reset empties
     * it.
     */
    private List<String> uploaderIds = new ArrayList<>(2);
    /**
     * Guards reportExposure so its reports go out once until reset clears it.
     */
    private boolean exposureReported;
    /**
     * Read at bind time, so it must be set before the row is bound for it to take effect.
     */
    private boolean showVideoSelection;
    private int pageType;
    private ImageLoadListener imageLoader;

    public UploaderSearchHeaderDelegate(Context context, OnlineSearchReportBean reportBean, int pageType,
            ImageLoadListener imageLoader) {
        this.context = context;
        this.reportBean = reportBean;
        this.pageType = pageType;
        this.imageLoader = imageLoader;
    }

    public void setResults(List<OnlineSearchResult> results) {
        this.results = results;
    }

    public void setShowVideoSelection(boolean show) {
        showVideoSelection = show;
    }

    /**
     * Call before the next round of binds so exposure is sent again with a fresh id list.
     */
    public void reset() {
        uploaderIds.clear();
        exposureReported = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_uploader_header_view;
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {
        // The video title is handled before the results check, so it still shows when there are no
        // uploader results.
        videoSelectionView = holder.getView(R.id.online_search_id_selection_video);
        if (showVideoSelection) {
            videoSelectionView.setVisibility(View.VISIBLE);
            bindVideoSelection(videoSelectionView);
        } else {
            videoSelectionView.setVisibility(View.GONE);
        }

        firstItemView = holder.getView(R.id.online_search_id_uploader_item_1);
        secondItemView = holder.getView(R.id.online_search_id_uploader_item_2);
        selectionView = holder.getView(R.id.online_search_id_selection);
        // With no results, all three uploader views are hidden and no exposure is sent.
        if (results == null || results.isEmpty()) {
            firstItemView.setVisibility(View.GONE);
            secondItemView.setVisibility(View.GONE);
            selectionView.setVisibility(View.GONE);
            return;
        }

        selectionView.setVisibility(View.VISIBLE);
        firstItemView.setVisibility(View.VISIBLE);
        int size = results.size();
        // Example: with size 3 the more link shows, but cards are bound only for the first two
        // results.
        bindSelection(selectionView, size);
        bindUploaderItem(results.get(0), firstItemView);
        if (size >= 2) {
            secondItemView.setVisibility(View.VISIBLE);
            bindUploaderItem(results.get(1), secondItemView);
        } else {
            secondItemView.setVisibility(View.GONE);
        }
        // Runs after the cards are bound, so uploaderIds already holds this bind's ids.
        reportExposure();
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    /**
     * "more" is made visible only when size > 2 and hidden otherwise.
     */
    private void bindSelection(View view, int size) {
        TextView tvMore = view.findViewById(R.id.id_show_more);
        TextView selectionTitle = view.findViewById(R.id.id_selection_title);
        selectionTitle.setText(R.string.online_search_selection_uploader);
        FontTextUtil.setFont(selectionTitle, 0.7F);
        if (size > 2) {
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setText(R.string.online_search_more);
            // The click posts a SearchShowMoreEvent on the default EventBus for its subscribers,
            // then sends the more-click report.
            tvMore.setOnClickListener(v -> {
                EventBus.getDefault().post(new SearchShowMoreEvent());
                reportMoreClick();
            });
        } else {
            tvMore.setVisibility(View.GONE);
        }
    }

    private void bindVideoSelection(View view) {
        TextView selectionTitle = view.findViewById(R.id.id_selection_title);
        selectionTitle.setText(R.string.online_search_selection_video);
        FontTextUtil.setFont(selectionTitle, 0.7F);
    }

    private void bindUploaderItem(OnlineSearchResult result, View item) {
        // A result without uploader data leaves the card's views as they were last bound and
        // records no id.
        if (result == null || result.uploaderDetail == null || result.uploaderDetail.getUploader() == null) {
            return;
        }

        UpUserInfoBean upUserInfoBean = result.uploaderDetail.getUploader();
        CircleImageView icon = (CircleImageView) item.findViewById(R.id.img_icon);
        TextView uploaderName = (TextView) item.findViewById(R.id.tv_uploader_name);
        TextView info = (TextView) item.findViewById(R.id.tv_info);
        InterestView interestView = (InterestView) item.findViewById(R.id.interest_view);
        // The icon area is 60x68 dp with a 19 dp bottom margin, converted to pixels for the
        // current screen.
        interestView.setIconLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.dpToPx(60.0F),
                ResourceUtils.dpToPx(68.0F)), ResourceUtils.dpToPx(19.0F));

        uploaderName.setTypeface(TypefaceManager.getTypeface());
        FontTextUtil.setFont(uploaderName, 0.7F);
        info.setTypeface(TypefaceManager.getTypeface());

        if (upUserInfoBean == null) {
            return;
        }
        // highlightName, when set, replaces the plain name.
        if(result.highlightName != null) {
            uploaderName.setText(result.highlightName);
        } else {
            uploaderName.setText(upUserInfoBean.name);
        }
        String iconUrl = "";
        // Takes the first icon's URL; with a null or empty icon list the URL stays empty.
        if (upUserInfoBean.getUserIcons() != null && upUserInfoBean.getUserIcons().size() > 0) {
            iconUrl = upUserInfoBean.getUserIcons().get(0).url;
        }
        info.setText(
                String.format(ResourceUtils.getString(R.string.online_search_upload_fans_count),
                        MediaUtils.formatCount(upUserInfoBean.followerCount)));
        ImageLoader.getInstance().load(context, imageLoader, iconUrl, icon);
        // Only a followed value of 1 counts as followed; 0 or any other value shows the
        // not-followed state and is passed on as "0".
        final boolean isFollowed = result.uploaderDetail.getFollowed() == 1;
        interestView.bindInterestData(isFollowed);
        InterestUpData upData = new InterestUpData(upUserInfoBean.uploaderId, iconUrl, upUserInfoBean.name, "",
                "17", String.valueOf(isFollowed ? 1 : 0));
        // Only when HostApp.isNews() is true are follower count, last publish time and description
        // copied into the follow data.
        if (HostApp.isNews()) {
            upData.followerCount = upUserInfoBean.followerCount;
            upData.lastPublishTime = upUserInfoBean.lastPublishTime;
            upData.desc = upUserInfoBean.desc;
        }
        interestView.setUpData(upData);
        // Example: canFollow 1 shows the follow button; 0 or any other value hides it.
        int canFollow = result.uploaderDetail.getCanFollow();
        if (canFollow == 1) {
            interestView.setVisibility(View.VISIBLE);
        } else {
            interestView.setVisibility(View.GONE);
        }

        // The detail page's follow state comes from result.followed, not from the uploaderDetail
        // value used for the button.
        item.setOnClickListener(v -> {
            Intent intent = new Intent(context, UploaderActivity.class);
            intent.putExtra("uploader_id", upUserInfoBean.getUploaderId());
            intent.putExtra("follow_state", result.followed == 1 ? 1 : 0);
            intent.putExtra("entry_from", 15);
            context.startActivity(intent);
            SearchReporter.reportUploaderClick(reportBean, pageType, upUserInfoBean.uploaderId);
        });
        // Recorded last, after every view on the card is set; reportExposure reads these ids in
        // order.
        uploaderIds.add(upUserInfoBean.getUploaderId());
    }

    /**
     * Sends once per reset: one aggregated exposure, then one trace event per recorded id. Each id
     * is paired with the complete result it was recorded from, in order.
     */
    private void reportExposure() {
        if (exposureReported) {
            return;
        }
        SearchReporter.reportUploaderExposure(reportBean, uploaderIds, pageType);

        List eventList = new ArrayList<>();
        int idIndex = 0;
        // The loop ends at whichever runs out first, results or ids, so at most one event is built
        // per complete result even when rebinds have left more ids than results.
        for (int i = 0; i < results.size() && idIndex < uploaderIds.size(); i++) {
            OnlineSearchResult result = results.get(i);
            if (result == null || result.uploaderDetail == null || result.uploaderDetail.getUploader() == null) {
                continue;
            }
            eventList.add(ReportHelper.createTraceEvent("000|004|02|051",
                    new InterestViewReportBean(null, uploaderIds.get(idIndex++), "17",
                            result.uploaderDetail.getFollowed() + "")));
        }
        // The trace events go out as one immediate batch, after the aggregated exposure.
        ReportFacade.onTraceImediateEvent(eventList);

        // Set only after both reports have been sent.
        exposureReported = true;
    }

    private void reportMoreClick() {
        // With no report bean nothing is sent; otherwise the bean is reset before each send.
        if (reportBean == null) {
            return;
        }
        reportBean.reset();
        // Only page types 1 and 2 have a click event; any other value sends nothing.
        if(pageType == 1){
            ReportFacade.onTraceDelayEvent("106|004|01|051", reportBean);
        }else if(pageType == 2){
            ReportFacade.onTraceDelayEvent("107|004|01|051", reportBean);
        }
    }
}
