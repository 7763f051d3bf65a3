/*
 * A RecyclerView item delegate that draws an uploader entry of item type 6 as a round avatar with
 * a name, in one of two looks: live (Lottie animation and tag shown, 42dp avatar, no color ring)
 * or idle (49dp avatar inside a visible color ring). Each bind calls initViews, which writes the
 * holder's views into instance fields, so those fields always point at the last bound row. Binding
 * also sends a delayed exposure report and restarts a pulsing scale animation, tracked per avatar
 * view in a WeakHashMap. For uploader type 2, a tap opens UploaderActivity at once. For every
 * other type, a tap first requests live detail over the network and, on success, either dispatches
 * to the live room or opens UploaderActivity.
 */
package com.vivo.video.uploader.attention.recycleview.item;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionUpListReportBean;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.output.LiveUploadDetail;
import com.vivo.video.uploader.net.output.LiveUploadDetailBean;
import com.vivo.video.uploader.storage.UpUserInfoEntity;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

import java.util.Map;
import java.util.WeakHashMap;

public class LiveUploaderItem implements ItemViewDelegate<UpUserInfoEntity> {
    private final String valueTwo = "2";
    private final String valueOne = "1";
    private final String valueZero = "0";
    /*logo*/
    private CircleImageView avatarView;

    /*uploader name*/
    private TextView nameView;

    /*live liveAnimation view*/
    private LottieAnimationView liveAnimation;
    /**
     * Ring drawn around the avatar; convert shows it only for idle uploaders and hides it for live
     * ones.
     */
    private View colorRingsView;

