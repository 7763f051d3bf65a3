/*
 * Base view for one item of a long-video template. It inflates a layout, binds the MediaContent at
 * the given position of a VideoTemplate into a poster and a title, and routes clicks on either one
 * to a detail, URL, topic, channel or deep-link destination chosen by element type. bindData
 * stores the content under cover_tag on the poster, the title and this view, and stores the
 * template under long_video_item_tag on this view; dispatchClick2 and the reporting methods read
 * these tags back, so clicks only navigate after a bind. The routing methods end in reportClick,
 * which sends a topic, banner or module click event depending on the template's page and module
 * type. Subclasses change the layout through getLayoutResId and add binding through onBindItem,
 * and initViews must run before bindData because the poster and title fields are null until then.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CommonVideoPoster;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.TemplateCallback;
import com.vivo.video.online.adapter.TemplateEventUtils;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.event.LongVideoBannerClickEvent;
import com.vivo.video.online.event.LongVideoModuleClickEvent;
import com.vivo.video.online.event.LongVideoTopicModelEvent;
import com.vivo.video.online.longvideo.LongVideoReporter;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.VideoItem;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.service.LongVideoServiceProxy;

import java.util.HashMap;
import java.util.List;

public class BaseVideoItemView extends FrameLayout implements TemplateCallback, OnlineItemView {
    /**
     * Static, so a single instance is shared by this class and every subclass; subclasses use it
     * for ad logos, with default_ads_icon shown on load error.
     */
    protected static final ImageOptions adsOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true)
            .error(R.drawable.default_ads_icon)
            .cornerRadius((float) ResourceUtils.dpToPx(1.0F))
            .autoPlay(false)
            .build();
    protected View contentView;
    protected CommonVideoPoster posterView;
    protected TextView titleView;
    private LongVideoReporter reporter = new LongVideoReporter();

    /**
     * The five cover option sets differ in their placeholder and error drawable; only
     * normalCoverOptions cross-fades. bindData picks banner or guide options by cover kind,
     * portrait options for portrait templates, normal options for position 0 and small options for
     * later positions.
     */
    private ImageOptions normalCoverOptions = new ImageOptions.ImageOptionsBuilder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .placeholder(R.drawable.ratio_16_9_video_default_cover)
        .error(R.drawable.ratio_16_9_video_default_cover)
        .crossFade(true)
        .scaleType(ImageView.ScaleType.CENTER_CROP)
        .build();

    private ImageOptions smallCoverOptions = new ImageOptions.ImageOptionsBuilder()
                                                         .cacheInMemory(true)
                                                         .cacheOnDisk(true)
                                                         .placeholder(R.drawable.ratio_16_9_long_video_smaller_default_cover)
                                                         .error(R.drawable.ratio_16_9_long_video_smaller_default_cover)
                                                         .scaleType(ImageView.ScaleType.CENTER_CROP)
                                                         .build();

    private ImageOptions portraitCoverOptions = new ImageOptions.ImageOptionsBuilder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .placeholder(R.drawable.ratio_poster_long_video_default_cover)
        .error(R.drawable.ratio_poster_long_video_default_cover)
        .scaleType(ImageView.ScaleType.CENTER_CROP)
        .build();

    protected ImageOptions bannerCoverOptions = new ImageOptions.ImageOptionsBuilder()
                                                        .cacheInMemory(true)
                                                        .cacheOnDisk(true)
                                                        .placeholder(R.drawable.ratio_banner_long_video_default_cover)
                                                        .error(R.drawable.ratio_banner_long_video_default_cover)
                                                        .scaleType(ImageView.ScaleType.CENTER_CROP)
                                                        .build();

    private ImageOptions guideCoverOptions = new ImageOptions.ImageOptionsBuilder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .placeholder(R.drawable.ratio_16_9_long_video_guide_default_cover)
        .error(R.drawable.ratio_16_9_long_video_guide_default_cover)
        .scaleType(ImageView.ScaleType.CENTER_CROP)
        .build();

    public BaseVideoItemView(Context context) {
        super(context);
        // Runs inside every subclass constructor's super call, so an overriding getLayoutResId
        // executes before the subclass fields are initialized.
        contentView = LayoutInflater.from(context).inflate(getLayoutResId(), this);
    }

    public BaseVideoItemView(Context context, ListenerBroadcaster listenerBroadcaster) {
        this(context);
        // Registration lets onEvent receive template events; a null broadcaster just skips it.
        if (listenerBroadcaster != null) {
            listenerBroadcaster.addListener(this);
        }
    }

    protected int getLayoutResId() {
        return R.layout.long_video_item_banner_item_layout;
    }

    @Override
    public void initViews() {
        // Either view may be absent from a layout, which the null checks here and in bindData
        // allow for.
        posterView = (CommonVideoPoster) contentView.findViewById(R.id.long_video_poster_iv);
        titleView = (TextView) contentView.findViewById(R.id.long_video_item_title);

        if (posterView != null) {
            // Both listeners call dispatchClick2 with the clicked view, so a subclass overriding
            // dispatchClick2 replaces all click handling at once.
            posterView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    super.onSingleClick(v);
                    dispatchClick2(v);
                }
            });
        }

        if (titleView != null) {
            titleView.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    super.onSingleClick(v);
                    dispatchClick2(v);
                }
            });
        }
    }

    public void dispatchClick2(View v) {
        Logger.debug("BaseVideoItem", "dispatchClick() called with: view = [" + v + "]");
        // The tag is the MediaContent bindData stored on the clicked child; a view without such a
        // tag, or an element type not listed below, does nothing.
        Object coverTag = v.getTag(R.id.cover_tag);
        if (coverTag instanceof MediaContent) {
            MediaContent item = (MediaContent) coverTag;
            switch (item.getElementType()) {
                case 0:
                case 2:
                case 6:
                case 13:
                case 14:
                case 15:
                    openDetailPage(item);
                    break;
                case 1:
                case 5:
                    openUrl(item);
                    break;
                case 3:
                case 7:
                    // Topic and channel pages need the template stored on this view rather than on
                    // the clicked child; without it the click is dropped.
                    Object templateTag = getTag(R.id.long_video_item_tag);
                    if (templateTag instanceof VideoTemplate) {
                        openTopicPage((VideoTemplate) templateTag, item);
                    }
                    break;
                case 8:
                    Object tagItem = getTag(R.id.long_video_item_tag);
                    if (tagItem instanceof VideoTemplate) {
                        openChannelPage((VideoTemplate) tagItem, item);
                    }
                    break;
                case 12:
                    onDeepLinkClick(item);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the element's deep link with the global context and shows a toast if the jump fails;
     * the click is reported even when the element is null or the jump fails.
     */
    private void onDeepLinkClick(MediaContent item) {
        VideoItem videoItem = item.getElement();
        if (videoItem != null) {
            String deepLink = videoItem.getDeepLink();
            boolean jumpSuccess = AdDeepLinkHelper.openDeepLink(GlobalContext.getContext(), deepLink);
            if (!jumpSuccess) {
                ToastUtils.showResource(R.string.deep_link_jump_failed);
            }
        }
        reportClick(item);
    }

    private void openTopicPage(VideoTemplate templateTag, MediaContent item) {
        if (getContext() == null) {
            return;
        }

        // Starts empty so a content without an element still opens the template's topic page, just
        // with an empty topic id.
        String topicId = "";
        if (item != null && item.getElement() != null) {
            topicId = item.getElement().getTopicId();
        }
        LongVideoServiceProxy.getInstance().jumpToTemplateByTag(templateTag, topicId, getContext());
        reportClick(item);

        Logger.info("BaseVideoItem", "toTopicPage");
    }

    /**
     * Routing and reporting both happen only when the element has a non-empty url.
     */
    private void openUrl(MediaContent item) {
        VideoItem videoItem = item.getElement();
        if (videoItem != null) {
            String url = videoItem.getUrl();
            if (!StringUtils.isEmpty(url)) {
                RouteDispatcher.route(getContext(), url);
                reportClick(item);
            }
        }
    }

    /**
     * Extras come from LongVideoServiceProxy; if it returns null, neither the route nor the report
     * happens.
     */
    private void openDetailPage(MediaContent item) {
        if (getContext() == null) {
            return;
        }

        if (item != null && item.getElement() != null) {
            Bundle bundle = LongVideoServiceProxy.getInstance().createBundle(item, getContext());
            if (bundle == null) {
                return;
            }
            bundle.putString("trailer_id", item.getElement().getTrailerId());

            // Channel and module ids are added only when this view carries a template tag, and a
            // page position of 1 also sets source to 29.
            Object tag = getTag(R.id.long_video_item_tag);
            if (tag instanceof VideoTemplate) {
                VideoTemplate templateTag = (VideoTemplate) tag;
                bundle.putString("channel_id", templateTag.getCurrentChannelId());
                bundle.putString("module_id", templateTag.getModuleId());

                if (templateTag.getPagePosition() == 1) {
                    bundle.putInt("source", 29);
                }
            }
            RouteDispatcher.routeWithExtra(getContext(), LinkConstants.longVideoDetailUrl, bundle);
            reportClick(item);
        }
    }

    /**
     * The element's channel id fills both mChannelId and page_from_id; a null item or element
     * routes nothing.
     */
    private void openChannelPage(VideoTemplate templateTag, MediaContent item) {
        if (item == null || item.getElement() == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("mChannelId", item.getElement().getChannelId());
        bundle.putString("mModule", templateTag.getModuleName());
        bundle.putString("mModuleId", templateTag.getModuleId());
        bundle.putString("mTitleName", item.getElement().getChannelName());
        bundle.putString(OnlineVideoConstants.KEY_EXTRA_PARAM, "");
        bundle.putString("key_from_page", "1");
        bundle.putString("page_from_id", item.getElement().getChannelId());
        RouteDispatcher.routeWithExtra(getContext(), LinkConstants.longVideoChoicePageUrl, bundle);
        reportClick(item);
    }

    /**
     * Without a template tag nothing is reported; page type "2" sends a topic event, and any other
     * page type sends a banner or module event.
     */
    private void reportClick(MediaContent item) {
        if (getContext() == null) {
            return;
        }

        Object tag = getTag(R.id.long_video_item_tag);
        if (!(tag instanceof VideoTemplate)) {
            return;
        }

        VideoTemplate templateTag = (VideoTemplate) tag;
        if ("2".equals(templateTag.getPageType())) {
            reportTopicClick(item, templateTag);
            return;
        }

        reportBannerClick(item, templateTag);
    }

    /**
     * contentPos is found with indexOf on the template contents, so it becomes "-1" when the item
     * is not in the list and stays unset when the list is null.
     */
    private void reportTopicClick(MediaContent item, VideoTemplate templateTag) {
        LongVideoTopicModelEvent topicEvent = new LongVideoTopicModelEvent();
        topicEvent.setTopicId(templateTag.getFromTopicId());
        topicEvent.setModuleType(String.valueOf(templateTag.getModuleType()));
        topicEvent.setModuleId((templateTag.getModuleId()));
        topicEvent.setPagePosition(String.valueOf(templateTag.getPagePosition()));

        if (item.getElement() != null) {
            topicEvent.setLongVideoType(item.getElement().getLongVideoType());
            topicEvent.setContentId(item.getElement().getDramaId());
        }

        List<MediaContent> items = templateTag.getContents();
        if (items != null) {
            topicEvent.setContentPos(String.valueOf(items.indexOf(item)));
        }
        topicEvent.setModulePos(String.valueOf(templateTag.getCurrentPos()));
        reporter.reportModuleEvent(topicEvent);
    }

    /**
     * Module type 6 sends a banner event, which uses the drama id as both content and banner id
     * and sets bannerNum to the contents size; other types send a module event without those two
     * fields. Example: clicking the third item of a five-item banner gives contentPos "2" and
     * bannerNum "5".
     */
    private void reportBannerClick(MediaContent item, VideoTemplate templateTag) {
        if (templateTag.getModuleType() == 6) {
            LongVideoBannerClickEvent bannerEvent = new LongVideoBannerClickEvent();
            bannerEvent.setChannel(templateTag.getCurrentChannelId());
            bannerEvent.setModuleType(String.valueOf(templateTag.getModuleType()));
            bannerEvent.setMoudleId((templateTag.getModuleId()));
            if (item.getElement() != null) {
                String id = item.getElement().getDramaId();
                bannerEvent.setContentId(id);
                bannerEvent.setBannerId(id);
            }
            List<MediaContent> items = templateTag.getContents();
            if (items != null) {
                bannerEvent.setContentPos(String.valueOf(items.indexOf(item)));
                bannerEvent.setBannerNum(String.valueOf(items.size()));
            }
            bannerEvent.setModulePos(String.valueOf(templateTag.getCurrentPos()));
            bannerEvent.setTopicId(templateTag.getTopicId());
            bannerEvent.setPagePosition(String.valueOf(templateTag.getPagePosition()));
            if (item.getElement() != null) {
                bannerEvent.setLongVideoType(item.getElement().getLongVideoType());
            }
            reporter.reportBannerClick(bannerEvent);
        } else {
            LongVideoModuleClickEvent moduleEvent = new LongVideoModuleClickEvent();
            moduleEvent.setChannel(templateTag.getCurrentChannelId());
            moduleEvent.setModuleType(String.valueOf(templateTag.getModuleType()));
            moduleEvent.setMoudleId((templateTag.getModuleId()));
            if (item.getElement() != null) {
                moduleEvent.setContentId(item.getElement().getDramaId());
            }
            List<MediaContent> items = templateTag.getContents();
            if (items != null) {
                moduleEvent.setContentPos(String.valueOf(items.indexOf(item)));
            }
            if (item.getElement() != null) {
                moduleEvent.setLongVideoType(item.getElement().getLongVideoType());
            }
            moduleEvent.setModulePos(String.valueOf(templateTag.getCurrentPos()));
            moduleEvent.setTopicId(templateTag.getTopicId());
            moduleEvent.setPagePosition(String.valueOf(templateTag.getPagePosition()));
            reporter.reportModuleContentClick(moduleEvent);
        }
    }

    @Override
    @CallSuper
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool pool,
            VideoTemplate template, int position) {
        // A null template returns before any tag is set, so the view keeps the content and
        // template tags from its previous bind.
        if (template == null) {
            return;
        }

        List<MediaContent> contents = template.getContents();
        // The first pass finds the first content with a gif URL, and start stays at size when none
        // has one, so the second pass is skipped. The second pass clears the gif URL of every
        // later content in the shared template data. Example: gifs at indexes 1 and 3 of four give
        // start 1 and clear index 3.
        int start = 0;
        if (contents != null && contents.size() != 0) {
            start = contents.size();
            int size = contents.size();
            // 只允许前面的一个显示播放
            for (int i = 0; i < size; i++) {
                MediaContent content = contents.get(i);
                VideoItem videoItem = content == null ? null : content.getElement();
                String gifUrl = videoItem == null ? null : videoItem.getGifUrl();
                if (!TextUtils.isEmpty(gifUrl)) {
                    start = i;
                    break;
                }
            }
            for (int i = start + 1; i < size; i++) {
                MediaContent content = contents.get(i);
                VideoItem videoItem = content == null ? null : content.getElement();
                String gifUrl = videoItem == null ? null : videoItem.getGifUrl();
                if (!TextUtils.isEmpty(gifUrl)) {
                    videoItem.setGifUrl("");
                }
            }
        }

        // An empty or null list returns without calling onBindItem or setting any tag.
        if (contents == null || contents.isEmpty()) {
            return;
        }

        // position indexes into the template contents and must be below contents.size(), otherwise
        // get throws.
        MediaContent mediaContent = contents.get(position);
        if (mediaContent == null || mediaContent.getElement() == null) {
            // onBindItem still runs with a null item so subclasses can reset; the poster is loaded
            // with an empty URL, the title is emptied, and both children are tagged with the
            // possibly null content.
            onBindItem(template, (VideoItem) null);

            if (posterView != null) {
                ImageLoader.getInstance().loadUrl(getContext(), "", posterView);
                posterView.setTag(R.id.cover_tag, mediaContent);
            }

            if (titleView != null) {
                titleView.setText("");
                titleView.setTag(R.id.cover_tag, mediaContent);
            }

            setTag(R.id.long_video_item_tag, template);
            return;
        }

        VideoItem item = mediaContent.getElement();
        onBindItem(template, item);

        if (posterView != null) {
            // Only one cover kind applies, checked in the order banner, normal, guide; if none
            // matches, the poster keeps its old image but still receives the new content tag.
            if (mediaContent.isShowBannerCover()) {
                String url = item.getPicUrl();
                ImageLoader.getInstance().loadImage(getContext(), url, posterView, bannerCoverOptions);
            } else if (mediaContent.isShowNormalCover()) {
                boolean hasGif = false;
                String url;
                // The URL starts as the poster for portrait templates or the still otherwise. A
                // non-empty gif URL replaces it and switches to gif loading; failing that, a
                // non-empty static URL replaces it. Example: still s, no gif and static p loads p
                // as an image.
                if (template.isPortraitCover()) {
                    url = item.getPoster();
                } else {
                    url = item.getStill();
                }

                String gifUrl = item.getGifUrl();
                if (!TextUtils.isEmpty(gifUrl)) {
                    hasGif = true;
                    url = gifUrl;
                } else {
                    String staticUrl = item.getStaticUrl();
                    if (!TextUtils.isEmpty(staticUrl)) {
                        url = staticUrl;
                    }
                }

                if (template.isPortraitCover()) {
                    if (hasGif) {
                        ImageLoader.getInstance().loadGif(getContext(), url, posterView, portraitCoverOptions);
                    } else {
                        ImageLoader.getInstance().loadImage(getContext(), url, posterView, portraitCoverOptions);
                    }
                } else if (position == 0) {
                    if (hasGif) {
                        ImageLoader.getInstance().loadGif(getContext(), url, posterView, normalCoverOptions);
                    } else {
                        ImageLoader.getInstance().loadImage(getContext(), url, posterView, normalCoverOptions);
                    }
                } else {
                    if (hasGif) {
                        ImageLoader.getInstance().loadGif(getContext(), url, posterView, smallCoverOptions);
                    } else {
                        ImageLoader.getInstance().loadImageWithSize(getContext(), url, posterView, smallCoverOptions,
                                posterView.getWidth(), posterView.getHeight());
                    }
                }
            } else if (mediaContent.isShowGuideCover()) {
                // Guide covers call setShowPoster(false) on the poster before loading picUrl with
                // guideCoverOptions.
                posterView.setShowPoster(false);
                String url = item.getPicUrl();
                ImageLoader.getInstance().loadImage(getContext(), url, posterView, guideCoverOptions);
            }
            posterView.setTag(R.id.cover_tag, mediaContent);
        }

        // The title is bound after the cover, and this view's tags are set last, so they describe
        // the item just bound.
        bindTitle(template, mediaContent, item);

        setTag(R.id.cover_tag, mediaContent);
        setTag(R.id.long_video_item_tag, template);
    }

    /**
     * Element type 4 leaves the title text and tag untouched. Otherwise a non-empty video title
     * wins; failing that, module types 6 and 10 use the item title and every other module type
     * uses the drama name.
     */
    private void bindTitle(VideoTemplate template, MediaContent mediaContent, VideoItem item) {
        if (template == null || mediaContent == null || item == null) {
            return;
        }

        int elementType = mediaContent.getElementType();
        int moduleType = template.getModuleType();
        if (titleView != null && elementType != 4) {
            if (!TextUtils.isEmpty(item.getVideoTitle())) {
                titleView.setText(item.getVideoTitle());
            } else {
                String text;
                if (moduleType == 6
                    || moduleType == 10) {
                    text = item.getTitle();
                } else {
                    text = item.getDramaName();
                }
                titleView.setText(text);
            }
            titleView.setTag(R.id.cover_tag, mediaContent);
        }
    }

    @Override
    public void onEvent(int eventType, HashMap map) {
        // Broadcaster events are forwarded with this view as the target.
        TemplateEventUtils.dispatchEvent(this, eventType, map);
    }

    @CallSuper
    protected void onBindItem(VideoTemplate template, @Nullable VideoItem item) {
        // 空实现
    }

    public View getView() {
        return this;
    }

    @Override
    public void onItemChanged(int position) {
        // 空实现
    }
}
