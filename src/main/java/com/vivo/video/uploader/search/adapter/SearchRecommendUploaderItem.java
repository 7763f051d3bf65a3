/*
 * Binds one recommended uploader row, showing the avatar, name, description, follower and play
 * counts and a follow button, and opens the uploader page on tap. The report bean and position are
 * fixed at construction and shared by every row this delegate binds. The click listener captures
 * the row's own result and uploader bean, so each row reports and navigates for its own uploader.
 */
package com.vivo.video.uploader.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.search.OnlineSearchResult;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

/**
 * Delegate for recommended uploader rows (viewType 7). The view fields are overwritten on every
 * convert and hold only the last bound row.
 */
public class SearchRecommendUploaderItem implements ItemViewDelegate<OnlineSearchResult> {

    Context context;
    private OnlineSearchReportBean reportBean;
    /**
     * Fixed at construction, not the adapter position; convert ignores its own position argument,
     * and click reports carry this value.
     */
    private int position;
    private ImageView iconView;
    private TextView nameView;
    private TextView signView;
    private TextView infoView;
    private InterestView interestView;
    private ImageLoadListener imageLoader;

    public SearchRecommendUploaderItem(Context context, OnlineSearchReportBean bean, int position,
            ImageLoadListener imageLoader) {
        this.context = context;
        this.reportBean = bean;
        this.position = position;
        this.imageLoader = imageLoader;
    }


    @Override
    public int getLayoutId() {
        return R.layout.online_search_recommend_uploader_list_item;
    }

    @Override
    public boolean isForViewType(OnlineSearchResult item, int position) {
        return item.viewType == 7;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineSearchResult result, int i) {
        // Rows without uploader data return before any view is touched, so the holder keeps
        // whatever it showed before.
        if (result == null || result.uploaderDetail == null || result.uploaderDetail.getUploader() == null) {
            return;
        }

        final UpUserInfoBean upUserInfoBean = result.uploaderDetail.getUploader();
        iconView = holder.getView(com.vivo.video.uploader.R.id.img_icon);
        nameView = holder.getView(com.vivo.video.uploader.R.id.tv_uploader_name);
        signView = holder.getView(com.vivo.video.uploader.R.id.tv_sign_name);
        infoView = holder.getView(com.vivo.video.uploader.R.id.tv_info);
        interestView = holder.getView(com.vivo.video.uploader.R.id.interest_view);

        nameView.setTypeface(TypefaceManager.getTypeface());
        signView.setTypeface(TypefaceManager.getTypeface());
        infoView.setTypeface(TypefaceManager.getTypeface());

        nameView.setText(upUserInfoBean.name);
        FontTextUtil.setFont(nameView, 0.7F);

        signView.setText(upUserInfoBean.desc);
        String iconUrl = "";
        // Uses the first icon URL, or an empty string when the list is null or empty.
        if (upUserInfoBean.getUserIcons() != null && upUserInfoBean.getUserIcons().size() > 0) {
            iconUrl = upUserInfoBean.getUserIcons().get(0).url;
        }
        // The format string takes the follower count and then the play count, each compacted by
        // MediaUtils.formatCount.
        String infoDedailString = String.format(ResourceUtils.getString(com.vivo.video.uploader.R.string.flower_info),
                MediaUtils.formatCount(upUserInfoBean.followerCount),
                MediaUtils.formatCount(upUserInfoBean.playCount));
        infoView.setText(infoDedailString);

        ImageLoader.getInstance().load(context, imageLoader, iconUrl, iconView);
        // The follow state is true only when getFollowed() returns 1, and it is sent as "1" or "0"
        // with the follow data.
        final boolean isFollowed = result.uploaderDetail.getFollowed() == 1;
        interestView.bindInterestData(isFollowed);
        InterestUpData upData = new InterestUpData(upUserInfoBean.uploaderId, iconUrl, upUserInfoBean.name,
                "", "16", String.valueOf(isFollowed ? 1 : 0));
        // News hosts also get follower count, last publish time and description copied into the
        // follow data.
        if(HostApp.isNews()){
            upData.followerCount = upUserInfoBean.followerCount;
            upData.lastPublishTime = upUserInfoBean.lastPublishTime;
            upData.desc = upUserInfoBean.desc;
        }
        interestView.setUpData(upData);

        // The detail page's follow state comes from result.followed rather than from uploaderDetail.
        holder.getItemView().setOnClickListener(v -> {
            Intent intent = new Intent(context, UploaderActivity.class);
            intent.putExtra("uploader_id", upUserInfoBean.getUploaderId());
            intent.putExtra("follow_state", result.followed == 1 ? 1 : 0);
            intent.putExtra("entry_from", 15);
            context.startActivity(intent);
            // Sent after the activity is started, with the constructor's position rather than the
            // row index.
            SearchReporter.reportRecommendClick(reportBean, position, upUserInfoBean.getUploaderId());
        });
        // The icon area is 72x66 dp with a 19 dp bottom margin, converted to pixels; it is applied
        // last, after the follow data is bound.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ResourceUtils.dpToPx(72.0F),
                ResourceUtils.dpToPx(66.0F));
        int bottomMargin = ResourceUtils.dpToPx(19.0F);
        interestView.setIconLayoutParams(params, bottomMargin);
    }
}
