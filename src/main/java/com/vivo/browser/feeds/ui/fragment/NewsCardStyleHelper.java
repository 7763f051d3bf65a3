/*
 * Styles news cards and loads their images. Colors and drawables come from SkinDrawables while
 * hasMoreData returns true, as it does here, and from the Context's resources otherwise. loadImage
 * chooses one of three paths: a round placeholder when image loading is off, a direct draw from
 * memory or disk for the first three items of the active channel, or the shared image loader with
 * cached DisplayImageOptions. mCornerRadius and mTopicStyle, set through setSelectedPosition and
 * setNightModeEnabled, shape the placeholder drawables. Both are also part of the options cache
 * key, so changing either builds fresh options on the next load.
 */
package com.vivo.browser.feeds.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.feeds.ICallHomePresenterListener;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.hotnews.share.ShareManager;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.callback.FeedsActionCallback;
import com.vivo.browser.feeds.ui.viewholder.FeedViewHolder;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.utils.RoundCornerDrawable;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.app.skin.view.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.utils.FontManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class NewsCardStyleHelper implements FeedFragment {
    private ChannelItem mChannelItem;
    private boolean mDisableImageCache;
    private Context mContext;
    /**
     * Compared with FeedConfigManager's feed source type in loadImage; only when they match do the
     * first items try the cache shortcut.
     */
    private int mChannelType;
    public NewsCardStyleHelper(Context context,ChannelItem channelItem,int channelType){
        mContext = context;
        mChannelItem = channelItem;
        mChannelType = channelType;
    }
    /**
     * Keyed by fromMode, placeholder style, current skin, readMark, corner radius and topic flag
     * (see buildDisplayOptions).
     * Entries are never removed, so each distinct key adds one more entry for the lifetime of this
     * helper.
     */
    private Map<String, DisplayImageOptions> mBitmapCache = new HashMap<>();
    /**
     * Zero means the image_round_corner_radius dimension is used; any other value is used directly
     * as the corner radius in pixels. Set through setSelectedPosition.
     */
    private int mCornerRadius = 0;
    /**
     * Set through setNightModeEnabled; in day mode it makes read-image placeholders use
     * newstopic_title_color instead of news_no_img_cover.
     */
    private boolean mTopicStyle = false;

    @Override
    public void share(String source, String title, String content, String iconUrl, String url, Bitmap albumArt, Bitmap icon, Bitmap bitmap, boolean isInstance, boolean isVideo, Object data) {
        // Only the news app shares; title, content, source and a squared icon go to shareVideo,
        // and the other arguments are not passed on.
        if(AppPackageUtils.isNewsApp()){
            ShareManager.getInstance().shareVideo(mContext, 0, title, content, source, null, FeedUtils.getSquareIcon(icon), false);
        }
    }

    @Override
    public boolean isNightMode(){
        // True only for the channel ids 20001 and V_201; a null channel item gives false.
        return (mChannelItem != null) && ("20001".equals(mChannelItem.getChannelId()) || "V_201".equals(mChannelItem.getChannelId()) );
    }
    @Override
    public ChannelItem getChannelItem(){
        return mChannelItem;
    }

    @Override
    public void setTextViewStyle(boolean isVisited, TextView tView) {
        // getItemHeight resolves a color resource here; visited items get the read-text color.
        tView.setTextColor(getItemHeight(isVisited ?
                R.color.news_text_readed_color:R.color.global_news_ad_title_color));
    }

    @Override
    public void setTextViewLinkStyle(boolean isVisited, TextView tView) {
        // The read color applies only in night mode for visited items; every other case uses
        // news_info_color.
        int colorId = SkinModeUtils.isNightMode() && isVisited && hasMoreData() ?
                R.color.news_text_readed_color : R.color.news_info_color;
        tView.setTextColor(getItemHeight(colorId));
    }

    @Override
    public boolean hasMoreData(){
        // Returning true routes every color and drawable lookup in this class through
        // SkinDrawables; a subclass returning false falls back to the Context's resources.
        return true;
    }
    @Override
    public void applyImageViewTheme(ImageView imageView) {
        imageView.setImageDrawable(getIconDrawable(R.drawable.news_dislike_close));
    }

    @Override
    public void resetImageView(ImageView imageView) {
        imageView.setImageDrawable(getIconDrawable(R.drawable.news_list_comment));
    }

    /**
     * Resolves a color resource id to a color int, not a height; every color lookup in this class
     * goes through it.
     */
    @Override
    public int getItemHeight(int id) {
        if (hasMoreData()) {
            return SkinDrawables.getColor(id);
        } else {
            return mContext.getResources().getColor(id);
        }
    }

    @Override
    public int getFeedType(){
        // Returns the color int for the tab, header and refresh-icon background.
        return getItemHeight(R.color.newstab_and_header_and_freshicon_background);
    }

    public int getTopPadding(){
        // Returns the white background color int, not a padding value.
        return getItemHeight(R.color.global_bg_white);
    }

    @Override
    public Drawable getIconDrawable(int drawableId) {
        if (hasMoreData()) {
            return SkinDrawables.getDrawable2(drawableId);
        } else {
            return mContext.getResources().getDrawable(drawableId);
        }
    }

    @Override
    public void applyTextViewTheme(TextView textView) {
        Paint paint = textView.getPaint();
        // Stroking the glyph outline at 0.5 on top of the fill thickens the text slightly without
        // changing its typeface.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0.5f);
    }

    @Override
    public void applyTextViewsTheme(List<TextView> textViews) {
        // Starts from the normal default typeface and switches to the font manager's typeface only
        // when its type is DFPKingGothicGB; if that yields null, no view changes, and null entries
        // in the list are skipped.
        Typeface defaultTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
        if ("DFPKingGothicGB".equals(FontManager.sFontType)) {
            defaultTypeface = FontManager.getInstance().getTypeface();
        }
        if (defaultTypeface != null && textViews != null && !textViews.isEmpty()) {
            for (TextView textView : textViews) {
                if (textView != null) {
                    textView.setTypeface(defaultTypeface);
                }
            }
        }
    }

    @Override
    public Drawable getThemeDrawable(int drawableId, int style) {
             if(hasMoreData()){
                 // Only the skinned path tints with style; the plain resource path ignores it.
                 return SkinDrawables.createTintedDrawableRes(drawableId, style);
             } else {
                 return mContext.getResources().getDrawable(drawableId);
             }
    }
    @Override
    public void loadImage(ImageViewAware view, String imageUrl, int type, boolean imageRead, ImageLoadingListener listener, View coverLayer) {
        // readMark joins the view's width and height with "/" so that buildDisplayOptions keeps separate
        // options for each pair.
        String readMark = view.getWidth() + "/" + view.getHeight();
        int style = getPlaceholderStyle(imageRead);
        ImageView mImageView = view.getWrappedView();
        // fromMode comes from the image view's IMAGE_TAG_KEY tag and defaults to 0; it is passed
        // to every round-corner drawable built for this load.
        int fromMode = 0;
        if(mImageView != null){
            Object imageMode = mImageView.getTag(FeedViewHolder.IMAGE_TAG_KEY);
            if(imageMode != null) {
                fromMode = (int)imageMode;
            }
        }
        // 不加载图片 并且 不是刷新页面
        if (!BrowserSettings.getInstance().isLoadImagesEnabled() && !isRefreshing()) {
            // Only a placeholder is shown, with the night filter applied so it follows the skin.
            if(mImageView != null){
                mImageView.setImageDrawable(createRoundDrawable(fromMode, style));
                SkinViewHelper.applyNightFilter(mImageView);
            }
            if (coverLayer == null) {
                return;
            }
            // With a cover layer, read images hide it and unread images show it, night-filtered
            // when it is an ImageView.
            if(imageRead){
                coverLayer.setVisibility(View.GONE);
            } else {
                coverLayer.setVisibility(View.VISIBLE);
                if (coverLayer instanceof ImageView) {
                    SkinViewHelper.applyNightFilter((ImageView)coverLayer);
                }
            }

        } else {
            if(coverLayer != null){
                coverLayer.setVisibility(View.GONE);
            }
            if (mChannelType == FeedConfigManager.getInstance().getFeedSourceType() && type < 3){
                // 当前channel 且 最前面三条 优先从缓存获取数据
                if (!FeedConfigManager.getInstance().isItemRead(imageUrl)){
                    FeedConfigManager.getInstance().markItemRead(imageUrl);
                    // 图片缓存过， 则不需要每次都从缓存读取
                    if ( !mDisableImageCache && loadImageFromDisk(imageUrl,view, fromMode,listener)) return;
                }
            }

            // Options come from the per-helper cache, so views with the same size, style, skin,
            // radius and topic flag share one instance.
            DisplayImageOptions mGlobRoundCornerBitmapDisplayOptions = buildDisplayOptions(fromMode, style, readMark);

            ImageLoaderProxy.getInstance().displayImageToTarget(imageUrl, view, mGlobRoundCornerBitmapDisplayOptions, listener);
        }
    }

    /**
     * Tries the memory cache first, keyed by url plus target size, then a File from
     * the disk cache. Returns true only when a bitmap was drawn directly; false sends the caller
     * to the image loader.
     */
    private boolean loadImageFromDisk(String imageUrl, ImageViewAware imageLoaderView, int fromMode,ImageLoadingListener listener) {
        MemoryCache memoryCache = ImageLoaderProxy.getInstance().getMemoryCache();
        // The memory key joins the URL with the view's target size, which is bounded by the screen
        // size.
        final String key = MemoryCacheUtils.generateKey(imageUrl, ImageSizeUtils.defineTargetSizeForView(imageLoaderView, FeedUtils.getScreenSize(mContext)));
        ImageView destView = imageLoaderView.getWrappedView();
        if(destView == null){
            return false;
        }
        List<Bitmap> cachedBmp = memoryCache != null ? MemoryCacheUtils.findCachedBitmapsForImageUri(key, memoryCache) : null;
        // 内存缓存>0 则 优先显示
        if(cachedBmp != null && cachedBmp.size()> 0 ){
            // The first bitmap found is wrapped in a round-corner drawable that follows the view's
            // scale type, and the listener is told loading completed.
            Bitmap bitmap = cachedBmp.get(0);
            RoundCornerDrawable.RoundCornerBitmapDisplayer displayer = new RoundCornerDrawable.RoundCornerBitmapDisplayer(bitmap, mCornerRadius == 0 ?
                    mContext.getResources().getDimensionPixelOffset(R.dimen.image_round_corner_radius) : mCornerRadius, fromMode);
            displayer.setTargetView(destView);
            displayer.setScaleType(destView.getScaleType());
            destView.setImageDrawable(displayer);
            if (listener != null) {
                listener.onLoadingComplete(imageUrl, destView, bitmap);
            }
            return true;
        } else {
            File file = null;
            DiskCache diskCache = ImageLoaderProxy.getInstance().getDiskCache();
            if(diskCache != null){
                file = diskCache.get(imageUrl);
            }

            if (file != null && file.exists()) {
                // The file is decoded at full size, then stored in memory under the sized key so
                // the next call for it is served from memory.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (key != null && bitmap != null) {
                    if (memoryCache != null) {
                        memoryCache.put(key, bitmap);
                    }
                    RoundCornerDrawable.RoundCornerBitmapDisplayer displayer = new RoundCornerDrawable.RoundCornerBitmapDisplayer(bitmap, mCornerRadius == 0 ?
                            mContext.getResources().getDimensionPixelOffset(R.dimen.image_round_corner_radius) : mCornerRadius, fromMode);
                    displayer.setTargetView(destView);
                    displayer.setScaleType(destView.getScaleType());
                    destView.setImageDrawable(displayer);
                    if (listener != null) {
                        listener.onLoadingComplete(imageUrl, destView, bitmap);
                    }
                    return true;
                }
            }
        }
        // A missing file or a failed decode falls through to false.
        return false;
    }

    public DisplayImageOptions buildDisplayOptions(int fromMode, int style,String readMark){
        // Plain concatenation; only the corner radius and topic flag are preceded by "|". For
        // example, fromMode 1, style 3, skin S, readMark "a/b", radius 0 and flag false give
        // "13" + S + "a/b|0|false". style is always 0–3 here.
        String key = String.valueOf(fromMode) + String.valueOf(style) + SkinManager.getInstance().getCurrentSkin() + readMark
                + "|" + mCornerRadius + "|" + mTopicStyle;
        // On a miss, one placeholder serves for an empty URI, a failure and loading, and images
        // are cached in memory and on disk.
        if(mBitmapCache.get(key) == null){
            Drawable drawable = createRoundDrawable(fromMode, style);
            // A zero radius falls back to the dimension resource, as in every other round-corner
            // drawable built in this class.
            RoundCornerDrawable imageDisplayer = new RoundCornerDrawable(mCornerRadius == 0 ?
                    mContext.getResources().getDimensionPixelOffset(R.dimen.image_round_corner_radius) : mCornerRadius, fromMode, 350 );
            DisplayImageOptions globRoundCornerBitmapDisplayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(drawable)
                    .showImageOnFail(drawable)
                    .showImageOnLoading(drawable)
                    .displayer(imageDisplayer)
                    .cacheInMemory(true)
                    .cacheOnDisk(true).build();
            mBitmapCache.put(key, globRoundCornerBitmapDisplayOptions);
        }
        return mBitmapCache.get(key);
    }

    private Drawable createRoundDrawable(int fromMode, int style){
        // Shifting style right by one maps 0 and 1 to 0 and maps 2 and 3 to 1, so only read images
        // take the cover-color choice; e.g. style 3 gives 1 and useCoverDrawable true.
        int adjustStyle = 0;
        adjustStyle |= (style >> 1);
        boolean useCoverDrawable = adjustStyle > 0;
        int drawableId = getCoverColorRes(useCoverDrawable);
        int coverColor = getItemHeight(drawableId);
        int mCorner = mCornerRadius == 0 ?
                mContext.getResources().getDimensionPixelOffset(R.dimen.image_round_corner_radius) : mCornerRadius;
        return new RoundCornerDrawable.RoundCornerBitmapDrawable( coverColor,  mCorner, fromMode);
    }

    /**
     * Night mode adds 1 and a read image adds 2: unread day 0, unread night 1, read day 2, read
     * night 3.
     */
    private int getPlaceholderStyle(boolean imageRead){
        return !imageRead ? (SkinModeUtils.isNightMode() ? 1 : 0) : (SkinModeUtils.isNightMode() ? 3 : 2);
    }

    private int getCoverColorRes(boolean useCoverDrawable){
        // In night mode the topic color never applies, so style 3 still ends with
        // news_no_img_cover.
        if(useCoverDrawable && !SkinModeUtils.isNightMode()){
            return mTopicStyle ? R.color.newstopic_title_color : R.color.news_no_img_cover;
        } else {
            return R.color.news_no_img_cover;
        }
    }
    @Override
    public boolean isVideoChannel(){
        return false;
    }

    @Override
    public void setNightModeEnabled(boolean enabled) {
         // Stores the topic flag read by getCoverColorRes and the options key; it does not switch
         // the skin mode.
         mTopicStyle = enabled;
    }

    @Override
    public boolean isItemViewable(int position) {
        return true;
    }

    @Override
    public ICallHomePresenterListener getPresenterListener() {
        return null;
    }

    @Override
    public FeedsActionCallback getFeedAdapter() {
        return null;
    }

    @Override
    public boolean isRefreshing(){
        // With false here, loadImage shows only the placeholder whenever image loading is off; a
        // subclass returning true would load anyway.
        return false;
    }
    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setTextViewBold(boolean isVisited, TextView textView) {
        // Null or non-visible views are left untouched; only the text color is set, by the same
        // rule as setTextViewLinkStyle.
        if (textView == null || textView.getVisibility() != View.VISIBLE) {
            return;
        }

        int colorId = SkinModeUtils.isNightMode() && isVisited && hasMoreData() ?
                R.color.news_text_readed_color : R.color.news_info_color;
        textView.setTextColor(getItemHeight(colorId));
    }

    @Override
    public void setSelectedPosition(int pos){
        // Stores the value as the corner radius; 0 restores the dimension default.
        mCornerRadius = pos;
    }
}
