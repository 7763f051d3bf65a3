/*
 * Binds a UgcUser whose item type is 1 into a followed-user row with an avatar, a name, an
 * optional description, a follow toggle and a tap target. isForViewType selects this delegate,
 * getLayoutId names its layout, and convert fills the row. convert reads status, followType,
 * description, id and source from the user. A click on the follow toggle reports an
 * InterestViewClickReportBean that carries the page's reportUpId and reportUpSource, and a tap on
 * the row routes to the uploader page for that user.
 */
package com.vivo.video.uploader.ugcuploader.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.ugcuploader.bean.InterestViewClickReportBean;
import com.vivo.video.uploader.ugcuploader.bean.UgcUser;
import com.vivo.video.uploader.ugcuploader.listener.IntCallback;

/**
 * 关注页面--用户信息item代理
 */
public class AttentionUserItemDelegate implements ItemViewDelegate<UgcUser> {
    private Context context;
    private ImageOptions imageOptions;
    private IntCallback listener;
    private int layoutType;
    /**
     * reportUpId and reportUpSource are the page-level up id and source that go into every
     * follow-click report; they are not the clicked user's values.
     */
    private String reportUpId;
    private String reportUpSource;

    public AttentionUserItemDelegate(Context context, ImageOptions imageOptions, IntCallback listener,
                                     int layoutType, String reportUpId, String reportUpSource) {
        this.context = context;
        this.imageOptions = imageOptions;
        this.layoutType = layoutType;
        this.listener = listener;
        this.reportUpId = reportUpId;
        this.reportUpSource = reportUpSource;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_user_attention_item_view;
    }

    @Override
    public boolean isForViewType(UgcUser item, int position) {
        // This delegate matches item type 1, FansUserItemDelegate matches 2 and
        // SelfUserItemDelegate matches 3, so only one of these three delegates matches a given
        // item.
        return item.getItemType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, final UgcUser user, final int position) {
        int status = user.getStatus();

        // 头像
        ImageView imgIcon = holder.getView(R.id.user_icon);
        // When status is 2 the row shows the bundled default icon and the raw user id in place of
        // the avatar and username; any other status loads the avatar.
        if (status == 2) {
            imgIcon.setImageResource(R.drawable.ugc_video_default_user_icon);
        } else {
            ImageLoader.getInstance().displayImage(context, user.getAvatar(), imgIcon, imageOptions);
        }

        // 昵称
        TextView userName = holder.getView(R.id.user_name);
        userName.setText(status == 2 ? user.getUserId() : user.getUsername());

        // 用户简介
        TextView userSign = holder.getView(R.id.user_sign);
        LinearLayout.LayoutParams userRParams;
        // Status 2 hides the description even when one is present. With the description gone, the
        // name loses its margins and is centred vertically.
        if (TextUtils.isEmpty(user.getDescription()) || status == 2) {
            userSign.setVisibility(View.GONE);
            // 昵称垂直居中
            userRParams = (LinearLayout.LayoutParams) userName.getLayoutParams();
            userRParams.setMargins(0, 0, 0, 0);
            userRParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            userSign.setVisibility(View.VISIBLE);
            userSign.setText(user.getDescription());
            userRParams = (LinearLayout.LayoutParams) userName.getLayoutParams();
            // When a description is shown, the name gets the attention_fans_item_name_margin_top
            // offset above it so the two lines stack.
            int dimens = ResourceUtils.getDimensionOffset(R.dimen.attention_fans_item_name_margin_top);
            userRParams.setMargins(0, dimens, 0, 0);
            userSign.setText(user.getDescription());
        }

        // 关注状态
        InterestView interestView = holder.getView(R.id.attention_interest);
        // The toggle is given this user's id and source with pageSource 15; the false argument is
        // passed as it stands.
        InterestUpData upExtraData = new InterestUpData(
                user.getUserId(), false, user.getSource());
        upExtraData.pageSource = 15;
        interestView.setUpData(upExtraData);

        int focuseStatus = user.getFollowType();
        // followType 0 or 1 uses the plain follow/unfollow labels and sets the toggle on only for
        // 1. Any other value uses the mutual and followed-back labels and sets the toggle on only
        // for 2. For example, followType 3 takes the second label set with the toggle off.
        if (focuseStatus == 0
                || focuseStatus == 1) {
            interestView.setUgcInterestedText(ResourceUtils.getString7(R.string.interest_view_interested));
            interestView.setUgcUnInterestedText(ResourceUtils.getString7(R.string.interest_view_uninterested));
            interestView.setInterested(focuseStatus == 1 ? true : false);
        } else {
            interestView.setUgcInterestedText(ResourceUtils.getString7(R.string.interest_view_interested_each));
            interestView.setUgcUnInterestedText(ResourceUtils.getString7(R.string.interest_view_be_interested));
            interestView.setInterested(focuseStatus == 2 ? true : false);
        }
        interestView.setViewClickListener((clickedView, clickData) -> {
            // The reported status is 0 when the toggle reads interested at callback time and 1
            // otherwise; for example, a toggle still reporting true yields 0.
            int focuseUpStatus = interestView.getInterestedStatus() ? 0 : 1;
            InterestViewClickReportBean reportBean = new InterestViewClickReportBean(
                    user.getUserId(),
                    user.getSource(),
                    focuseUpStatus,
                    reportUpId, reportUpSource);
            ReportFacade.onTraceDelayEvent("020|001|01|156", reportBean);
        });

        // A tap anywhere on the row opens the uploader page and passes this user's id as
        // uploader_id together with the user's source.
        holder.getView(R.id.root_view).setOnClickListener(new ThrottledClickListener() {

            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("uploader_id", user.getUserId());
                bundle.putString("source", user.getSource());
                RouteDispatcher.routeWithExtra(context, LinkConstants.ugcUploaderUrl, bundle);
            }
        });
    }
}
