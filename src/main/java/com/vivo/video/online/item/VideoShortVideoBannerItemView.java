/*
 * Shows a banner carousel built from a template's banners and routes a tapped banner by its banner
 * type. bindData hides the banner when there are none. Otherwise it passes each banner's picture
 * URL to CustomBannerView and registers a click listener that looks the banner up by index in the
 * same list. initViews must run before bindData, since it finds the banner view.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.utils.ActivityStack;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.model.Banner;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.online.view.banner.CustomBannerView;

import java.util.ArrayList;
import java.util.List;

public class VideoShortVideoBannerItemView extends LinearLayout implements OnlineItemView {

    private Context context;
    private CustomBannerView bannerView;

    public VideoShortVideoBannerItemView(Context context, ListenerBroadcaster listenerBroadcaster) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.short_video_banner, this);
    }

    @Override
    public void initViews() {
        bannerView = findViewById(R.id.short_video_banner);
    }

@Override
public void bindData(RecyclerView.Adapter<TemplateViewHolder> fatherAdapter, RecyclerView.RecycledViewPool sharedPool, final VideoTemplate bannerItem, int position) {
    if (null == bannerItem) {
        return;
    }
    List<Banner> banners = bannerItem.getBanners();

    // With no banners the card is hidden so the previous URLs and click listener are not shown.
    if (null == banners || banners.size() == 0) {
        bannerView.setVisibility(GONE);
        return;
    }
    bannerView.setVisibility(VISIBLE);

    // URLs keep the order of the banners, so a click index maps straight back to
    // banners.get(index).
    List<String> urlList = new ArrayList<>();
    for (int i = 0; i < banners.size(); i++) {
        urlList.add(banners.get(i).getPicUrl());
    }

    bannerView.setViewUrls(urlList);
    bannerView.setOnBannerItemClickListener(new CustomBannerView.BannerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The listener is replaced on every bind and captures this bind's banner list.
            onBannerClick(banners, position);
        }
    });
}

    private void onBannerClick(final List<Banner> banners, final int position) {
        // The position must lie within the list. A null entry is ignored.
        final Banner banner = banners.get(position);
        if (null == banner) {
            return;
        }

        int type = banner.getBannerType();
        switch (type) {
            // 跳转H5页面
            case 1:
                // Type 1 opens the H5 URL with the banner title as extra. An empty URL does
                // nothing, and a failed route shows the jump-failed toast.
                if (!TextUtils.isEmpty(banner.getH5Url())) {
                    if (!RouteDispatcher.routeWithExtra(context, banner.getH5Url(), banner.getTitle())) {
                        ToastUtils.showResource(R.string.deep_link_jump_failed);
                        return;
                    }
                }
                break;
            // 跳转详情vivo播放页
            case 2:
                // Type 2 proceeds when either the album id or the deep link is set, but always
                // routes the deep link URL.
                if (!TextUtils.isEmpty(banner.getAlbumId()) || !TextUtils.isEmpty(banner.deepLinkUrl)) {
                    if (!RouteDispatcher.route(context, banner.deepLinkUrl)) {
                        ToastUtils.showResource(R.string.deep_link_jump_failed);
                        return;
                    }
                }
                break;
            // 跳转至直播
            case 3:
                // Type 3 starts the live player on the top activity only when the partner is "YY"
                // and both channel ids are present. The ids are parsed with IdUtils.
                if (TextUtils.equals("YY", banner.livePartner)
                        && !TextUtils.isEmpty(banner.channelId)
                        && !TextUtils.isEmpty(banner.childChannelId)) {
                    LongVideoServiceProxy.getInstance().startPlayer(ActivityStack.getTopActivity(), IdUtils.parseId(banner.channelId), IdUtils.parseId(banner.childChannelId));
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(banner.deepLinkUrl)) {
                    if (TextUtils.isEmpty(banner.deepLinkUrl)) {
                        ToastUtils.showResource(R.string.deep_link_jump_failed);
                        return;
                    }
                    // Type 4 picks a handler by the deep link's scheme, and a link with no scheme
                    // shows the toast.
                    Uri uri = Uri.parse(banner.deepLinkUrl);
                    String schemeStr = uri.getScheme();
                    if (schemeStr == null) {
                        ToastUtils.showResource(R.string.deep_link_jump_failed);
                        return;
                    }
                    // 内部跳转
                    if (LinkConstants.baseUrl.startsWith(schemeStr)) {
                        if (!RouteDispatcher.route(context, banner.deepLinkUrl)) {
                            ToastUtils.showResource(R.string.deep_link_jump_failed);
                            return;
                        }
                    } else {
                        // 外部schme跳转
                        if (!AdDeepLinkHelper.handleDeepLink(context, banner.deepLinkUrl)) {
                            ToastUtils.showResource(R.string.deep_link_jump_failed);
                            return;
                        }
                    }
                }
                break;
            default:
                // Any other banner type only shows the jump-failed toast.
                ToastUtils.showResource(R.string.deep_link_jump_failed);
                break;
        }

    }

    public View getView() {
        return this;
    }
}
