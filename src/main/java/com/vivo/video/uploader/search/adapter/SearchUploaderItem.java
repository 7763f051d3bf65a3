/*
 * Binds uploader rows (viewType 1, the value the search converter gives uploader entries) in the
 * online search list. Each bind fills in the name (highlighted when available), the follower count
 * and the avatar. It also sets up an InterestView follow control whose type and state match what
 * UploaderSearchReporter sends for the same rows. Tapping the row opens the uploader detail screen
 * and reports the click using the report bean and position fixed at construction.
 */
package com.vivo.video.uploader.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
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

public class SearchUploaderItem implements ItemViewDelegate<OnlineSearchResult> {

    Context context;
    private ImageLoadListener imageLoader;
    private TextView nameView;
    private TextView infoView;
    private ImageView iconView;
    private InterestView interestView;
    private OnlineSearchReportBean reportBean;
    private int position;

    /**
     * The report bean and position are stored once here. Every click from any row bound by this
     * delegate reports with these values.
     */
    public SearchUploaderItem(Context context, OnlineSearchReportBean reportBean, int position, ImageLoadListener imageLoader) {
        this.context = context;
        this.reportBean = reportBean;
        this.position = position;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_uploader_list_item;
    }

    @Override
    public boolean isForViewType(OnlineSearchResult item, int position) {
        return (item.viewType == 1);
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineSearchResult item, int position) {
        // A row without uploader data returns early, so a recycled view keeps whatever the
        // previous bind put there.
        if (item == null || item.uploaderDetail == null || item.uploaderDetail.getUploader() == null) {
            return;
        }
        UpUserInfoBean uploaderInfo = item.uploaderDetail.getUploader();
        iconView = (ImageView) holder.getView(com.vivo.video.uploader.R.id.img_icon);
        nameView = (TextView) holder.getView(com.vivo.video.uploader.R.id.tv_uploader_name);
        infoView = (TextView) holder.getView(com.vivo.video.uploader.R.id.tv_info);
        interestView = (InterestView) holder.getView(com.vivo.video.uploader.R.id.interest_view);

        nameView.setTypeface(TypefaceManager.getTypeface());
        infoView.setTypeface(TypefaceManager.getTypeface());

        // highlightName is built by OnlineSearchResultConverter from the uploader name and the
        // server highlights. When it is null, the plain name is shown instead.
        if (item.highlightName != null) {
            nameView.setText(item.highlightName);
            FontTextUtil.setFont(nameView, 0.7F);
            FontTextUtil.setFont(nameView, 0.7F);
        } else {
            FontTextUtil.setFont(nameView, 0.7F);
            FontTextUtil.setFont(nameView, 0.7F);
            nameView.setText(uploaderInfo.name);
        }

        // imgUrl stays empty when there are no icons. That empty value still goes to the image
        // loader and into the follow data.
        String imgUrl = "";
        if (uploaderInfo.getUserIcons() != null && uploaderInfo.getUserIcons().size() > 0) {
            imgUrl = uploaderInfo.getUserIcons().get(0).url;
        }
        // 粉丝数
        String info = String.format(ResourceUtils.getString(R.string.online_search_upload_fans_count),
                MediaUtils.formatCount(uploaderInfo.followerCount));
        infoView.setText(info);
        ImageLoader.getInstance().loadImage(context, imageLoader, imgUrl, iconView);

        // Only a followed value of exactly 1 counts as following. The same flag becomes the state
        // string "1" or "0" for the follow data.
        final boolean innerFollow = item.uploaderDetail.getFollowed() == 1;
        interestView.bindInterestData(innerFollow);
        // "17" is the same interest type UploaderSearchReporter uses when it reports exposure of
        // viewType 1 rows.
        String interestType = "17";
        String state = String.valueOf(innerFollow ? 1 : 0);
        InterestUpData data = new InterestUpData(uploaderInfo.uploaderId,imgUrl, uploaderInfo.name,
                "", interestType, state);
        // The follower count, last publish time and description are copied only when
        // HostApp.isNews() is true.
        if (HostApp.isNews()) {
            data.followerCount = uploaderInfo.followerCount;
            data.lastPublishTime = uploaderInfo.lastPublishTime;
            data.desc = uploaderInfo.desc;
        }
        interestView.setUpData(data);
        // The icon area is 72x66 dp with a 19 dp left margin. These are converted to pixels for
        // the current screen density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResourceUtils.dpToPx(72), ResourceUtils.dpToPx(66));
        int leftMargin = ResourceUtils.dpToPx(19);
        interestView.setIconLayoutParams(layoutParams, leftMargin);
        // The follow control is shown only when getCanFollow() returns 1; any other value hides
        // it.
        if (item.uploaderDetail.getCanFollow() == 1) {
            interestView.setVisibility(View.VISIBLE);
        } else {
            interestView.setVisibility(View.GONE);
        }

        // The click sends the uploader id, a follow_state taken from item.followed (1 only when it
        // equals 1) and entry_from 15. The activity is started before the click is reported.
        holder.getItemView().setOnClickListener(view -> {
            Intent intent = new Intent(context, UploaderActivity.class);
            intent.putExtra("uploader_id", uploaderInfo.getUploaderId());
            intent.putExtra("follow_state", item.followed == 1 ? 1 : 0);
            intent.putExtra("entry_from", 15);
            context.startActivity(intent);
            SearchReporter.reportUploaderClick(reportBean, this.position, uploaderInfo.getUploaderId());
        });
    }
}
