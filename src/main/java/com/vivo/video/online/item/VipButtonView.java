/*
 * Shows a VIP button whose colours come from a content item, and opens a destination chosen by
 * that item's element type when tapped. bindData accepts only templates of module type 9. It takes
 * the content at the given position and stores it, together with the template, as tags on the
 * background view. onButtonClick reads those tags back to open a topic page, the VIP pay page or a
 * deep link. initViews must run first, since it finds the views and sets the click listener.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoItem;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.service.LongVideoServiceProxy;

import java.util.List;

public class VipButtonView extends RelativeLayout implements OnlineItemView {

    private View bgView;
    private TextView textView;
    private ImageView arrowView;
    private View rootView;

    public VipButtonView(Context context, ListenerBroadcaster listenerBroadcaster) {
        super(context);
        inflateLayout(context);
    }

    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.long_video_vip_button_layout, this);
    }

    @Override
    public void initViews() {
        bgView = findViewById(R.id.long_video_vip_btn_bg);
        textView = findViewById(R.id.long_video_vip_tv);
        arrowView = findViewById(R.id.long_video_vip_btn_arrows);
        rootView = findViewById(R.id.vip_btn_root_view);
        // Text and arrow start visible. bindData only ever hides the whole root view, never these
        // two.
        DisplayUtils.setVisibility(textView, View.VISIBLE);
        DisplayUtils.setVisibility(arrowView, View.VISIBLE);
        bgView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onButtonClick(v);
            }
        });
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> fatherAdapter, RecyclerView.RecycledViewPool sharedPool, VideoTemplate class_obj, int position) {
        if (class_obj == null || class_obj.getModuleType() != 9){
            // 如果类型不是
            return;
        }

        // The views from initViews are required; without them the bind is skipped.
        if (bgView == null || textView == null || arrowView == null || rootView == null) {
            return;
        }

        List<MediaContent> mediaContentList = class_obj.getContents();
        if (mediaContentList == null) {
            return;
        }

        // The adapter position indexes this template's contents, so it must lie within that list.
        MediaContent mediaContent = mediaContentList.get(position);
        if (mediaContent == null) {
            return;
        }
        VideoItem button = mediaContent.getElement();

        // Stored before any visibility check, keyed by the background view's own id, so that
        // onButtonClick can find it.
        bgView.setTag(R.id.long_video_vip_btn_bg, mediaContent);
        if (button != null) {
            // Made visible first because a recycled view may have been hidden by an earlier bind.
            rootView.setVisibility(VISIBLE);
            if (TextUtils.isEmpty(button.getButtonName())) {
                rootView.setVisibility(GONE);
                return;
            }
            // Only "golden" and "red" get a style. Any other colour, including null, hides the
            // button.
            if (TextUtils.equals(button.getButtonColor(), "golden")) {
                //金色
                bgView.setBackgroundResource(R.drawable.ic_vip_btn_golden_bg);
                textView.setText(button.getButtonName());
                textView.setTextColor(ResourceUtils.getColor(R.color.long_video_vip_tv_color));
                arrowView.setImageResource(R.drawable.ic_vip_btn_brown_arrows);

            } else if (TextUtils.equals(button.getButtonColor(), "red")) {
                //红色
                bgView.setBackgroundResource(R.drawable.ic_vip_btn_red_bg);
                textView.setText(button.getButtonName());
                textView.setTextColor(ResourceUtils.getColor(R.color.lib_white));
                arrowView.setImageResource(R.drawable.ic_vip_btn_white_arrows);

            } else {
                rootView.setVisibility(GONE);
            }
            Logger.info("VipButtonView", "vip_button >>>>" + button.getVipCornerName() + "vip_btn_color>>>" + button.getButtonColor());
        }
        // Also reached when the element is null. An empty button name returns earlier, before the
        // template is tagged.
        bgView.setTag(R.id.long_video_item_tag, class_obj);
        setTag(R.id.long_video_item_tag, class_obj);
    }

    public void onButtonClick(View view) {
        // Reads the item that bindData stored; a view without it does nothing.
        Object tagObj = view.getTag(R.id.long_video_vip_btn_bg);
        if (tagObj instanceof MediaContent) {
            MediaContent mediaContent = (MediaContent) tagObj;
            int type = mediaContent.getElementType();
            // Element type 10 opens a topic page, 11 the VIP pay page and 9 a deep link. Other
            // types are ignored.
            switch (type) {
                //跳转到专题页面
                case 10:
                    Object object = view.getTag(R.id.long_video_item_tag);
                    if (object instanceof VideoTemplate) {
                        VideoTemplate template = (VideoTemplate) object;
                        jumpToTopic(template, mediaContent);
                    }
                    break;
                case 11:
                    // When the item has no element, "-1" is sent as the album id.
                    String albumId = mediaContent.getElement() != null ? mediaContent.getElement().getDramaId() : "-1";
                    jumpToVipAlbum(albumId);
                    break;
                case 9:
                    jumpToDeepLink(mediaContent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 跳转到VIP会员页面
     */
    private void jumpToVipAlbum(String albumId) {
        Bundle bundle = new Bundle();
        // The pay page receives the source flag and the album id as extras in this bundle.
        bundle.putInt("longVideoVip_source", 1);
        bundle.putString("LongVideoVipSourceAlbumId", albumId);
        RouteDispatcher.routeWithExtra(getContext(), LinkConstants.longVideoVipPayUrl, bundle);
    }

    private void jumpToTopic(VideoTemplate template , MediaContent mediaContent) {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // An item with no element falls back to an empty topic id.
        String tag = mediaContent != null && mediaContent.getElement() != null
                ? mediaContent.getElement().getTopicId() : "" ;
        LongVideoServiceProxy.getInstance().jumpToTemplateByTag(template ,tag, context);
    }

    /**
     * 跳转到deeplink
     */
    private void jumpToDeepLink(MediaContent mediaContent) {
        if (getContext() == null) {
            return;
        }
        VideoItem videoItem = mediaContent.getElement();
        // Nothing happens for an element with no URL.
        if (videoItem == null || TextUtils.isEmpty(videoItem.getUrl())) {
            return;
        }
        RouteDispatcher.route(getContext(), videoItem.getUrl());
    }

    public View getView() {
        return this;
    }
}
