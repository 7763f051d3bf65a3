/*
 * Base for the row delegates that show a fixed number of entrance tiles. The adapter asks each
 * subclass's isForViewType to claim a row. convert then runs the subclass's bindViews, which
 * builds the items list of slot holders and sizes them through applyItemSizes. The subclass fills
 * each slot with bindItem and wires taps through bindClickListener. Because items is replaced on
 * every bind, slot filling must follow bindViews for the same holder. Taps route an H5 address or
 * a deep link, and a report event is sent only when the jump returns success.
 */
package com.vivo.video.online.shortvideo.entrancecategory.delegate;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.ads.AdDeepLinkHelper;
import com.vivo.video.online.model.EntranceLists;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.topic.NewEntranceReportBean;
import com.vivo.video.shortvideo.R;

import java.util.List;

/*
数据类的代理解析类，解析数据，填充到对应的位置
 */
public abstract class BaseEntranceDelegate implements ItemViewDelegate<EntranceLists> {

    /**
     * Used for routing, toasts, image loading and screen width. applyItemSizes casts it to
     * Activity, so any other Context type throws ClassCastException there.
     */
    protected Context context;
    /**
     * Sent in click reports through String.valueOf, so a null id is reported as the text "null".
     */
    protected Integer moduleId;
    /**
     * Slot holders in on-screen order. Index i receives entry i of the bound list; bindViews
     * rebuilds the list on every bind.
     */
    protected List<EntranceItemHolder> items;
    private String logTag = "BaseEntranceDelegate";
    protected ImageLoadListener imageLoader;
    protected int itemWidth;
    protected int itemHeight;

