/*
 * Text-only row for the half-screen list. bind fills the title with an optional module tag, the
 * source, time and comment count, toggles the divider and installs a click handler. A click opens
 * a hybrid url through HybridUtils, or else the native detail page and queues a read stamp. It
 * then notifies the callback, greys the title and reports the click with the position set by the
 * list.
 */
package com.vivo.news.hotspot.ui.viewholder.halfscreen;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadReportManager;
import com.vivo.browser.dataanalytics.articledetail.hotnews.HotNewsDetailReadStamp;
import com.vivo.browser.feeds.ui.widget.TagTextView;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.ui.util.TimeFormatter;
import com.vivo.news.base.utils.HybridUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.hotspot.comment.CommentCountBinder;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.data.convert.HotNewsDetailConverter;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.ui.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoPicNewsViewHolder extends ItemViewHolder {
    /**
     * Bean from the latest non-null bind. The click handler's read stamp and getDocId both read
     * it.
     */
    private HotSpotNormalNewsBean newsBean2;

    public TagTextView titleView3;
    public TextView authorView2;
    public TextView timeView2;
    public TextView commentView2;
    public View splitLine2;
    public RelativeLayout container2;

    public NoPicNewsViewHolder(Context context) {
        super(context);
    }

    protected int getLayoutRes() {
        return R.layout.hot_spot_itemview_news_layout_no_pic_item;
    }

    @Override
    public int getItemHeight() {
        // Fixed height of 108 dp converted to pixels, the same value the one-picture row returns.
        return ResourceUtils.dpToPx(108.0F);
    }

    @Override
    protected void initViews() {
        titleView3 = (TagTextView) itemView.findViewById(R.id.news_title_second);
        authorView2 = (TextView) itemView.findViewById(R.id.small_author_name_2);
        timeView2 = (TextView) itemView.findViewById(R.id.small_update_time_2);
        commentView2 = (TextView) itemView.findViewById(R.id.small_news_comment_counts_2);
        splitLine2 = itemView.findViewById(R.id.itemnews_deliver_line_2);
        container2 = (RelativeLayout) itemView.findViewById(R.id.news_container_no_pic);
    }

    @Override
    public void bind(final HotSpotNormalNewsBean bean, final BaseViewHolder.Callback2 callback) {
        // A null bean returns early, leaving the views and click listener from the previous bind.
        if (bean == null) {
            return;
        }
        this.newsBean2 = bean;
        List<String> buttonText = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.moduleTitle)) {
            buttonText.add(bean.moduleTitle);
        }
        titleView3.setCoverNews(false);
        titleView3.setTagText(bean.title, buttonText);
        TypefaceUtils.applyPrimaryTypeface(titleView3);
        authorView2.setText(bean.from);
        String time = TimeFormatter.format2(bean.postTime);
        timeView2.setText(time);
        CommentCountBinder.bindCommentCount(bean.commentCounts, commentView2, context);
        // The bean decides per row whether the divider is shown; a hidden divider takes no space
        // because GONE is used.
        splitLine2.setVisibility(bean.isShowSplitLine ? View.VISIBLE : View.GONE);
        container2.setOnClickListener(new SingleClickListener(1000L) {
            @Override
            public void onSingleClick(View v) {
                IHybridService mHybridService = ARouter.getInstance().navigation(IHybridService.class);
                // Only a non-empty url that the hybrid service recognises goes to HybridUtils, and
                // this path queues no read stamp.
                if (!TextUtils.isEmpty(bean.url) && mHybridService.isHybridUrl(bean.url)) {
                    HybridUtils.openHybridUrl(bean.url, null);
                } else {
                    // Native path: the converted item, the url and an extras bundle built from the
                    // bean's fields are handed to the detail route.
                    HotNewsDetailItem item = HotNewsDetailConverter.toHotNewsDetailItem(bean,
                            false,
                            999);
                    Bundle bundle = HotNewsDetailItem.buildBundle(bean.docId, bean.source,
                            bean.from, bean.newsType, bean.getImageUrl(), true, bean.hotListId);

                    ARouter.getInstance().build("/home/detailpage")
                            .withString("hot_news_url", bean.url)
                            .withParcelable("hot_news_detail", item)
                            .withBundle("hot_news_extras", bundle)
                            .navigation();

                    // Queued after navigation is requested, using the stored bean's doc id, source
                    // and video flag.
                    HotNewsDetailReadStamp stamp = new HotNewsDetailReadStamp();
                    Bundle params = stamp.buildBundleParams(newsBean2.docId, newsBean2.source,
                            false, null, newsBean2.isVideo());
                    stamp.extractParams(params);
                    HotNewsDetailReadReportManager.getInstance().addStamp(stamp);
                }
                // The title is recoloured as read only when a callback exists. Without a callback
                // the click still navigates and is reported.
                if(callback != null){
                    callback.onDetailOpened();
                    callback.onLinkClick(bean.docId);
                    titleView3.setTextColor(SkinDrawables.getColor(R.color.news_text_readed_color));
                }
                // Sent on every branch with code 0 and the position from setPosition, which stays
                // 0 if setPosition is never called.
                HotSpotReporter.reportNormalNewsClick(bean, 0,
                        position);
            }
        });
    }

    @Override
    public void setCommentCount(int count){
        if (commentView2 != null) {
            CommentCountBinder.bindCommentCount(count, commentView2, context);
        }
    }

    @Override
    public String getDocId(){
        // Null until bind has received a non-null bean.
        if (newsBean2 != null) {
            return newsBean2.docId;
        }
        return null;
    }
}