    /**
     * Caches avatars in memory and on disk, shows the default user icon while loading and on
     * error, and cross-fades the result in.
     */
    private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true).cacheOnDisk(true)
            .placeholder(R.drawable.online_video_default_user_icon)
            .error(R.drawable.online_video_default_user_icon)
            .crossFade(true).build();

    /**
     * Used to load images and start activities, and also cast to Activity when a live uploader is
     * tapped, so that path needs the delegate to be built with an Activity context.
     */
    private Context context;
    private ImageLoadListener imageLoader;
    /**
     * Maps each avatar view to its running AnimatorSet so a rebind can cancel the old set. The
     * weak keys let entries for views that are no longer referenced be dropped.
     */
    private final Map<View, AnimatorSet> scaleAnimators = new WeakHashMap<>();

    public LiveUploaderItem(Context context, ImageLoadListener imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uploader_list_live_for_head_discover_item;
    }

    @Override
    public boolean isForViewType(UpUserInfoEntity uploadersBean, int position) {
        // Claims only entries whose item type is 6; other delegates handle the remaining types.
        return uploadersBean.getItemType() == 6;
    }

    /**
     * Each call starts a new AnimatorSet that repeats forever, reversing between scale 1 and 0.88.
     * When not live both ends are 1f, so it runs with no visible change. Any set previously started
     * on the same view is cancelled first.
     */
    private void startScaleAnimation(View view, boolean isLive) {
        // Without this cancel, each rebind of a recycled view would stack another infinite
        // animator on the same scale properties.
        AnimatorSet previous = scaleAnimators.get(view);
        if (previous != null) {
            previous.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        scaleAnimators.put(view, animatorSet);
        // For a live row the scale goes from 1 to 0.88 in 750ms and back in another 750ms, so one
        // full pulse takes 1.5s.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, isLive ? 0.88f : 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, isLive ? 0.88f : 1f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        scaleX.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);

        // The set's duration is applied to each child animator, so it sets the length of a single
        // pass, not of the whole loop.
        animatorSet.setDuration(750);
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    @Override
    public void convert(CommonViewHolder holder, UpUserInfoEntity t, int position) {
        LiveUploadersBean uploadersBean = t.getLiveUploadersBean();
        // Entries without live data return before the views are set, so the holder keeps whatever
        // views it showed before; its click listener is cleared.
        if (uploadersBean == null) {
            holder.getItemView().setOnClickListener(null);
            return;
        }
        // 初始化view
        initViews(holder);

        // The same bean drives the tag, the animation, the ring, the size and the exposure report,
        // so all of them agree for one bind.
        boolean isLive = t.getLiveUploadersBean().isLive();
        ((TextView) holder.getView(R.id.up_icon_tag)).setVisibility(isLive ? View.VISIBLE : View.GONE);
        // 设置logo
        String logUrl = "";
        // When the icon list is null or empty, logUrl stays the empty string and is passed to the
        // loader as is.
        if (uploadersBean.getUserIcons() != null && uploadersBean.getUserIcons().size() > 0) {
            logUrl = uploadersBean.getUserIcons().get(0).getUrl();
        }

        ImageLoader.getInstance().displayImage(context, logUrl, avatarView, imageOptions);

        liveAnimation.setVisibility(isLive ? View.VISIBLE : View.INVISIBLE);
        // The layout params are changed in place. Both branches set the width, height, border and
        // ring, so a recycled view keeps nothing from its previous row.
        ViewGroup.LayoutParams lp = avatarView.getLayoutParams();
        if (isLive) {
            colorRingsView.setVisibility(View.GONE);
            avatarView.setBorderWidth(0);
            lp.height = ResourceUtils.dpToPx(42f);
            lp.width = ResourceUtils.dpToPx(42f);
        } else {
            colorRingsView.setVisibility(View.VISIBLE);
            avatarView.setBorderWidth(ResourceUtils.dpToPx(0f));
            lp.height = ResourceUtils.dpToPx(49f);
            lp.width = ResourceUtils.dpToPx(49f);
        }
        // 上报曝光
        reportExposure(t.getLiveUploadersBean());

        // Started after the size is set, and started for idle rows too, which keeps their scale at
        // 1.
        startScaleAnimation(avatarView, isLive);

        nameView.setText(uploadersBean.getName());

        // Type 2 opens the profile directly, with no network call. It sends fixed follow_state 1
        // and uploader_type 7, plus name, age, sex and fan count taken from the bound bean.
        if (t.getUploaderType() == 2) {
            holder.getItemView().setOnClickListener(v -> {
                Intent uploaderIntent = new Intent(context, UploaderActivity.class);
                uploaderIntent.putExtra("uploader_id", uploadersBean.getUploaderId());
                uploaderIntent.putExtra("follow_state", 1);
                uploaderIntent.putExtra("entry_from", 1);
                uploaderIntent.putExtra("uploader_type", 7);
                uploaderIntent.putExtra("user_name", uploadersBean.getName());
                // The avatar extra is added only when the first icon exists, so the activity may
                // get no user_avatar at all.
                if (uploadersBean.getUserIcons() != null && !uploadersBean.getUserIcons().isEmpty()
                        && uploadersBean.getUserIcons().get(0) != null) {
                    uploaderIntent.putExtra("user_avatar",
                            uploadersBean.getUserIcons().get(0).getUrl());
                }
                uploaderIntent.putExtra("user_age", uploadersBean.getAge());
                uploaderIntent.putExtra("user_sex", uploadersBean.getSex());
                uploaderIntent.putExtra("user_follow_num", uploadersBean.getFansCount());
                context.startActivity(uploaderIntent);
            });
            // This return keeps the network-backed listener below from replacing the one just set.
            return;
        }
        // For other types each tap sends a new detail request, and nothing happens until the
        // response arrives.
        holder.getItemView().setOnClickListener(v -> {
            // 前往直播间请求一下数据
            EasyNet.startRequest(UploaderUrls.liveDetail,
                    new LiveUploadDetailBean(uploadersBean.getUploaderId()), new INetCallback<LiveUploadDetail>() {
                        @Override
                        public void onSuccess(NetResponse<LiveUploadDetail> netResponse) {
                            // A response without data or without an uploader ends here, so the tap
                            // has no effect.
                            LiveUploadDetail detail = netResponse.getData();
                            if (detail == null || detail.getUploader() == null) {
                                return;
                            }
                            // The branch is chosen by the live flag captured at bind time, not by
                            // the response. The click report's last field is "1" here and "0" in
                            // the other branch.
                            if (uploadersBean.isLive()) {
                                ReportFacade.onTraceImmediateEvent("066|003|01|051",
                                        new AttentionUpListReportBean(
                                                t.getUploaderId(), "1", "2", "1"));
                                // Channel, child channel and partner uploader ids come from the
                                // response and are each passed through IdUtils.safeId.
                                OnlineDispatcherProxy.getInstance()
                                        .reportVideoEvent((Activity) context,
                                                IdUtils.safeId(detail.getUploader().getChannelId()),
                                                IdUtils.safeId(detail.getUploader().getChildChannelId()), 1,
                                                IdUtils.safeId(detail.getUploader().getPartnerUploaderId()),
                                                3);
                            } else {
                                ReportFacade.onTraceImmediateEvent("066|003|01|051",
                                        new AttentionUpListReportBean(
                                                t.getUploaderId(), "1", "2", "0"));
                                // Unlike the type 2 path, follow_state comes from the response's
                                // followed value, and uploader_type is 6.
                                Intent intent = new Intent(context, UploaderActivity.class);
                                intent.putExtra("uploader_id", uploadersBean.getUploaderId());
                                intent.putExtra("follow_state", detail.getFollowed());
                                intent.putExtra("entry_from", 1);
                                intent.putExtra("uploader_type", 6);
                                context.startActivity(intent);
                            }
                        }

                        // Failures are ignored, so a failed request leaves the tap without any
                        // visible result.
                        @Override
                        public void onFailure(NetException e) {

                        }
                    });
        });
    }

    /**
     * 上报曝光数据
     */
    private void reportExposure(LiveUploadersBean bean) {
        if (bean == null) {
            return;
        }
        // The last field is "1" for live and "0" otherwise, matching the click reports sent from
        // convert.
        ReportFacade.onTraceDelayEvent("066|003|02|051",
                new AttentionUpListReportBean(
                        bean.getUploaderId(), "1", "2", bean.isLive() ? "1" : "0"));
    }

    /**
     * Overwrites the shared view fields on every bind. The click lambdas in convert capture the
     * bean, not these fields, so they are unaffected by later binds.
     */
    private void initViews(CommonViewHolder holder) {
        colorRingsView = holder.getView(R.id.id_up_color_rings);
        liveAnimation = (LottieAnimationView) holder.getView(R.id.lottie_live);

        avatarView = (CircleImageView) holder.getView(R.id.img_icon);
        nameView = (TextView) holder.getView(R.id.tv_uploader_name);
        nameView.setTypeface(TypefaceManager.getTypeface());
    }
}
