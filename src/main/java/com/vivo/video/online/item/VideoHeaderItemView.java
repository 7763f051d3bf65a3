/*
 * Renders a module's section header: the title label, an optional VIP flag, and a status button
 * whose visibility and click target both come from the bound VideoTemplate. initViews must run
 * before bindData so the views exist. bindData stores the template as a tag on the status view,
 * and dispatchClick reads that tag back on tap. It then sends event 7 to the broadcaster, opens
 * the rank page, opens a topic page or expands the module, and reports the click. Registering with
 * the broadcaster in the constructor lets onEvent receive template events, which are handed to
 * TemplateEventUtils.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.TemplateCallback;
import com.vivo.video.online.adapter.TemplateEventUtils;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.event.LongVideoModuleBaseEvent;
import com.vivo.video.online.longvideo.LongVideoReporter;
import com.vivo.video.online.model.RankListChannelListBean;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 视频头部标题.
 */
public class VideoHeaderItemView extends LinearLayout implements TemplateCallback, OnlineItemView {

    /**
     * One reporter per header view, reused for every module-button click report.
     */
    private final LongVideoReporter eventReporter = new LongVideoReporter();
    private ListenerBroadcaster listener;
    TextView label, statusView;
    private View headerSpaceView;
    private View wrapperView;
    private ImageView vipFlagView;
    /**
     * Top spacing read once at construction; bindData applies it only above the first module, and
     * only for some module types.
     */
    private int headerSpace = (int) ResourceUtils.getDimension(R.dimen.long_video_header_space);

