/*
 * Wraps an inner adapter with one fixed header tile that shows a set text and icon. On a throttled
 * click, the tile sends a click event and opens page 2 through RouterUtils. The header is
 * installed in the constructor, and every bind of the tile sends a display event.
 */
package com.vivo.video.uploader.attention.recycleview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.RouterUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;

public class AttentionUpAllHeader extends HeaderAndFooterWrapper {

    public AttentionUpAllHeader(Context context, BaseRecyclerAdapter inner, ImageLoadListener imageLoader) {
        super(context, inner);
        // Runs during construction, so every instance already has the header in place.
        addAllItem();
    }


    private void addAllItem() {
        setHeaderView(new ItemViewDelegate() {
            @Override
            public int getLayoutId() {
                return R.layout.video_up_info_item_content_all;
            }

            @Override
            public boolean isForViewType(Object data, int itemPosition) {
                // Returning false stops this delegate from claiming any inner data item; it
                // appears only as the header set through setHeaderView.
                return false;
            }

            @Override
            public void convert(CommonViewHolder holder, Object data, int position) {
                TextView name = (TextView) holder.getView(R.id.up_info_name);
                ImageView icon = (ImageView) holder.getView(R.id.up_info_icon);
                name.setText(ResourceUtils.getString7(R.string.attention_up_list_all_text));
                icon.setImageResource(R.drawable.attention_up_list_all);



                // Each bind sets a new listener, replacing the earlier one on the reused item
                // view.
                holder.getItemView().setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        super.onSingleClick(v);
                        ReportFacade.onTraceImmediateEvent("066|004|01|051", null);
                        // The click event is sent after the base handling in super.onSingleClick
                        // and before navigation.
                        openAllUps();
                    }
                });



                // Fires on every convert call, so rebinding the header sends this event again.
                ReportFacade.onTraceImmediateEvent("066|004|02|051", null);
            }
        });
    }

    private void openAllUps() {
        // context is the field inherited from the wrapper.
        RouterUtils.openFromPage(context, 2);
    }


}
