/*
 * Binds uploader-page video items of type OnlineVideo into a recycler list: convert hands the
 * constructor's settings to bindContent, which shows either a draft-box tile or a normal tile with
 * cover, badge, count and tap action. The displayStyle given at construction reaches every bind
 * method as a type argument. Style 1 shows review-status badges and the draft box, while other
 * styles show liked counts. Taps on items with status 2 or 3 go to the VideoListener, and other
 * taps open SmallVideoDetailUgcActivity and write an adjusted list position into the
 * VideoListManagerRegistry entry for the fragment id. Covers load through ImageLoader, because
 * coverMode is fixed to 2; the dynamic path decodes animated frames on a serial executor and keeps
 * them in sequenceCache by URL.
 */
package com.vivo.video.uploader.uploaderdetail.binder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.rastermill.FrameSequence;
import android.support.rastermill.FrameSequenceDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.dragbacklayout.ImageBean;
import com.vivo.video.online.smallvideo.detail.ugcstyle.SmallVideoDetailUgcActivity;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListManagerRegistry;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.UploaderConverter;
import com.vivo.video.uploader.callback.VideoListener;
import com.vivo.video.uploader.report.UgcUploaderReportBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class UgcVideoItemDelegate implements ItemViewDelegate<OnlineVideo> {
    private Context context;
    /**
     * Passed to each bind method as type. 1 enables the draft box and status badges, and 3 or 4
     * select which trace event a detail-opening tap reports.
     */
    private int displayStyle;
    private String uploaderId;
    private String sourceTag;
    private String fragmentId;
    /**
     * Taken from the constructor's from argument and sent as the last field of every click report
     * bean.
     */
    private String reportSource;
    private String identifier;
    private VideoListener listener;
    /**
     * Forwarded as the listener argument of every ImageLoader.loadImage call made for a static
     * cover.
     */
    private ImageLoadListener imageLoader;
    private ImageOptions coverOptions;
    /**
     * Caches in memory and on disk, with the UGC default cover as both placeholder and error
     * image; every static cover load in this class uses these options.
     */
    private ImageOptions ugcCoverOptions;

    /**
     * videoType of the draft-box entry: isForViewType accepts it, bindContent needs it before
     * showing the draft box, and isDraftVideo looks for it to shift tap positions.
     */
    private static final int DRAFT_VIDEO_TYPE = 101;
    /**
     * videoType that isPrivateVideo looks for at index 0 of the loader's list; a match shifts the
     * position reported on tap down by one.
     */
    private static final int PRIVATE_VIDEO_TYPE = 8;

    /**
     * Selects the cover path in loadCover: 2 means static, anything else dynamic. Nothing in this
     * class changes it after the constructor.
     */
    private int coverMode;

    /**
     * Decoded animated covers keyed by dynamic cover URL. Entries are written on the serial
     * executor thread and read during binding.
     */
    private Map<String, FrameSequence> sequenceCache = new HashMap<String, FrameSequence>();

    public UgcVideoItemDelegate(Context context, int displayStyle, String from, String uploaderId,
                                String fragmentId, String sourceTag, VideoListener listener, String identifier, ImageLoadListener loader) {
        this.context = context;
        this.displayStyle = displayStyle;
        this.reportSource = from;
        this.uploaderId = uploaderId;
        this.fragmentId = fragmentId;
        this.sourceTag = sourceTag;
        this.listener = listener;
        this.identifier = identifier;
        this.imageLoader = loader;
        coverOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).placeholder(R.drawable.ratio_4_5_default_cover).error(R.drawable.ratio_4_5_default_cover).cacheOnDisk(true).build();
        ugcCoverOptions = new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).placeholder(R.drawable.ratio_ugc_default_cover).error(R.drawable.ratio_ugc_default_cover).cacheOnDisk(true).build();
        coverMode = 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.uploader_small_video_item_ugc;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Returns true only for videoType 2 or the draft type 101, so this delegate inflates its
        // layout for just those items.
        return item.videoType == 2 || item.videoType == DRAFT_VIDEO_TYPE;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo item, int position) {
        // The bind methods take the delegate's fields as parameters, so convert just forwards them
        // with the holder, item and position.
        bindContent(holder, item, position, uploaderId, fragmentId, context, displayStyle, reportSource, sourceTag);
    }

    private void bindContent(CommonViewHolder holder, final OnlineVideo item, final int position, String mUploaderId, String fragmentIdentify, Context mcontext, int type, String from, String sourceTag) {

        // Only style 1 can show the draft box, and only for a draft-type item whose draftNum is
        // above zero; a draft-type item with draftNum 0 binds like a normal video. In the normal
        // branch the draft views are hidden first, so a reused holder that showed the draft box
        // before does not keep it.
        if (type == 1) {
            if (item.draftNum > 0 && item.videoType == DRAFT_VIDEO_TYPE) {
                bindDraftBox(holder, item, position);
            } else {
                ((LinearLayout) holder.getView(R.id.draftlayout)).setVisibility(View.GONE);
                ((TextView) holder.getView(R.id.draft_num_text)).setVisibility(View.GONE);
                bindItemViews(holder, item, position, mUploaderId, fragmentIdentify, mcontext, type, from, sourceTag);
            }
        } else {
            bindItemViews(holder, item, position, mUploaderId, fragmentIdentify, mcontext, type, from, sourceTag);
        }
    }

    private void bindItemViews(CommonViewHolder holder, final OnlineVideo item, final int position, String mUploaderId, String fragmentIdentify, Context mcontext, int type, String from, String sourceTag) {
        // The title becomes the cover's content description, so screen readers announce the video
        // title for the tile.
        ImageView bindView = (ImageView) holder.getView(R.id.uploader_small_video_cover);
        bindView.setContentDescription(item.getTitle());
        ImageView playIcon = (ImageView) holder.getView(R.id.uploader_video_play_icon);
        ImageView rotationIcon = (ImageView) holder.getView(R.id.uploader_rotation_icon);
        rotationIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.rotation_icon_small));
        // Set both ways on every bind, so a reused view never keeps the rotation icon from an
        // earlier item.
        rotationIcon.setVisibility(item.fw ? View.VISIBLE : View.GONE);

        TextView playCount = (TextView) holder.getView(R.id.uploader_small_video_play_count);
        ImageView maskImage = (ImageView) holder.getView(R.id.mask_image);
        maskImage.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.uploader_small_video_cover_mask));
        // The same status value drives the tap action, the badge and the cover choice below.
        int status = item.status;
        setClickAction(status, bindView, mUploaderId, fragmentIdentify, type, item, from, position);
        bindStatus(item, type, playIcon, playCount, status);
        loadCover(status, type, mcontext, item, bindView);
        FontTextUtil.setFont(playCount, 0.7F);

    }

    private void bindStatus(OnlineVideo item, int type, ImageView playIcon, TextView playCount, int status) {
        // In style 1 status picks the icon and text: 5 shows the appealing text, 2 and 3 share the
        // check-fail text, 4 shows the verify-failed text, and 1 shows the formatted play count.
        // Statuses 2 to 5 also make the count view visible.
        if (type == 1) {
            switch (status) {
                case 5:
                    playIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.ic_shenghe));
                    playCount.setText(R.string.video_check_appealing);
                    playCount.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    playIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.ic_shenghe_fail));
                    playCount.setText(R.string.video_check_fail);
                    playCount.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    playIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.ic_shenghe_fail));
                    playCount.setText(R.string.video_check_fail);
                    playCount.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    playIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.ic_shenghe_fail));
                    playCount.setText(R.string.video_verify_failed);
                    playCount.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    playIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.ic_play));
                    playCount.setText(UploaderConverter.formatPlayCount(item.getPlayCount()));
                    break;
                // Any other status clears the icon and text, so values from a reused view are not
                // left showing.
                default:
                    playIcon.setImageDrawable(null);
                    playCount.setText("");
                    break;
            }
        } else {
            // Other styles always show the liked icon. Statuses 2, 3 and 4 show "0" instead of a
            // count, while 1 and any other status show the formatted liked count.
            playIcon.setImageDrawable(ResourceUtils.getDrawableFromResource(R.drawable.liked_icon_ugc));
            switch (status) {
                case 1:
                    playCount.setText(UploaderConverter.formatPlayCount(item.getLikedCount()));
                    break;
                case 2:
                case 3:
                case 4:
                    playCount.setText("0");
                    break;
                default:
                    playCount.setText(UploaderConverter.formatPlayCount(item.getLikedCount()));
                    break;
            }
        }
    }

    /**
     * Here type is the item's status and mtype is the display style. For status 2 or 3 a tap only
     * calls the listener, onVideoAdded in style 1 and onVideoRemoved otherwise, and never opens
     * the detail page.
     */
    private void setClickAction(int type, ImageView bindView, final String mUploaderId, final String fragmentIdentify,
                                final int mtype, final OnlineVideo item, final String from, final int position) {
        switch (type) {
            case 2:
                if (mtype == 1) {
                    bindView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (listener != null) {
                                listener.onVideoAdded(item);
                            }
                        }
                    });
                } else {
                    bindView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (listener != null) {
                                listener.onVideoRemoved(item);
                            }

                        }
                    });
                }
                break;
            case 3:
                if (mtype == 1) {
                    bindView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (listener != null) {
                                listener.onVideoAdded(item);
                            }
                        }
                    });
                } else {
                    bindView.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            if (listener != null) {
                                listener.onVideoRemoved(item);
                            }

                        }
                    });
                }
                break;
            default:
                bindView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Takes the screen position and size of the cover's parent for the
                        // ImageBean, and the cover's own width and height as separate extras.
                        int[] location = new int[2];
                        ((View) v.getParent()).getLocationOnScreen(location);
                        Intent intent = new Intent(context, SmallVideoDetailUgcActivity.class);
                        intent.putExtra("uploader_id", mUploaderId);
                        intent.putExtra("uploader_fragment_identify", fragmentIdentify);
                        intent.putExtra("key_width", bindView.getWidth());
                        intent.putExtra("key_height", bindView.getHeight());
                        ImageBean bean = new ImageBean();
                        bean.left = location[0];
                        bean.top = location[1];
                        bean.width = ((View) v.getParent()).getWidth();
                        bean.height = ((View) v.getParent()).getHeight();
                        intent.putExtra("imageBean", bean);

                        Bundle bundle = new Bundle();
                        // Marks the detail page as opened from this list with the value 1 under
                        // video_detail_page_from.
                        bundle.putInt("video_detail_page_from", 1);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(0, 0);
                        // the list may start with a draft entry and/or a private entry that the detail page does not show
                        int itemPosition = position;
                        // Example in style 1: with the list [private, draft, A, B], tapping B at
                        // position 3 finds the private entry, giving 2 and firstIndex 1; then
                        // index 1 holds the draft, giving 1.
                        if (mtype == 1) {
                            int firstIndex = 0;
                            if (isPrivateVideo(fragmentIdentify)) {
                                itemPosition = itemPosition - 1;
                                firstIndex = 1;
                            }

                            if (isDraftVideo(fragmentIdentify, firstIndex)) {
                                itemPosition = itemPosition - 1;
                            }
                        }

                        // Style 3 checks only for a private entry at index 0 and never looks for a
                        // draft.
                        if (mtype == 3 && isPrivateVideo(fragmentIdentify)) {
                            itemPosition = itemPosition - 1;
                        }
                        // Clamps shifts that go below zero. For example, tapping position 0 when
                        // index 0 is private gives -1, which becomes 0.
                        if (itemPosition < 0) {
                            itemPosition = 0;
                        }
                        // Only styles 3 and 4 report, each with its own event id. The bean carries
                        // uploader id, video source, adjusted position, video id and the report
                        // source.
                        if (mtype == 3) {
                            ReportFacade.onTraceImmediateEvent("011|005|01|156",
                                    new UgcUploaderReportBean(mUploaderId, item.getSource(),
                                            String.valueOf(itemPosition), item.getVideoId(), from));
                        } else if (mtype == 4) {
                            ReportFacade.onTraceImmediateEvent("011|006|01|156",
                                    new UgcUploaderReportBean(mUploaderId, item.getSource(),
                                            String.valueOf(itemPosition), item.getVideoId(), from));
                        }
                        // Runs after startActivity in the same click handler and needs a
                        // registered list manager for fragmentIdentify; the adjusted position is
                        // stored there.
                        VideoListManagerRegistry.getInstance().get(fragmentIdentify).setPosition(itemPosition);
                        // Each detail-opening tap adds one to this uploader's exposure count.
                        AlgDataManger.getInstance().uploaderExpoCountPlusOne(mUploaderId);

                    }
                });
                break;
        }
    }

    /**
     * With coverMode fixed at 2 in the constructor, this always takes the static branch.
     */
    private void loadCover(int status, int type, Context mcontext, OnlineVideo item, ImageView bindView) {
        // 2 为静态封面，其他为动态封面
        if (coverMode == 2) {
            loadStaticCover(status, type, mcontext, item, bindView);
        } else {
            loadDynamicCover(status, type, mcontext, item, bindView);
        }

    }

    private void loadDynamicCover(int status, int type, Context mcontext, final OnlineVideo item, ImageView bindView) {

        // On a cache miss the file is fetched and decoded on the serial executor, then the
        // drawable is posted to the view. On a hit each bind wraps the cached FrameSequence in a
        // new FrameSequenceDrawable, so views share frames but not drawables.
        if (sequenceCache.get(item.getDynamicCoverUrl()) == null) {
            final ImageView imageView = bindView;
            ThreadPools.getSerialExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // submit().get() blocks until Glide has the file, which is why this runs
                        // on the executor and not the main thread. DiskCacheStrategy.DATA keeps
                        // the downloaded source data on disk for later fetches.
                        File file = Glide.with(context)
                                .asFile()
                                .load(item.getDynamicCoverUrl())
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .error(R.drawable.ic_delete_cover)
                                .submit()
                                .get();
                        InputStream is = null;
                        try {
                            is = new FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        FrameSequence drawable = FrameSequence.decodeStream(is);
                        // A failed decode returns without caching, so the next bind of the same
                        // URL tries the download again.
                        if (drawable == null) {
                            return;
                        }
                        is.close();
                        // Cached before posting, so a later bind of the same URL takes the hit
                        // branch even before this view shows the result.
                        sequenceCache.put(item.getDynamicCoverUrl(), drawable);
                        final FrameSequenceDrawable sequenceDrawable = new FrameSequenceDrawable(drawable);
                        // post sends setImageDrawable to the view's UI thread, since this code is
                        // still on the executor thread.
                        imageView.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageDrawable(sequenceDrawable);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            FrameSequenceDrawable sequenceDrawable = new FrameSequenceDrawable(sequenceCache.get(item.getDynamicCoverUrl()));
            bindView.setImageDrawable(sequenceDrawable);
        }

    }

    private void loadStaticCover(int status, int type, Context mcontext, OnlineVideo item, ImageView bindView) {
        // For status 2, 3 or 4, style 1 still loads the real cover, while other styles clear the
        // image and show the delete-cover drawable as background. Every other status loads the
        // cover with ugcCoverOptions.
        switch (status) {
            case 2:
                if (type == 1) {
                    ImageLoader.getInstance().loadImage(mcontext, imageLoader, item.getCoverUrl(), bindView, ugcCoverOptions);
                } else {
                    bindView.setImageDrawable(null);
                    bindView.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.ic_delete_cover));
                }
                break;
            case 3:
            case 4:
                if (type == 1) {
                    ImageLoader.getInstance().loadImage(mcontext, imageLoader, item.getCoverUrl(), bindView, ugcCoverOptions);
                } else {
                    bindView.setImageDrawable(null);
                    bindView.setBackground(ResourceUtils.getDrawableFromResource(R.drawable.ic_delete_cover));
                }
                break;
            default:
                ImageLoader.getInstance().loadImage(mcontext, imageLoader, item.getCoverUrl(), bindView, ugcCoverOptions);
                break;
        }

    }

    /**
     * Shows the draft layout and count text, clears the play icon and count so a reused holder
     * shows none, and makes a tap on the draft layout call listener.onRefresh. The cover view is
     * not bound here.
     */
    private void bindDraftBox(CommonViewHolder holder, OnlineVideo item, final int position) {
        LinearLayout draftLayout = (LinearLayout) holder.getView(R.id.draftlayout);
        draftLayout.setVisibility(View.VISIBLE);
        TextView draftText = (TextView) holder.getView(R.id.draft_num_text);
        draftText.setVisibility(View.VISIBLE);
        // draftNum fills the format argument of the draft_box_num string resource.
        draftText.setText(String.format(ResourceUtils.getString(R.string.draft_box_num), item.draftNum));

        ImageView playIcon = (ImageView) holder.getView(R.id.uploader_video_play_icon);
        playIcon.setImageDrawable(null);
        TextView playCount = (TextView) holder.getView(R.id.uploader_small_video_play_count);
        playCount.setText("");
        draftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    /**
     * Reads the element at index of the loader's list; a list too short for it holds no draft there.
     */
    private boolean isDraftVideo(String fragmentIdentify, int index) {

        // The index is 0, or 1 when a private entry takes index 0, so the draft check looks just
        // past it.
        List<OnlineVideo> list = VideoListManagerRegistry.getInstance().get(fragmentIdentify).getVideos();
        // The size check keeps index in range. For example, a list of size 1 asked for index 1
        // returns false.
        if (list.size() > index && list.get(index).videoType == DRAFT_VIDEO_TYPE) {
            return true;
        }
        return false;
    }

    private boolean isPrivateVideo(String fragmentIdentify) {

        // Reads index 0 with no size check, so this expects the loader's list to hold at least one
        // entry when a tile is tapped.
        List<OnlineVideo> list = VideoListManagerRegistry.getInstance().get(fragmentIdentify).getVideos();
        if (list.get(0).videoType == PRIVATE_VIDEO_TYPE) {
            return true;
        }
        return false;
    }
}
