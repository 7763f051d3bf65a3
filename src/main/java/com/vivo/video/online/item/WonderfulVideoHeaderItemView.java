/*
 * Extends the header item view with an icon that jumps to a ranking page. After the parent binds,
 * templates of operation module type 1, 2 or 4 show the status view and get a click listener when
 * they carry icon jump content, and hide it otherwise. Other types keep whatever the parent set. A
 * tap routes to that content and then reports a click event.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.sdk.report.ReportFacade;

/**
 * 精彩视频 模块
 */

public class WonderfulVideoHeaderItemView extends VideoHeaderItemView {

    public WonderfulVideoHeaderItemView(Context context) {
        super(context);
    }

    public WonderfulVideoHeaderItemView(Context context, ListenerBroadcaster listenerBroadcaster) {
        super(context, listenerBroadcaster);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> fatherAdapter, RecyclerView.RecycledViewPool sharedPool,
                         final VideoTemplate template, int position) {
        super.bindData(fatherAdapter, sharedPool, template, position);
        if (null == template) return;

        //是否显示图标及热视榜跳转
        if (template.getOperationModuleType() == 1 || template.getOperationModuleType() == 2 || template.getOperationModuleType() == 4){
            // The click listener is registered again on every bind so that it captures the current
            // template.
            if (template.getIconJumpContent() != null && !TextUtils.isEmpty(template.getIconJumpContent())){

                statusView.setVisibility(VISIBLE);
                openRankPage(template);//跳转热视榜
            }else{

                statusView.setVisibility(GONE);
            }
        }
    }

    /***
     * 跳转热视
     */
    private void openRankPage(VideoTemplate template){
        statusView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                super.onThrottledClick(v);
                // A failed route shows the toast, but the report below is sent either way.
                boolean b = RouteDispatcher.route(getContext(), template.getIconJumpContent());
                if (!b) {
                    ToastUtils.showResource(R.string.deep_link_jump_failed);
                }
                // Module type 11 sends its own event. Other modules report a topic event when the
                // user is logged in and a click event when not.
                if (template.getModuleType() == 11){
                    ReportFacade.onTraceDelayEvent("174|003|01|051");
                }else{
                    if (LongVideoServiceProxy.getInstance().checkLogin(getContext())) {
                        reportTopicEvent("134|006|01|051", template);
                    } else {
                        reportClickEvent("134|006|01|051", template);
                    }
                }
            }
        });
    }
}
