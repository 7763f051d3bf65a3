/*
 * Binds a UgcUser whose item type is 2 into a follower row in the same way as the attention row,
 * but without the status-2 fallback, so the avatar, username and description always come from the
 * user. It adds a delete icon that appears only when layoutType is 1. Tapping that icon opens
 * RemoveFansDialog with the user's source, id, avatar and bound position, hands the dialog the
 * IntCallback, and then reports the removal click. Follow-toggle clicks report an
 * InterestViewClickReportBean, and a tap on the row routes to the uploader page.
 */
package com.vivo.video.uploader.ugcuploader.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.vivo.video.uploader.ugcuploader.bean.FansDeleteReportBean;
import com.vivo.video.uploader.ugcuploader.bean.InterestViewClickReportBean;
import com.vivo.video.uploader.ugcuploader.bean.UgcUser;
import com.vivo.video.uploader.ugcuploader.dialog.RemoveFansDialog;
import com.vivo.video.uploader.ugcuploader.listener.IntCallback;

/**
 * 粉丝页面--粉丝信息item
 */
public class FansUserItemDelegate implements ItemViewDelegate<UgcUser> {
    private Context context;
    private ImageOptions imageOptions;
    /**
     * listener is not called here; it is handed to each RemoveFansDialog opened from the delete
     * icon.
     */
    private IntCallback listener;
    /**
     * layoutType 1 shows the delete icon and gives the toggle an end margin; any other value hides
     * the icon.
     */
    private int layoutType;
    private String reportUpId;
    private String reportUpSource;

    public FansUserItemDelegate(Context context, ImageOptions imageOptions, IntCallback listener,
                                int layoutType, String reportUpId, String reportUpSource) {
        this.context = context;
        this.imageOptions = imageOptions;
        this.listener = listener;
        this.layoutType = layoutType;
        this.reportUpId = reportUpId;
        this.reportUpSource = reportUpSource;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_user_fans_item_view;
    }

    @Override
    public boolean isForViewType(UgcUser item, int position) {
        // Matches item type 2 only; types 1 and 3 go to the attention and self delegates.
        return item.getItemType() == 2;
    }

    @Override
    public void convert(CommonViewHolder holder, final UgcUser user, final int position) {
        ImageView userIcon = holder.getView(R.id.user_icon);
        TextView userName = holder.getView(R.id.user_name);
        TextView userSign = holder.getView(R.id.user_sign);
        ImageView deleteImg = holder.getView(R.id.user_delete);
        ImageLoader.getInstance().displayImage(context, user.getAvatar(), userIcon, imageOptions);
        userName.setText(user.getUsername());

        LinearLayout.LayoutParams userNameParams;
        // An empty or null description hides the sign line, clears the name's margins and centres
        // the name vertically. Otherwise the sign is shown and the name gets the top offset.
        if (TextUtils.isEmpty(user.getDescription())) {
            userSign.setVisibility(View.GONE);
            // 昵称垂直居中
            userNameParams = (LinearLayout.LayoutParams) userName.getLayoutParams();
            userNameParams.setMargins(0, 0, 0, 0);
            userNameParams.gravity = Gravity.CENTER_VERTICAL;
        } else {
            userSign.setVisibility(View.VISIBLE);
            userSign.setText(user.getDescription());
            userNameParams = (LinearLayout.LayoutParams) userName.getLayoutParams();
            int margin = ResourceUtils.getDimensionOffset(R.dimen.attention_fans_item_name_margin_top);
            userNameParams.setMargins(0, margin, 0, 0);
            userSign.setText(user.getDescription());
        }

        // This row's toggle has the id interest_back and gets the same pageSource of 15 as the
        // attention row.
        InterestView interestView = holder.getView(R.id.interest_back);
        InterestUpData upExtraData = new InterestUpData(
                user.getUserId(), false, user.getSource());
        upExtraData.pageSource = 15;
        interestView.setUpData(upExtraData);

        int focuseStatus = user.getFollowType();
        // followType 0 or 1 picks the follow/unfollow labels with the toggle on only for 1. Any
        // other value picks the mutual and followed-back labels with the toggle on only for 2.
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
            // 0 is reported when the toggle reads interested at callback time, and 1 otherwise.
            int focuseUpStatus = interestView.getInterestedStatus() ? 0 : 1;
            InterestViewClickReportBean reportBean = new InterestViewClickReportBean(
                    user.getUserId(), user.getSource(), focuseUpStatus, reportUpId, reportUpSource);
            ReportFacade.onTraceDelayEvent("020|001|01|156", reportBean);
        });

        // The toggle's layout params are cast to RelativeLayout.LayoutParams, so the toggle must
        // stay a direct child of a RelativeLayout in the item layout. Both branches set a 6dp top
        // margin; only the end margin differs.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) interestView.getLayoutParams();
        // For example, layoutType 1 sets the end margin to attention_fans_interest_view_margin_end
        // and shows the delete icon, while layoutType 0 sets the end margin to 0 and hides the
        // icon.
        if (layoutType == 1) {
            int margin = ResourceUtils.getDimensionOffset(R.dimen.attention_fans_interest_view_margin_end);
            lp.setMargins(0, ResourceUtils.dpToPx(6.0F), margin, 0);
            deleteImg.setVisibility(View.VISIBLE);
            deleteImg.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // position is the adapter position captured when this row was bound, and it is
                    // passed to the dialog along with the source, id and avatar.
                    RemoveFansDialog dialog = RemoveFansDialog.newInstance(
                            user.getSource(), user.getUserId(), user.getAvatar(), position
                    );
                    dialog.setListener(listener);
                    // context must be a FragmentActivity, because this cast supplies the fragment
                    // manager the dialog is shown with.
                    dialog.show(((FragmentActivity) context).getSupportFragmentManager(),
                            "RemoveFanConfirmDialogFragment");
                    // 删除埋点上报
                    FansDeleteReportBean deleteReportBean = new FansDeleteReportBean(
                            user.getUserId(), user.getSource()
                    );
                    // The removal click is reported right after the dialog is shown, before the
                    // user confirms anything.
                    ReportFacade.onTraceDelayEvent("018|001|01|156", deleteReportBean);
                }
            });
        } else {
            lp.setMargins(0, ResourceUtils.dpToPx(6.0F), 0, 0);
            deleteImg.setVisibility(View.GONE);
        }

        // A tap on the row opens the uploader page with this follower's id as uploader_id and the
        // follower's source.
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
