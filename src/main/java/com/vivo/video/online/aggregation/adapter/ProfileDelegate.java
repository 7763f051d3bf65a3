/*
 * Binds the type 2 profile header row that AggregationDetailConverter places first. It shows the
 * cover, a title with a leading collection icon, the uploader name, update count, play count, an
 * expandable summary and a collect button, all read from the item's ProfileBean. Tapping the
 * uploader name routes to the uploader page and reports through AggregationReporter. The collect
 * button only forwards to ProfileListener, which owns storing and any later rebind. The
 * ImageOptions field is built once per delegate and reused for every bind.
 */
package com.vivo.video.online.aggregation.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.view.UgcCollectionButton;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.aggregation.AggregationReporter;
import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.online.aggregation.bean.ProfileBean;
import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.smallvideo.R;

import vivo.comment.widget.ExpandableTextView;

public class ProfileDelegate implements ItemViewDelegate<AggregationDetailItemBean> {

    private Context context;
    private ProfileListener listener;
    /**
     * Loading and failure both show the default aggregation cover. Images are cached in memory and
     * on disk, center-cropped, with a corner radius of 5.
     */
    private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.aggregation_video_default_cover)
            .showImageOnFail(R.drawable.aggregation_video_default_cover)
            .cornerRadius(5f)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .build();

    public ProfileDelegate(Context context, ProfileListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aggregation_detail_profile_layout;
    }

    @Override
    public boolean isForViewType(AggregationDetailItemBean item, int position) {
        return item.getAggregationType() == 2;
    }

    @Override
    public void convert(CommonViewHolder holder, AggregationDetailItemBean item, int position) {
        // Nothing is bound for a null item or a missing profile, so the recycled views keep
        // whatever they last showed.
        if (item == null) {
            return;
        }

        final ProfileBean profileBean = item.getProfileBean();
        if (profileBean == null) {
            return;
        }

        AggregationDetailOutput.UserBean userBean = profileBean.getUser();

        // Empty-string defaults let a missing user, or one with empty fields, still bind; the
        // uploader area is then hidden.
        String userId = "";
        String upName = "";
        String source = "";
        if (userBean != null) {
            if (!TextUtils.isEmpty(userBean.getUserId())) {
                userId = userBean.getUserId();
            }

            if (!TextUtils.isEmpty(userBean.getNickname())) {
                upName = userBean.getNickname();
            }

            // Names longer than 10 characters are cut to 10 by StringUtils.truncate and get the
            // ugc_point string appended. For example, a 12-character nickname shows its first 10
            // characters plus that suffix.
            if (null != upName && upName.length() > 10) {
                upName = StringUtils.truncate(upName, 10) + ResourceUtils.getString7(R.string.ugc_point);
            }

            if (!TextUtils.isEmpty(userBean.getSource())) {
                source = userBean.getSource();
            }
        }

        ImageView cover = (ImageView) holder.getView(R.id.aggregation_cover);
        TextView noupTitle = (TextView) holder.getView(R.id.aggregation_title_no_data);
        FontTextUtil.setFont(noupTitle, 1.3f);
        LinearLayout upInfoLayout = (LinearLayout) holder.getView(R.id.user_area);
        // The uploader area is hidden exactly when there is no display name, which also covers a
        // null user.
        if (TextUtils.isEmpty(upName)) {
            upInfoLayout.setVisibility(View.GONE);
        } else {
            upInfoLayout.setVisibility(View.VISIBLE);
        }
        TextView user = (TextView) holder.getView(R.id.aggregation_user);
        // The copies are needed because the lambda below can only capture effectively final
        // locals, and userId and source are reassigned above.
        String finalUserId = userId;
        String finalSource = source;
        user.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("uploader_id", finalUserId);
            bundle.putString("source", finalSource);
            RouteDispatcher.routeWithExtra(context, LinkConstants.ugcUploaderUrl, bundle);
            // profileBean.getTitle() holds the aggregation id, as set by
            // AggregationDetailConverter.
            AggregationReporter.reportAggregationUpId(profileBean.getTitle(), finalUserId);
        });
        TextView status = (TextView) holder.getView(R.id.aggregation_update_statue);
        TextView playCount = (TextView) holder.getView(R.id.aggregation_play_count);
        ExpandableTextView summary = (ExpandableTextView) holder.getView(R.id.aggregation_description);
        summary.setContext(context);
        // The summary's toggles are drawn as icons. The contract text is a single "." whose one
        // character becomes the contract icon. The expand text is "...." whose fourth character
        // becomes the expand icon, leaving three dots before it.
        ImageSpan imageSpanContract = new ImageSpan(context, R.drawable.aggregation_detail_contract_img);
        ImageSpan imageSpanExpend = new ImageSpan(context, R.drawable.aggregation_detail_expend_img);
        SpannableStringBuilder contractBuilder = new SpannableStringBuilder(".");
        contractBuilder.setSpan(imageSpanContract, 0, 1, 1);
        SpannableStringBuilder expendBuilder = new SpannableStringBuilder("....");
        expendBuilder.setSpan(imageSpanExpend, 3, 4, 1);
        summary.setContractText(contractBuilder);
        summary.setExpendText(expendBuilder);
        summary.setSource(1);
        UgcCollectionButton collection = (UgcCollectionButton) holder.getView(R.id.aggregation_head_like);

        AggregationDetailOutput.AggregationCoverBean aggregationCoverBean = profileBean.getCover();
        String url = aggregationCoverBean != null ? aggregationCoverBean.getUrl() : "";
        ImageLoader.getInstance().displayImage(context, url, cover, imageOptions);
        String subTitle = profileBean.getSubtitle() != null ? profileBean.getSubtitle() : "";
        // The two leading spaces make room for the icon: the first is replaced by the
        // baseline-aligned collection icon, and the second keeps a gap before the subtitle. The
        // subtitle is cut to 15 characters, and a null subtitle is treated as empty, so only the
        // icon remains.
        SpannableString spannableString = new SpannableString("  " +
                StringUtils.truncate(subTitle, 15));
        ImageSpan span = new ImageSpan(context, R.drawable.ugc_topic_collection_icon, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        noupTitle.setText(spannableString);
        user.setText(upName);
        // count holds the aggregation's update count, inserted into the
        // ugc_aggregation_update_count format.
        status.setText(ResourceUtils.getFormattedString(R.string.ugc_aggregation_update_count,
                profileBean.getCount()));
        // fansCount carries the play count from the response; it is formatted compactly and
        // followed by the play label.
        playCount.setText(VideoFormat.formatCompactCountWithStyle(profileBean.getFansCount(),
                false) + ResourceUtils.getString7(R.string.ugc_aggregation_detail_play));
        summary.setContent(profileBean.getSummary(), 100);
        // The callback reads profileBean.isSelected() at tap time. Nothing in this class changes
        // that flag, so the listener receives the state the header was bound with. It must update
        // the data itself for the next bind to show a different state.
        collection.bindCollectState(profileBean.isSelected(),
                ResourceUtils.getString7(R.string.ugc_aggregation_uncollected),
                ResourceUtils.getString7(R.string.ugc_aggregation_collected), () -> {
            if (null != listener) {
                listener.onStoreChanged(profileBean.isSelected());
            }
        });
    }

    /**
     * Implemented by the page to handle collect taps; it receives the collected state recorded in
     * the profile bean.
     */
    public interface ProfileListener {
        void onStoreChanged(boolean isSelected);
    }
}
