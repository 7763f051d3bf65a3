/*
 * Binds live-uploader rows (item type 6). Each convert call looks up the row's views into fields,
 * loads the avatar and sizes it, and pulses it while the uploader is live. It then fills name,
 * signature and fan count, and wires the follow control and row click to the shared
 * OnUploaderActionListener. It also traces an exposure event. One instance serves every type-6
 * row, so the view fields hold whichever row was bound last. Pulse animations are kept per view in
 * a weak map, so a recycled view's old pulse can be cancelled before a new one starts.
 */
package com.vivo.video.uploader.recommend.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.LiveInterestView;
import com.vivo.video.online.util.VideoTypeMapper;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionUpListReportBean;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.attention.block.RecommendUpListBlock;
import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.storage.UploaderItem;

import java.util.Map;
import java.util.WeakHashMap;

public class LiveUploaderDelegate implements ItemViewDelegate<UploaderItem>  {


    Context context;
    /**
     * These view references are reassigned by bindViews on every convert, so they are only
     * meaningful inside the current convert call.
     */
    private LiveInterestView interestView;
    private CircleImageView icon;
    private TextView nameView;
    private ImageLoadListener imageLoader;
    private String reportSource;
    private TextView signView;
    private TextView infoView;
    /**
     * Shared by every avatar load: cached in memory and on disk, with the default user icon shown
     * while loading and on failure.
     */
    private ImageOptions displayOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.online_video_default_user_icon)
            .showImageOnFail(R.drawable.online_video_default_user_icon)
            .considerExifParams(true)
            .build();
    private LottieAnimationView lottieView;
    /**
     * At most one pulse per avatar view. Weak keys let an entry go once its view is collected, and
     * playScaleAnimation removes and cancels the old set before adding another.
     */
    private final Map<View, AnimatorSet> scaleAnimators = new WeakHashMap<>();

    /**
     * May be null; both click handlers check for null and then do nothing.
     */
    UploaderAdapter.OnUploaderActionListener listener;

    public LiveUploaderDelegate(final Context context, UploaderAdapter.OnUploaderActionListener listener, String reportSource, ImageLoadListener loadListener) {
        this.context = context;
        this.listener = listener;
        this.reportSource = reportSource;
        this.imageLoader = loadListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uploader_list_live_item;
    }

    @Override
    public boolean isForViewType(UploaderItem itemData, int position) {
        // Matches the key 6 under which UploaderAdapter registers this delegate.
        return itemData.type == 6;
    }

    // Pulses the avatar while the uploader is live; otherwise the scale stays at 1.
    private void playScaleAnimation(View view, boolean isLive) {
        // Removing before the live check means a view rebound as not live ends with no animation
        // and no map entry.
        AnimatorSet previous = scaleAnimators.remove(view);
        if (previous != null) {
            previous.cancel();
        }
        // Resets the scale so a pulse cancelled mid-cycle does not leave the avatar shrunk.
        view.setScaleX(1);
        view.setScaleY(1);
        if (!isLive) {
            return;
        }
        AnimatorSet mAmsForwardValue = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, isLive? 0.88f : 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, isLive?0.88f : 1);

        // An infinite reverse repeat shrinks the avatar from 1 to 0.88 and back, 750 ms each way,
        // until the next bind of this view cancels it.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);

        mAmsForwardValue.setDuration(750);
        mAmsForwardValue.play(scaleX).with(scaleY);
        // Stored before starting so the next bind of the same view can find and cancel it.
        scaleAnimators.put(view, mAmsForwardValue);
        mAmsForwardValue.start();
    }


    @Override
    public void convert(final CommonViewHolder holder, UploaderItem item, final int position) {
        // With no live data the method returns at once, and the views keep whatever the previous
        // bind left in them.
        if(item == null || item.upLiveUserInfoBean == null){
            return;
        }

        final LiveUploadersBean liveData = item.upLiveUserInfoBean;
        // Must run before any view field is read below, since the fields may still point at
        // another row's views.
        bindViews(holder);
        boolean isLive = item.upLiveUserInfoBean.isLive();
        TextView tagTextView = ((TextView)holder.getView(R.id.up_icon_tag));
        tagTextView.setVisibility(isLive? View.VISIBLE : View.GONE);

        // Uses the first icon URL, or an empty string when the list is null or empty. The same
        // value goes into the interest data below.
        String imgUrl = liveData.getUserIcons() != null && liveData.getUserIcons().size() > 0 ? liveData.getUserIcons().get(0).getUrl() : "";
        ImageLoader.getInstance().displayImage(context, imgUrl, icon, displayOptions);

        playScaleAnimation(icon, isLive);

        // INVISIBLE rather than GONE keeps the animation's layout space when the uploader is not
        // live.
        lottieView.setVisibility(isLive? View.VISIBLE : View.INVISIBLE);
        ViewGroup.LayoutParams iconLayout = icon.getLayoutParams();
        // Live avatars are 45dp with no border; others take the 64dp dimension with a small
        // border. Both branches set width and height, so a recycled view does not keep the other
        // state's size.
        if (isLive) {
            icon.setBorderWidth(0);
            iconLayout.height = ResourceUtils.dpToPx(45);
            iconLayout.width = ResourceUtils.dpToPx(45);
        } else {
            icon.setBorderWidth((int) ResourceUtils.getDimension(R.dimen.uploader_user_icon_civ_border_width_small));
            iconLayout.height = (int) ResourceUtils.getDimension(R.dimen.uploader_user_icon_size_64dp_2px);
            iconLayout.width = (int) ResourceUtils.getDimension(R.dimen.uploader_user_icon_size_64dp_2px);
        }

        // Runs on every bind, so a row scrolled back into view is reported again.
        reportExposure(liveData);

        nameView.setText(liveData.getName());


        FontTextUtil.setFont(nameView, 0.7f);
        DisplayUtils.setVisibility(interestView, View.VISIBLE);
        interestView.bindInterestData(item.isInterest);
        // The uploader id fills both the first and the fourth slot; the last value comes from
        // getLiveUserTypeCode.
        InterestUpData upData = new InterestUpData(
                liveData.getUploaderId(),
                imgUrl,
                liveData.getName(),
                liveData.getUploaderId(),
                "4",
                String.valueOf(1),
                getLiveUserTypeCode(liveData)
        );

        interestView.setUpData(upData);

        if(RecommendUpListBlock.isFollowEnabled()){
            interestView.setModifyHeight(true);
        }

        // Reads the adapter position at click time rather than the bound position, so the index
        // reflects rows inserted or removed after binding.
        interestView.setViewClickListener((view, data) -> {
            if(listener == null){
                return;
            }

            listener.onInterestClick(holder.getAdapterPosition());
        });
        // The click is forwarded first, then traced with the report source. In the news host the
        // report source is mapped through VideoTypeMapper.
        holder.getItemView().setOnClickListener(v -> {
            if(listener == null){
                return;
            }
            listener.onItemClick(item);
                    ReportFacade.onTraceImmediateEvent("000|005|01|051",
                            new ReportUploaderUserIconBean(null, liveData.getUploaderId()
                                    , HostApp.isNews() ? VideoTypeMapper.mapTypeCodeFromInt(reportSource) : reportSource));
        });
        // Every row gets the same 72x66dp icon area, plus a 19dp value for the interest view's
        // icon layout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ResourceUtils.dpToPx(72), ResourceUtils.dpToPx(66));

        int lighView = ResourceUtils.dpToPx(19);

        interestView.setIconLayout(layoutParams, lighView);
        bindSignAndFans(isLive, liveData.getSignature(), liveData.getFansCount(), liveData.getLiveUserType());
    }

    private void bindSignAndFans(boolean isLive, String signature, int fansCount, int liveUserType){
        // User type 2 hides both lines with INVISIBLE, keeping their space. Any other type shows
        // them and fills them below.
        if (liveUserType == 2) {
            signView.setVisibility(View.INVISIBLE);
            infoView.setVisibility(View.INVISIBLE);
        } else {
            signView.setVisibility(View.VISIBLE);
            infoView.setVisibility(View.VISIBLE);
            // A null or empty signature falls back to the live default text when live, or to the
            // common placeholder otherwise.
            if (TextUtils.isEmpty(signature)){
                if (isLive) {
                    signView.setText(ResourceUtils.getString(R.string.recommend_live_uploader_default_signame));
                } else {
                    signView.setText(ResourceUtils.getString(R.string.common_user_signature));
                }
            } else {
                signView.setText(signature);
            }

            // Example: a fansCount of 0 or less hides the fan line. A positive count is shortened
            // by MediaUtils.formatCount and put into the fans_count string.
            if(fansCount > 0){
                String fansCountStr = MediaUtils.formatCount(fansCount);
                infoView.setText(ResourceUtils.getFormattedString(R.string.fans_count, fansCountStr));
            } else {
                infoView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Type code reported with the interest data, chosen by the live user type.
     */
    private String getLiveUserTypeCode(LiveUploadersBean liveData){
        // A null bean gives "1", type 1 gives "2", and every other type, including 2, gives "3".
        if (liveData == null) {
            return String.valueOf(1);
        }

        if (liveData.getLiveUserType() == 1) {
            return "2";
        } else {
            return "3";
        }
    }

    private void reportExposure(LiveUploadersBean liveData) {
        if(liveData == null){
            return;
        }

        // The last field is "1" while live and "0" otherwise. Exposure uses the delayed trace,
        // while clicks use the immediate one.
        ReportFacade.onTraceDelayEvent("066|003|02|051",
                new AttentionUpListReportBean(liveData.getUploaderId(),
                        "1", "2", liveData.isLive() ? "1" : "0"));
    }

    /**
     * Looks up the views from this holder and reapplies the shared typeface to the three text
     * views on each bind.
     */
    private void bindViews(CommonViewHolder holder){
        lottieView = (LottieAnimationView)holder.getView(R.id.lottie_live);
        icon = (CircleImageView) holder.getView(R.id.img_icon);
        nameView = (TextView) holder.getView(R.id.tv_uploader_name);
        signView = (TextView) holder.getView(R.id.tv_sign_name);
        infoView = (TextView) holder.getView(R.id.tv_info);
        interestView = (LiveInterestView) holder.getView(R.id.interest_view);

        nameView.setTypeface(TypefaceManager.getTypeface());
        signView.setTypeface(TypefaceManager.getTypeface());
        infoView.setTypeface(TypefaceManager.getTypeface());
    }
}