    public VideoHeaderItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.long_video_item_section_header_layout, this);
    }

    /**
     * Registration lets the broadcaster route events here through onEvent. With a null
     * broadcaster, a click on a template with a channel icon id sends nothing, because the send in
     * dispatchClick is guarded.
     */
    public VideoHeaderItemView(Context context, ListenerBroadcaster listener) {
        this(context);
        this.listener = listener;
        if (listener != null) {
            listener.addListener(this);
        }
    }

    @Override
    public void initViews() {
        headerSpaceView = findViewById(R.id.long_video_module_header_space);
        wrapperView = findViewById(R.id.long_video_header_wrapper);
        label = (TextView) findViewById(R.id.long_video_section_header_label);
        statusView = (TextView) findViewById(R.id.long_video_section_header_status);
        vipFlagView = (ImageView) findViewById(R.id.lv_vip_details_flag_img);
        // Forces the header wrapper to the full screen width, whatever width the parent gives it.
        wrapperView.getLayoutParams().width = ResourceUtils.getScreenWidthPixels();
        FontTextUtil.setFont(label, ResourceUtils.getDimension(R.dimen.long_video_tvLabel_degree));
        statusView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                super.onThrottledClick(v);
                dispatchClick(v);
            }
        });
    }

    public void dispatchClick(View v) {
        Logger.d("VideoHeaderItem", "dispatchClick() called with: view = [" + v + "]");
        if (v.getId() == R.id.long_video_section_header_status) {
            // bindData stored the template under the view's own id; if the view was never bound,
            // the tag is not a VideoTemplate and the tap does nothing.
            Object object = v.getTag(v.getId());
            if (object instanceof VideoTemplate) {
                VideoTemplate item = (VideoTemplate) object;
                // Actions are tried in a fixed order. A channel icon id wins over a type 13 module
                // with text, which wins over a topic icon id, which wins over expansion. Example:
                // a template with both a channel icon id and a topic id sends event 7 and never
                // opens the topic page.
                if (!StringUtils.isEmpty(item.getIconChannelId())) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("template", item);
                    if (listener != null) {
                        listener.onEvent(7, param);
                    }
                } else if (item.getModuleType() == 13 && !TextUtils.isEmpty(item.getModuleText())) {
                    openRankPage(item);
                } else if (!StringUtils.isEmpty(item.getIconTopicId())) {
                    openTopicPage(item);
                } else if (item.isCanExpand()) {
                    expandModule(item);
                }
                //各模块更多行为按钮
                if (item.getModuleType() == 11) {
                    ReportFacade.onTraceDelayEvent("174|003|01|051");
                } else {
                    // Logged-in users are reported with the template's source topic id and no
                    // channel. Otherwise the channel and the template's own topic id are sent.
                    if (LongVideoServiceProxy.getInstance().checkLogin(getContext())) {
                        reportTopicEvent("134|006|01|051", item);
                    } else {
                        reportClickEvent("134|006|01|051", item);
                    }
                }
            }
        }
    }

    /**
     * 跳到排行榜页面
     */
    private void openRankPage(VideoTemplate template) {
        if (template != null) {
            //排行榜item数据
            final ArrayList<RankListChannelListBean> rankList = template.getDirectoryInfoList();
            Bundle rankBundle = new Bundle();
            // An empty picture URL, empty module id or empty directory list is passed as null
            // rather than empty, and the rank page always opens at channel index 0.
            rankBundle.putString("rankPicUrl", TextUtils.isEmpty(template.getPicUrl()) ? null : template.getPicUrl());
            rankBundle.putString("rankModuleID", TextUtils.isEmpty(template.getModuleId()) ? null : template.getModuleId());
            rankBundle.putParcelableArrayList("rankChannelList", rankList.size() == 0 ? null : rankList);
            rankBundle.putInt("rankChannelIndex", 0);
            rankBundle.putString("rankModuleName", template.getModuleName());
            rankBundle.putString("rankModuleChannelName", template.getCurrentChannelId());
            RouteDispatcher.routeWithExtra(getContext(), LinkConstants.longVideoRankListUrl, rankBundle);
        }
    }

    private void openTopicPage(VideoTemplate item) {
        if (this.getContext() == null) {
            return;
        }
        // The topic id falls back to an empty string when there is no item, but the null item
        // itself is still passed on to jumpToTemplateByTag.
        String topicId = "";
        if (item != null) {
            topicId = item.getIconTopicId();
        }
        LongVideoServiceProxy.getInstance().jumpToTemplateByTag(item, topicId, this.getContext());
    }

    private void expandModule(VideoTemplate item) {
        if (getContext() == null || item == null) {
            return;
        }
        LongVideoServiceProxy.getInstance().jumpToTemplate(item, getContext());
    }

    /**
     * Position values are converted to strings, so a module at currentPos 3 is reported as "3".
     */
    protected void reportClickEvent(String eventCode, VideoTemplate item) {
        LongVideoModuleBaseEvent data = new LongVideoModuleBaseEvent();
        data.setChannel(item.getCurrentChannelId());
        data.setModulePos(String.valueOf(item.getCurrentPos()));
        data.setMoudleId(item.getModuleId());
        data.setPagePosition(String.valueOf(item.getPagePosition()));
        data.setTopicId(item.getTopicId());
        data.setModuleContentType(item.getModuleContentType());
        eventReporter.reportModuleButtonClick(eventCode, data);
    }

    protected void reportTopicEvent(String eventCode, VideoTemplate item) {
        LongVideoModuleBaseEvent data = new LongVideoModuleBaseEvent();
        data.setTopicId(item.getFromTopicId());
        data.setModulePos(String.valueOf(item.getCurrentPos()));
        data.setModuleId(item.getModuleId());
        data.setPagePosition(String.valueOf(item.getPagePosition()));
        data.setModuleContentType(item.getModuleContentType());
        eventReporter.reportModuleButtonClick(eventCode, data);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> adapter, RecyclerView.RecycledViewPool viewPool, VideoTemplate item, int position) {

        // A null template leaves every view showing whatever it was last bound with.
        if (item == null) {
            return;
        }
        if (label != null) {
            label.setText(item.getModuleName());
        }

        boolean showVipIcon = item.isShowVipIcon();
        String currentChannelId = item.getCurrentChannelId();
        // The VIP flag is only updated for channel "11"; in every other channel its visibility is
        // left as it was.
        if (vipFlagView != null && TextUtils.equals(currentChannelId, "11")) {
            setShowVipIcon(showVipIcon);
        }

        if (statusView != null) {
            statusView.setText(item.getModuleText());
            // Visibility covers the cases dispatchClick acts on. A channel or topic icon id always
            // shows the button, a type 13 module shows it only when it has text, and any other
            // module shows it only if it can expand.
            if (!StringUtils.isEmpty(item.getIconChannelId())) {
                statusView.setVisibility(VISIBLE);
            } else if (!StringUtils.isEmpty(item.getIconTopicId())) {
                statusView.setVisibility(VISIBLE);
            } else if (item.getModuleType() == 13) {
                if (TextUtils.isEmpty(item.getModuleText())) {
                    statusView.setVisibility(GONE);
                } else {
                    statusView.setVisibility(VISIBLE);
                }
            } else {
                statusView.setVisibility(item.isCanExpand() ? VISIBLE : GONE);
            }
            // Keyed by the status view's own id, so dispatchClick can read the template back from
            // the tapped view.
            statusView.setTag(statusView.getId(), item);
        }
        setTag(R.id.long_video_item_tag, item);
        if (wrapperView != null) {
            wrapperView.setVisibility(item.hasHeader() ? VISIBLE : GONE);
        }

        if (headerSpaceView != null) {
            // Only the first module gets the top space, and types 6, 10 and 17 never get it. For
            // example, a type 13 module at currentPos 0 gets headerSpace, while the same module at
            // currentPos 2 gets height 0.
            if (item.getCurrentPos() == 0
                    && item.getModuleType() != 6
                    && item.getModuleType() != 10
                    && item.getModuleType() != 17) {
                headerSpaceView.getLayoutParams().height = headerSpace;
            } else {
                headerSpaceView.getLayoutParams().height = 0;
            }
        }
    }

    private void setShowVipIcon(boolean showVipIcon){
        if(vipFlagView != null && label != null){
            if(showVipIcon ){
                vipFlagView.setVisibility(View.VISIBLE);
                // Moves the title 4dp to the right to leave room beside the visible flag.
                label.setPadding(ResourceUtils.dpToPx(4.0F), 0, 0, 0);
            }else {
                vipFlagView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEvent(int action, HashMap map) {
        // Template events from the broadcaster are passed to the shared dispatcher, with this view
        // as the target.
        TemplateEventUtils.dispatchEvent(this, action, map);
    }

    public View getView() {
        return this;
    }

    /**
     * Item-change messages leave the header untouched.
     */
    @Override
    public void onItemChanged(int msg) {

    }
}
