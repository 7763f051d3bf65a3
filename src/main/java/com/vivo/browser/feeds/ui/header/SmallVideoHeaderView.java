/*
 * Shows the small-video channel banner as a list header. The banner image comes from the channel
 * config through the image loader when image loading is on, and from a skin-dependent placeholder
 * otherwise. Each time the image becomes visible it is loaded again and an exposure is reported,
 * and a tap hands the listener a URL built from the config before the click is reported. Exposure
 * events are sent only after setReportEnabled(true). createView must run before loadBanner or
 * updateBannerTheme, as both use the banner image view.
 */
package com.vivo.browser.feeds.ui.header;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.common.feedsconfig.EntertainmentConfigUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.ui.module.smallvideo.SmallVideoUrlUtils;
import com.vivo.content.base.datareport.DataAnalyticsMapUtil;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.content.base.skinresource.app.skin.view.SkinViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.uikit.widget.CustomizeImageView;

public class SmallVideoHeaderView {
    private Context mContext;
    private RelativeLayout mHeaderView;
    private CustomizeImageView mBannerImage;
    private DisplayImageOptions mDisplayOptions;
    private boolean mReportEnabled;
    private OnSmallVideoSelectedListener mListener;
    private EntertainmentConfigUtils.SmallVideoConfig mChannel;
    public SmallVideoHeaderView(ListView listView, EntertainmentConfigUtils.SmallVideoConfig channel, OnSmallVideoSelectedListener listener){
        mContext = listView.getContext();
        mChannel = channel;
        // Built once and reused for every banner load, with memory and disk caching on.
        mDisplayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        mListener = listener;
    }

    public View createView(){
        // Each call inflates a new header and replaces the previous view fields; nothing is
        // reused.
        mHeaderView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.entertainment_channel_small_video_header, null);
        mHeaderView.setTag(R.id.feed_list_head_view_tag, getHeaderType());
        mBannerImage = (CustomizeImageView) mHeaderView.findViewById(R.id.iv_small_video_banner);
        mBannerImage.setVisibilityListener(new CustomizeImageView.VisibilityListener() {
            @Override
            public void onVisibilityChanged(int visibility) {
                // Only a change to visible reloads the image and reports exposure; other
                // visibility changes are ignored.
                if( visibility == View.VISIBLE){
                    loadBanner();
                    reportExpose("EntertainmentHeader onVisibilityChanged()");
                }
            }
        });
        mBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null && mChannel != null){
                    mListener.onItemSelected(SmallVideoUrlUtils.buildUrl(mChannel.url, true));
                }
                // The click is reported even when no listener or channel is set; the URL is then
                // the text "null".
                DataReporter.reportTraceImmediateType1("048|001|01|006",
                        DataAnalyticsMapUtil.create().setUrl(mChannel != null ? mChannel.url : "null")) ;
            }
        });
        loadBanner();
        return mHeaderView;
    }

    public void reportExpose(String source){
        // Silent until setReportEnabled(true) has been called.
        if (mReportEnabled) {
            LogUtils.debug("EntertainmentHeader", "report entertainment channel banner expose: " + source) ;
            DataReporter.reportTraceImmediateType1("048|001|02|006",
                    DataAnalyticsMapUtil.create().setUrl(mChannel != null ? mChannel.url : "null")) ;
        }
    }

    public void loadBanner(){
        // The night filter is applied before display so the loaded image follows the skin.
        if(mChannel != null && BrowserSettings.getInstance().isLoadImagesEnabled()){
            SkinViewHelper.applyNightFilter(mBannerImage);
            ImageLoaderProxy.getInstance().displayImageWithOptions(mChannel.image, mBannerImage, mDisplayOptions);
        } else {
            // Default and color skins get the generic no-image cover; other skins get the
            // small-video banner background.
            if (SkinModeUtils.isDefaultOrColorSkin()) {
                mBannerImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.news_no_img_cover));
            } else {
                mBannerImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.small_video_picture_theme_channel_banner_bg));
            }
        }
    }
    public void updateBannerTheme(){
        // Unlike loadBanner, the enabled case here only refreshes the night filter, does not
        // reload the image and does not check for a channel.
        if (BrowserSettings.getInstance().isLoadImagesEnabled()) {
            SkinViewHelper.applyNightFilter(mBannerImage);
        } else {
            if (SkinModeUtils.isDefaultOrColorSkin()) {
                mBannerImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.news_no_img_cover));
            } else {
                mBannerImage.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.small_video_picture_theme_channel_banner_bg));
            }
        }
    }

    public interface OnSmallVideoSelectedListener{
        void onItemSelected(String url);
    }

    public void setReportEnabled(boolean enabled) {
        mReportEnabled = enabled;
    }

    public int getHeaderType() {
        // HeaderAddHelper places this type 2 header before headers with higher types.
        return 2;
    }
}