    public BaseEntranceDelegate(Integer moduleId, Context context, ImageLoadListener imageLoader, int itemWidth, int itemHeight) {
        this.moduleId = moduleId;
        this.context = context;
        this.imageLoader = imageLoader;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getLayoutId() {
        // Each subclass supplies its own layout, one per tile count.
        return getItemLayoutId();
    }

    @Override
    public boolean isForViewType(EntranceLists model, int position) {
        // The base claims no row; only the count checks in subclasses select a row.
        return false;
    }

    @Override
    public void convert(CommonViewHolder holder, EntranceLists data, int position) {
        // Only looks up and sizes the slot views. Subclasses call this first and then index items,
        // which must already point at this holder's views.
        bindViews(holder);
    }

    protected abstract int getItemLayoutId();

    protected abstract void bindViews(CommonViewHolder holder);

    protected abstract void bindItem(Context context, EntranceItemHolder itemHolder, EntranceLists.EntranceListBean bean);

    /**
     * Returns the helper's result. A failure shows the jump-failed toast, and the caller then
     * skips the report.
     */
    private boolean launchDeepLink(Context context, String deepLink) {
        boolean ret = AdDeepLinkHelper.openDeepLink(context, deepLink);
        if (!ret) {
            ToastUtils.showResource(R.string.deep_link_jump_failed);
        }
        return ret;
    }

    /**
     * 赋值点击事件
     * @param context Context 内容
     * @param entranceListBean EntranceListBean 数据
     * @param view View 目标view
     */
    protected void bindClickListener(final Context context, final EntranceLists.EntranceListBean entranceListBean, View view) {
        // A null bean or view leaves any earlier listener on the view in place.
        if (entranceListBean == null || view == null) {
            return;
        }

        // Taps are handled in onSingleClick of ThrottledClickListener.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // contentType 1 with a non-empty H5 address routes with the title as an extra.
                // Type 2 with a non-empty deep link is handled below. Any other type, or an empty
                // address, does nothing on tap.
                if (entranceListBean.getContentType() == 1 && !TextUtils.isEmpty(entranceListBean.getH5Url())) {
                    if (RouteDispatcher.routeWithExtra(context, entranceListBean.getH5Url(), entranceListBean.getTitle())) {
                        ReportFacade.onTraceDelayEvent("131|001|01|051", new NewEntranceReportBean(String.valueOf(moduleId), String.valueOf(entranceListBean.getContentType()), entranceListBean.getH5Url()));
                    } else {
                        ToastUtils.showResource(R.string.deep_link_jump_failed);
                    }
                  } else if (entranceListBean.getContentType() == 2 && !TextUtils.isEmpty(entranceListBean.getDeepLinkUrl())) {
                    // A link with no scheme, such as "path/only", parses to a null scheme. That
                    // case gets the failure toast and no jump.
                    String scheme = Uri.parse(entranceListBean.getDeepLinkUrl()).getScheme();
                    if (scheme == null) {
                        ToastUtils.showResource(R.string.deep_link_jump_failed);
                        return;
                    }
                      // If the app's own base link starts with this scheme, the link is routed
                      // inside the app, and a failed route shows no toast. Otherwise it goes to
                      // launchDeepLink, which toasts on failure.
                      if (LinkConstants.baseUrl.startsWith(scheme)) {
                        if (RouteDispatcher.route(context, entranceListBean.getDeepLinkUrl())) {
                            ReportFacade.onTraceDelayEvent("131|001|01|051", new NewEntranceReportBean(String.valueOf(moduleId), String.valueOf(entranceListBean.getContentType()), entranceListBean.getDeepLinkUrl()));
                        }
                    } else {
                        if (launchDeepLink(context,entranceListBean.getDeepLinkUrl())) {
                            ReportFacade.onTraceDelayEvent("131|001|01|051", new NewEntranceReportBean(String.valueOf(moduleId), String.valueOf(entranceListBean.getContentType()), entranceListBean.getDeepLinkUrl()));
                        }
                    }
                }
            }
        });

    }

    public void applyItemSizes(List<EntranceItemHolder> views, int type) {
        if (views == null) {
            return;
        }
        // Sizes come from the current screen width, so a rebind after a window change picks up the
        // new width.
        int screenWidth = ResourceUtils.getScreenWidth((Activity) context);

        switch (type) {
            case 2:
                // Two tiles are each 44% of the screen wide at a 2:1 ratio. For a width of 1080
                // that is 475 wide and 237 high.
                int twoItemWidth = (int) (screenWidth * 0.44f);
                int twoItemHeight = twoItemWidth / 2;
                applyImageSizes(views, twoItemWidth, twoItemHeight);
                break;
            case 3:
                // Three tiles are each 29% of the width, for example 313 at 1080, giving a height
                // of 313 / 2.36, which truncates to 132.
                int threeItemWidth = (int) (screenWidth * 0.29f);
                //基本设计是width:height = (2.36:1)
                int threeItemHeight = (int) (threeItemWidth / 2.36f);
                applyImageSizes(views, threeItemWidth, threeItemHeight);
                break;
            case 4:
                //4 个 其中container宽度width根据屏幕宽度/4得到
                //基本设计是widthRate:width = (4:1)
                int linearItemWidth = screenWidth / 4;
                // The cover is a square of 17% of the width. At 1080 the container is 270 and the
                // cover 183.
                int linearItemCover = (int) (screenWidth * 0.17f);
                applyLinearItemSizes(views, linearItemWidth, linearItemCover);
                break;
            case 5:
                //5 个 其中container宽度width根据屏幕宽度/5得到
                //基本设计是widthRate:width = (5:1)
                int fiveLinearItemWidth = screenWidth / 5;
                // At 1080 the container is 216 and the square cover 140, from 1080 × 0.13 = 140.4
                // truncated.
                int fiveLinearItemCover = (int) (screenWidth * 0.13f);
                applyLinearItemSizes(views, fiveLinearItemWidth, fiveLinearItemCover);
                break;
            // Any other type leaves the sizes from the layout file unchanged.
            default:
                break;
        }
    }

    /**
     * Sets each container's width and makes each cover a square of coverSize. The container params
     * are cast to LinearLayout.LayoutParams, so every container must sit inside a LinearLayout and
     * be non-null.
     */
    private void applyLinearItemSizes(List<EntranceItemHolder> views, int containerWidth, int coverSize) {
        if (EmptyUtils.isCollectionEmpty(views)) {
            return;
        }
        for (EntranceItemHolder holder : views) {
            LinearLayout linearLayout = holder.getContainer();
            ImageView imageView = holder.getCover();
            LinearLayout.LayoutParams containerParms = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            containerParms.width = containerWidth;
            imageParams.width = coverSize;
            imageParams.height = coverSize;
        }
    }

    /**
     * Only covers are resized. This is why the two- and three-tile rows can build holders with
     * null title and container.
     */
    private void applyImageSizes(List<EntranceItemHolder> views, int width, int height) {
        if (EmptyUtils.isCollectionEmpty(views)) {
            return;
        }
        for (EntranceItemHolder holder : views) {
            ImageView imageView = holder.getCover();
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.width = width;
            imageParams.height = height;
        }
    }
}
