/*
 * Section footer under a template module, with a "more" button and a "refresh" button. bindData
 * stores the template on each button's wrapper, keyed by that wrapper's id, and shows each button
 * according to the template's fields. The throttled click listeners from initViews call
 * dispatchClick, which reads the tag back, sends event 4 (templateId) or event 6 (jumpChannelId)
 * to the view model, and reports a click. The login state picks which of the two report shapes is
 * used. initViews must run before bindData, since the buttons are looked up there.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.TemplateCallback;
import com.vivo.video.online.adapter.TemplateEventUtils;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.event.LongVideoModuleBaseEvent;
import com.vivo.video.online.longvideo.LongVideoReporter;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.service.LongVideoServiceProxy;

import java.util.HashMap;

public class VideoFooterItemView extends LinearLayout implements TemplateCallback, OnlineItemView {
    TextView moreText;
    View moreWrapper;
    TextView refreshText;
    View refreshWrapper;
    private View moduleSpace;
    private View footerWrapper;
    /**
     * Receives the footer's click events; when it is null, both buttons do nothing on click.
     */
    private ListenerBroadcaster viewModel;
    private final LongVideoReporter eventReporter = new LongVideoReporter();
    private int normalSpace;

    public VideoFooterItemView(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        normalSpace = (int) ResourceUtils.getDimension(R.dimen.long_video_normal_space);
        LayoutInflater.from(context).inflate(R.layout.long_video_item_section_footer_layout, this);
    }

    public VideoFooterItemView(Context context, ListenerBroadcaster viewModel) {
        this(context);
        this.viewModel = viewModel;
        if (viewModel != null) {
            viewModel.addListener(this);
        }
    }

    @Override
    public void initViews() {
        moduleSpace = findViewById(R.id.long_video_module_space);
        footerWrapper = findViewById(R.id.long_video_footer_wrapper);
        moreText = findViewById(R.id.long_video_section_footer_more);
        moreWrapper = findViewById(R.id.long_video_section_footer_more_wrapper);
        refreshText = findViewById(R.id.long_video_section_footer_refresh);
        refreshWrapper = findViewById(R.id.long_video_section_footer_refresh_wrapper);
        // Both wrappers share dispatchClick, which tells them apart by view id.
        moreWrapper.setOnClickListener(new ThrottledClickListener(){

            @Override
            public void onThrottledClick(View v){
                super.onThrottledClick(v);
                dispatchClick(v);
            }

        });
        refreshWrapper.setOnClickListener(new ThrottledClickListener(){

            @Override
            public void onThrottledClick(View v){
                super.onThrottledClick(v);
                dispatchClick(v);
            }

        });
    }

    public void dispatchClick(View v) {
        Logger.i("VideoFooterItem", "dispatchClick() called with: view = [" + v + "]");
        int id = v.getId();
        if (id == R.id.long_video_section_footer_refresh_wrapper) {
            if (viewModel != null) {
                // The tag key is the view's own id, matching the setTag call in bindData; a
                // wrapper that has not been bound has no tag, and its click is ignored.
                Object data = v.getTag(v.getId());
                if (data != null) {
                    VideoTemplate template = (VideoTemplate) data;
                    String templateId = template.getModuleId();

                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("templateId", templateId);
                    viewModel.onEvent(4, eventData);
                    // Logged-in users get the topic-style report, built from fromTopicId without
                    // channel or content type; others get the full module report.
                    if (LongVideoServiceProxy.getInstance().checkLogin(getContext())) {
                        reportTopicEvent("134|008|01|051", template);
                    } else {
                        reportEvent("134|008|01|051", template);
                    }
                }
            }
        } else if (id == R.id.long_video_section_footer_more_wrapper) {
            Object data1 = v.getTag(v.getId());
            if (viewModel != null && data1 instanceof VideoTemplate) {
                VideoTemplate template = (VideoTemplate) data1;
                String categoryId = template.getJumpChannelId();
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("jumpChannelId", categoryId);
                // Marks this jump as started from the footer and not from a deep link.
                eventData.put("isFromDeepLink", false);
                viewModel.onEvent(6, eventData);
                if (LongVideoServiceProxy.getInstance().checkLogin(getContext())) {
                    reportTopicEvent("134|007|01|051", template);
                } else {
                    reportEvent("134|007|01|051", template);
                }
            }
        }
    }

    /**
     * Builds the module click report from the template's channel, position, module id, topic and
     * page position.
     */
    private void reportEvent(String eventId, VideoTemplate template) {
        LongVideoModuleBaseEvent event = new LongVideoModuleBaseEvent();
        event.setChannel(template.getCurrentChannelId());
        event.setModulePos(String.valueOf(template.getCurrentPos()));
        event.setMoudleId(template.getModuleId());
        event.setTopicId(template.getTopicId());
        int type = template.getOperationModuleType();
        // Content type mapping: operation type 0 reports "3", type 5 reports "1", and any other
        // type reports itself, so type 2 reports "2".
        if (type == 0) {
            event.setModuleContentType(String.valueOf(3));
        } else if (type == 5) {
            event.setModuleContentType(String.valueOf(1));
        } else {
            event.setModuleContentType(String.valueOf(type));
        }
        event.setPagePosition(String.valueOf(template.getPagePosition()));
        eventReporter.reportModuleButtonClick(eventId, event);
    }

    /**
     * Leaner report used for logged-in users, with topic id, module position, module id and page
     * position only.
     */
    private void reportTopicEvent(String eventId, VideoTemplate template) {
        LongVideoModuleBaseEvent event = new LongVideoModuleBaseEvent();
        event.setTopicId(template.getFromTopicId());
        event.setModulePos(String.valueOf(template.getCurrentPos()));
        event.setModuleId(template.getModuleId());
        event.setPagePosition(String.valueOf(template.getPagePosition()));
        eventReporter.reportModuleButtonClick(eventId, event);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool
            pool, VideoTemplate template, final int position) {
        if (template != null) {
            if (moreText != null && moreWrapper != null) {
                moreText.setText(template.getJumpText());
                moreWrapper.setTag(moreWrapper.getId(), template);
                // The more button is hidden when the template has no jump channel, because the
                // click would have nowhere to go.
                moreWrapper.setVisibility(StringUtils.isEmpty(template.getJumpChannelId()) ? View.GONE : View.VISIBLE);
            }
            if (refreshWrapper != null) {
                refreshWrapper.setTag(refreshWrapper.getId(), template);
                // Refresh is shown only when the change flag is exactly 1.
                refreshWrapper.setVisibility(1 == template.getChangeFlag() ?
                        View.VISIBLE : View.GONE);
            }
            setTag(R.id.long_video_item_tag, template);
            if (footerWrapper != null) {
                // The footer body and the module spacing both follow hasFooter, so a template
                // without a footer takes up no height here.
                footerWrapper.setVisibility(template.hasFooter() ? View.VISIBLE : View.GONE);
            }
            if (moduleSpace != null) {
                moduleSpace.setVisibility(template.hasFooter() ? View.VISIBLE : View.GONE);
            }

            String channelId = template.getCurrentChannelId();
            if (moreText != null && refreshText != null) {
                // Channel id "11" gets the vip variants of both icons; any other id, including
                // null, gets the regular ones.
                if (TextUtils.equals(channelId, "11")) {
                    moreText.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.long_video_more_tv_vip), null, null, null);
                    refreshText.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.long_video_refresh_vip), null, null, null);
                } else {
                    moreText.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.long_video_more_tv), null, null, null);
                    refreshText.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.long_video_refresh), null, null, null);
                }
            }
        }
    }

    @Override
    public void onEvent(int eventId, HashMap data) {
        TemplateEventUtils.dispatchEvent(this, eventId, data);
    }

    public View getView() {
        return this;
    }

    @Override
    public void onItemChanged(int position) {
        // do nothing
    }
}
