/*
 * Binds ordinary uploader rows (item type 1). Each convert call looks up the row's views and marks
 * the avatar with a tag and a yellow ring when the uploader has published since the locally stored
 * time. It fills name, description and follower/play counts, and loads the avatar through the
 * supplied load listener. It then wires the follow control and row click to the shared listener.
 * The view fields are overwritten on every bind and hold only the latest row's views.
 */
package com.vivo.video.uploader.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.block.RecommendUpListBlock;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.storage.UploaderItem;

public class UploaderListDelegate implements ItemViewDelegate<UploaderItem>  {

    Context context;
    private InterestView interestView;
    private ImageView avatarView;
    private TextView nameView;
    private ImageLoadListener imageLoader;
    private String reportSource;
    private TextView signView;
    private TextView infoView;
    public UploaderListDelegate(final Context context, UploaderAdapter.OnUploaderActionListener listener, String reportSource, ImageLoadListener loadListener) {
        this.context = context;
        this.listener = listener;
        this.reportSource = reportSource;
        this.imageLoader = loadListener;
    }

    /**
     * May be null; both click handlers check for null and then do nothing.
     */
    UploaderAdapter.OnUploaderActionListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.uploader_list_item;
    }

    @Override
    public boolean isForViewType(UploaderItem itemData, int position) {
        // Matches the key 1 under which UploaderAdapter registers this delegate.
        return itemData.type == 1;
    }

    @Override
    public void convert(final CommonViewHolder holder, UploaderItem item, final int position) {
        // Without uploader data the method returns at once, and a recycled view keeps its previous
        // contents.
        if(item == null || item.upUserInfoBean == null){
            return;
        }

        final UpUserInfoBean upUser = item.upUserInfoBean;
        avatarView = (ImageView) holder.getView(R.id.img_icon);
        nameView = (TextView) holder.getView(R.id.tv_uploader_name);
        signView = (TextView) holder.getView(R.id.tv_sign_name);
        infoView = (TextView) holder.getView(R.id.tv_info);
        interestView = (InterestView) holder.getView(R.id.interest_view);
        DisplayUtils.setVisibility(interestView, View.VISIBLE);

        nameView.setTypeface(TypefaceManager.getTypeface());
        signView.setTypeface(TypefaceManager.getTypeface());
        infoView.setTypeface(TypefaceManager.getTypeface());
        // The uploader has published since the locally stored publish time.
        boolean hasNewPublish = item.upUserInfoBean.getLocalLastPublishTime() > 0 && item.upUserInfoBean.getLocalLastPublishTime() < item.upUserInfoBean.getLastPublishTime();
        // Example: a local time of 100 and a last publish time of 200 show the tag. A local time
        // of 0 never does, whatever the last publish time.
        TextView tagTextView = ((TextView)holder.getView(R.id.up_icon_tag));
        tagTextView.setVisibility(hasNewPublish? View.VISIBLE : View.GONE);

        CircleImageView circleImageView = (CircleImageView)holder.getView(R.id.id_up_color_rings);
        // Both branches set the ring color, so a recycled ring never keeps the previous row's
        // yellow.
        if(hasNewPublish) {
            circleImageView.setBorderColor(ResourceUtils.getColor(R.color.cycle_image_view_border_color_yellow));
        } else {
            circleImageView.setBorderColor(ResourceUtils.getColor(R.color.up_icon_border));
        }

        nameView.setText(upUser.name);
        FontTextUtil.setFont(nameView, 0.7f);
        signView.setText(upUser.desc);
        // Uses the first icon URL, or an empty string when the list is null or empty; it is reused
        // for the interest data.
        String imgUrl = upUser.getUserIcons() != null && upUser.getUserIcons().size() > 0 ? upUser.getUserIcons().get(0).url : "";
        // flower_info takes two shortened counts, followers first and then plays.
        String flower = String.format(ResourceUtils.getString(R.string.flower_info), MediaUtils.formatCount(upUser.followerCount), MediaUtils.formatCount(upUser.playCount));
        infoView.setText(flower);
        // Unlike the live row, this load goes through the ImageLoadListener given to the
        // constructor rather than fixed display options.
        ImageLoader.getInstance().loadImage(context, imageLoader, imgUrl, avatarView);

        interestView.bindInterestData(item.isInterest);
        // Follow state becomes "1" or "0". The type code is "15" when followed and "14" otherwise,
        // and the fourth slot is left empty.
        int interested = (item.isInterest ? 1 : 0);
        String typeCode = item.isInterest ? "15" : "14";
        InterestUpData upData = new InterestUpData(
                upUser.uploaderId,
                imgUrl,
                upUser.name,
                "",
                typeCode,
                String.valueOf(interested)
        );

        // Only the news host gets follower count, last publish time and description in the
        // interest data.
        if(HostApp.isNews()) {
            upData.followerCount = upUser.followerCount;
            upData.lastPublishTime = upUser.lastPublishTime;
            upData.desc = upUser.desc;
        }
        interestView.setUpData(upData);

        if (RecommendUpListBlock.isFollowEnabled()) {
            interestView.setModifyHeight(true);
        }
        // Reads the adapter position at click time, so the index reflects rows moved after
        // binding.
        interestView.setViewClickListener((v, data) -> {
            if(listener == null){
                return;
            }
            listener.onInterestClick(holder.getAdapterPosition());
        });

        // The uploader id for the trace is read from the item when the click happens, after the
        // listener has been called.
        holder.getItemView().setOnClickListener(v -> {
            if(listener == null){
                return;
            }
            listener.onItemClick(item);
                    ReportFacade.onTraceImmediateEvent("000|005|01|051",
                            new ReportUploaderUserIconBean(null, item.upUserInfoBean.uploaderId,
                                    HostApp.isNews() ? VideoTypeMapper.mapTypeCodeFromInt(reportSource) : reportSource));
        });

        // Uses the same 72x66dp area and 19dp value as the live row, but through
        // setIconLayoutParams.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ResourceUtils.dpToPx(72), ResourceUtils.dpToPx(66));

        int lighView = ResourceUtils.dpToPx(19);
        interestView.setIconLayoutParams(layoutParams, lighView);
    }


}
