/*
 * Binds one billboard element: it loads the element's picture, sets its title, and wires a click.
 * The click first sends a report event chosen by the delegate's type, then passes the element's
 * jump content, jump type and title to AdsJumpUtils.jump. On bind it also sends a second report
 * event once per element id, using reportedIds, the list supplied by the caller, to remember which
 * ids were already reported. Types other than 1 and 3 send no events but still jump.
 */
package com.vivo.video.online.search.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.ui.listener.SingleClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontUtils;
import com.vivo.video.online.ads.AdsJumpUtils;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.model.OnlineSearchElement;
import com.vivo.video.online.search.view.banner.OnlineSearchBillboardReportBean;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.List;

public class BillboardItemDelegate implements ItemViewDelegate<OnlineSearchElement> {
    private Context context;
    private int type;
    private ImageLoadListener imageLoader;
    /**
     * Owned by the caller and mutated here. Ids are only ever added, so each element reports on
     * bind at most once for as long as the caller keeps the list.
     */
    private List<String> reportedIds;

    public BillboardItemDelegate(Context context, ImageLoadListener imageLoader, int type, List<String> reportedIds) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.type = type;
        this.reportedIds = reportedIds;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_billboard_item_view;
    }

    @Override
    public boolean isForViewType(OnlineSearchElement data, int position) {
        // Accepts every element, so every billboard item uses this one layout.
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineSearchElement element, final int position) {
        ImageView image = (ImageView) holder.getView(R.id.billboard_image);
        TextView title = (TextView) holder.getView(R.id.billboard_title);

        ImageLoader.getInstance().displayImage(context, imageLoader, element.getPictureUrl(), image);
        title.setText(element.getTitle());
        FontUtils.setFont(title, 1.0F); // 设置字体
        // SingleClickListener routes the click to onSingleClick.
        holder.getView(R.id.billboard_content).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Qualified with the class name because the handler declares its own local type
                // below, which holds the element's jump type rather than the delegate's type.
                if (BillboardItemDelegate.this.type == 1) {
                    ReportFacade.onTraceDelayEvent("102|013|01|051",
                            new OnlineSearchBillboardReportBean(element.getJumpContent(), position));
                } else if (BillboardItemDelegate.this.type == 3) {
                    ReportFacade.onTraceDelayEvent("135|007|01|051",
                            new OnlineSearchBillboardReportBean(element.getJumpContent(), position));
                }
                // The jump content is both the id sent in the report bean and the target handed to
                // the jump.
                String pkgName = element.getJumpContent();
                int type = element.getJumpType();
                String name = element.getTitle();
                AdsJumpUtils.jump(context, pkgName, type, name);
            }
        });

        // contains and add compare ids with equals. A null id is stored like any other, so all
        // elements without an id share a single bind report.
        String id = element.getElementId();
        if (reportedIds.contains(id)) {
            return;
        }

        // The bind-time event differs from the click event of the same type; position is the
        // element's index in the nested billboard list.
        if (this.type == 1) {
            ReportFacade.onTraceDelayEvent("102|013|02|051",
                    new OnlineSearchBillboardReportBean(element.getJumpContent(), position));
        } else if (type == 3) {
            ReportFacade.onTraceDelayEvent("135|007|02|051",
                    new OnlineSearchBillboardReportBean(element.getJumpContent(), position));
        }
        // The id is recorded even when type is neither 1 nor 3 and nothing was sent.
        reportedIds.add(id);
    }
}
