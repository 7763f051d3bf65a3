/*
 * Shows a ranking card with a horizontal channel strip above a horizontal list of dramas, and
 * switches the list when a channel is tapped. bindData copies the template's channels, appends a
 * trailing placeholder item (data type 1) to the contents and seeds a per-channel cache, then
 * rebuilds both RecyclerViews. Tapping a channel serves the list from the cache, from eleven
 * placeholders when offline, or from a RankListRequester request whose result returns through
 * onLoaded. The cache, mTemplate and mCurrentdirectoryName are shared by all these paths.
 * initViews must run before bindData, because it finds the views and creates the requester.
 */
package com.vivo.video.online.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.adapter.ContentListAdapter;
import com.vivo.video.online.adapter.RankListChannelAdapter;
import com.vivo.video.online.adapter.holder.TemplateViewHolder;
import com.vivo.video.online.longvideo.LongVideoUtils;
import com.vivo.video.online.model.ListenerBroadcaster;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.RankListChannelListBean;
import com.vivo.video.online.model.RankListRequester;
import com.vivo.video.online.model.VideoItem;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.report.LVRankListViewChannelData;
import com.vivo.video.online.net.input.LongVideoRankListFilmInput;
import com.vivo.video.online.net.output.LongVideoRankListFilmOutput;
import com.vivo.video.online.view.FixSwipeRecyclerView;
import com.vivo.video.online.widget.recyclerview.OnlineVideoLinearLayoutManager;
import com.vivo.video.sdk.report.ReportFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VideoRankListView extends BaseVideoItemView implements RankListRequester.RankListCallback{

    // header
    private VideoTemplate mTemplate = new VideoTemplate();

    // channel
    private FixSwipeRecyclerView mChannelList;
    private RankListChannelAdapter mChannelAdapter;
    private LinearLayoutManager channelLayoutManager;
    /**
     * Index into directoryList of the channel being shown. It survives a rebind of the same
     * template and is read by bindData and reportChannelClick.
     */
    public int selectedIndex = 0;//默认选中第一页
    private ListenerBroadcaster mlisten;

    // drama
    private FixSwipeRecyclerView mDrama;
    private ContentListAdapter mDramaAdapter;
    private LinearLayoutManager dramaLayoutManager;

    private ImageView mDiractoryMore;

    //presenter
    private RankListRequester filmPresenter;

    //频道需要加载的数据
    private String mCurrentdirectoryName = null;
    /**
     * Cache from channel directory name to that channel's drama list, where a null name is a valid
     * key. bindData clears it, and removePlaceholders drops entries whose first item is a
     * placeholder so those channels are fetched again.
     */
    private HashMap<String, List<MediaContent>> data = new HashMap<>();
    /**
     * Copy of the template's channel list, refilled on each bind and indexed by the positions the
     * channel adapter reports.
     */
    private ArrayList<RankListChannelListBean> directoryList = new ArrayList<>();

    public VideoRankListView(Context context) {
        super(context);
    }

    public VideoRankListView(Context context, ListenerBroadcaster listenerBroadcaster) {
        super(context, listenerBroadcaster);
        mlisten = listenerBroadcaster;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.long_video_item_rank_list_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        mChannelList = findViewById(R.id.rank_list_channel_list_recycle);
        mDrama = findViewById(R.id.rank_list_drama_list_recycle);
        mDiractoryMore = findViewById(R.id.rank_list_directory_more);

        // The requester reports back to this view through onLoaded and onError.
        filmPresenter = new RankListRequester();
        filmPresenter.setCallback(this);
    }

    @Override
    public void bindData(RecyclerView.Adapter<TemplateViewHolder> fatherAdapter, RecyclerView.RecycledViewPool sharedPool,
                         VideoTemplate template, int position) {
        super.bindData(fatherAdapter, sharedPool, template, position);
        if (template == null) {
            return;
        }
        //新模板从第一个频道开始
        if (mTemplate != template) {
            selectedIndex = 0;
        }
        //赋值
        if (mTemplate != null) {
            mTemplate = template;
        }
        // selectedIndex must be valid for the new list here. The current channel name becomes null
        // when the template has no channels.
        if (mTemplate.getDirectoryInfoList() != null && directoryList != null) {
            directoryList.clear();
            directoryList.addAll(mTemplate.getDirectoryInfoList());
            mCurrentdirectoryName = directoryList.isEmpty() ? null : directoryList.get(selectedIndex).getDirectoryName();
        }
        // Every bind starts with an empty cache, so the contents cached below are the only entry
        // until more channels are loaded.
        clearData();
        //清理数据 -- 保证反复置入placehold

        if (!isLastItemPlaceholder(template.getContents())){
            //设置占位符
            //选中第一个频道设置
            if (mTemplate.getDirectoryInfoList() != null && !mTemplate.getDirectoryInfoList().isEmpty()) {
                // Marks the first channel selected. This block runs only when the contents do not
                // already end with a placeholder, so rebinding the same template appends at most
                // one placeholder.
                RankListChannelListBean rankListChannelListBean = mTemplate.getDirectoryInfoList().get(0);
                if (rankListChannelListBean != null){
                    rankListChannelListBean.setSelected(true);
                }
                mTemplate.getDirectoryInfoList().set(0, rankListChannelListBean);
            }

            //设置占位符
            MediaContent mc = new MediaContent();
            VideoItem videoItem = new VideoItem();
            //加入一个VideoItem占位符
            videoItem.setDataType(1);
            mc.setElement(videoItem);
            List<MediaContent> mediaContents = mTemplate.getContents();
            // The placeholder goes last: contents [A, B] become [A, B, placeholder], and an empty
            // list becomes [placeholder], which removePlaceholders later drops from the cache.
            mediaContents.add(mc);
            mTemplate.setContents(mediaContents);
        }

        //缓存当前频道的数据
        if (!hasData()){
             // The cache was just cleared, so this always stores the current contents, placeholder
             // included, under the current channel name.
             data.put(mCurrentdirectoryName, mTemplate.getContents());
        }
        //频道默认选中第一个
        ArrayList<RankListChannelListBean> infoList = mTemplate.getDirectoryInfoList();
        // The selection is reset to the first channel only when there are two or more channels.
        // With exactly one channel the strip is hidden anyway.
        if (infoList != null && infoList.size() > 1){
            ArrayList<RankListChannelListBean> rankListChannelListBeen = selectFirstChannel(infoList);
            mTemplate.setDirectoryInfoList(rankListChannelListBeen);
        }

        // New adapters are built from mTemplate each time. The drama list then jumps to its start
        // and placeholder-only cache entries are pruned.
        setupRecyclerViews(mTemplate);
        //固定到首个位置
        fixDramaPosition();
        removePlaceholders();
    }

    /***
     * 判断最后一个是否为占位符
     */
    private boolean isLastItemPlaceholder(List<MediaContent> mediaContents){
        // Contents must be non-null and the last item's element is read directly. Data type 1
        // marks the placeholder item used throughout this class.
        return !mediaContents.isEmpty() && mediaContents.get(mediaContents.size() - 1).getElement().getDataType() == 1;
    }

    /***
     * 清理数据
     */
    private void clearData(){
        if (data != null){
            data.clear();
        }
    }

    /***
     * 移除占位符
     */
    private void removePlaceholders(){
        if (data != null){
            // Walks the key iterator so entries can be removed during the walk. Each cached list
            // must hold at least one item.
            for (Iterator<String> iterator = data.keySet().iterator(); iterator.hasNext();){
                String key = iterator.next();
                // Only the first item is tested, so a list of real dramas with a trailing
                // placeholder stays cached while a list that is only a placeholder is removed.
                if (data.get(key).get(0).getElement().getDataType() == 1){
                    //占位符移除
                    iterator.remove();
                }
            }
        }
    }


    /***
     * 默认选中第一个频道
     */
    private ArrayList<RankListChannelListBean> selectFirstChannel(ArrayList<RankListChannelListBean> channelList){
        // Sets the selected flag on every item, true only for index 0, and returns the same list
        // object it was given.
        for (int i = 0; i < channelList.size(); i++) {
            if (i == 0) {
                channelList.get(i).setSelected(true);
            } else {
                channelList.get(i).setSelected(false);
            }
        }
        return channelList;
    }

    /**
     * 初始化RecyclerView
     * <p>
     * 初始化两个recyclerView,展示横向频道栏和横向电视剧集合
     * 其中横向频道栏的点击事件需要更新横向电视剧集合所需数据并请求数据。
     */
    private void setupRecyclerViews(VideoTemplate template) {
        //初始化剧集
        dramaLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // A new layout manager and adapter are made on every bind. The adapter reads its items
        // from the template, so later setTemplate calls switch the shown list.
        mDramaAdapter = new ContentListAdapter(getContext(), 16, template,mlisten);
        mDrama.setLayoutManager(dramaLayoutManager);
        mDrama.setHasFixedSize(true);
        mDrama.setAdapter(mDramaAdapter);

        //初始化频道
        ArrayList<RankListChannelListBean> rankListChannelListBeans = template.getDirectoryInfoList();
        // The strip shows for a non-null list of any size other than one, including an empty list.
        // A null list or a single channel hides it.
        if (rankListChannelListBeans != null && rankListChannelListBeans.size() != 1) {

            //频道页根据频道数据隐藏和显示
            mChannelList.setVisibility(View.VISIBLE);
            mDiractoryMore.setVisibility(View.VISIBLE);

            //初始化LayoutManager
            channelLayoutManager = new OnlineVideoLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

            // channelLayoutManager is only assigned on this branch, which is why
            // scrollChannelToCenter checks it for null.
            mChannelAdapter = new RankListChannelAdapter(getContext(), rankListChannelListBeans);
            mChannelList.setLayoutManager(channelLayoutManager);
            mDrama.setHasFixedSize(true);
            mChannelList.setAdapter(mChannelAdapter);
            // selectedIndex is updated before reportChannelClick, which reads it to pick the
            // channel id, so the report uses the tapped channel.
            mChannelAdapter.setOnChannelSelectListener(position -> {
                //选择摸个tab请求该tab下数据
                onChannelSelected(position);
                //将选中的tab居中显示
                scrollChannelToCenter(position);
                //更新当前选中项
                selectedIndex = position;
                reportChannelClick(template,position);
            });
        } else {
            mDiractoryMore.setVisibility(View.GONE);
            mChannelList.setVisibility(View.GONE);
        }
    }

    /***
     * 上报模块频道点击数据
     */
    private void reportChannelClick(VideoTemplate template, int position){
        // Returns when the template or the tapped entry is null. The position must lie within the
        // channel list.
        if (template == null || (template.getDirectoryInfoList() != null && template.getDirectoryInfoList().get(position) == null)){
            return;
        }

        LVRankListViewChannelData rankListViewChannelData;
        ArrayList<RankListChannelListBean> directoryInfoList = template.getDirectoryInfoList();

        int channelid = 0;
        // channelid stays 0 when there are no channels.
        if (directoryInfoList != null && directoryInfoList.size() > 0){
            channelid = directoryInfoList.get(selectedIndex).getDirectoryChannelId();
        }
        // Page type "2" reports with the topic id and no current channel id. Any other page type
        // reports the current channel id instead.
        if ("2".equals(template.getPageType())){
            rankListViewChannelData = new LVRankListViewChannelData(String.valueOf(template.getCurrentPos()), template.getModuleId(), null,
                    String.valueOf(4), template.getFromTopicId(), channelid);
        }else {
            rankListViewChannelData = new LVRankListViewChannelData(String.valueOf(template.getCurrentPos()), template.getModuleId(), template.getCurrentChannelId(),
                    String.valueOf(3), channelid);
        }
        ReportFacade.onTraceDelayEvent("134|018|01|051", rankListViewChannelData);
        Logger.d("VideoRankListView", "榜单模块频道点击埋点 " + rankListViewChannelData.toString());
    }

    /**
     * 点击频道
     */
    private void onChannelSelected(int position){

        // Guarded so that an out-of-range position leaves the previous channel name in place for
        // the offline path.
        if (position < directoryList.size()){
            mCurrentdirectoryName = directoryList.get(position).getDirectoryName();
        }

        //请求数据
        if (!NetworkUtils.isNetworkConnected()) {
            //没有网络，返回没网数据，有数据刷新数据
            List<MediaContent> contents = hasData()?data.get(mCurrentdirectoryName):getNoNetData();
            // Offline, a cached list is shown if this channel has one, otherwise eleven
            // placeholders. The placeholders are not put in the cache, so the channel is fetched
            // once the network is back.
            mTemplate.setContents(contents);
            mDramaAdapter.setTemplate(mTemplate);
            mDramaAdapter.notifyDataSetChanged();
            fixDramaPosition();
            return;
        }
        if (mTemplate == null || directoryList == null) {
            return;
        }
        mCurrentdirectoryName = directoryList.get(position).getDirectoryName();
        String dramaPartner = directoryList.get(position).getPartnerDirectoryName();
        // Cached lists come from bindData or from earlier onLoaded calls. Placeholder-only lists
        // were removed, so those channels reach the request branch.
        if (hasData()) {
            //有缓存的时候，去调用老数据加载
            List<MediaContent> ds = data.get(mCurrentdirectoryName);
            mTemplate.setContents(ds);
            //刷新adapter
            mDramaAdapter.setTemplate(mTemplate);
            mDramaAdapter.notifyDataSetChanged();
            fixDramaPosition();
        } else {
            //没有数据 接口调用
            String moduleId = mTemplate.getModuleId();
            // No request is made when the partner directory name or the module id is empty, and
            // the drama list then keeps the previous channel's items.
            if (!TextUtils.isEmpty(dramaPartner) && !TextUtils.isEmpty(moduleId)) {
                //调用接口
                LongVideoRankListFilmInput longVideoRankListFilmInput = new LongVideoRankListFilmInput(dramaPartner, moduleId, 1, 0);
                // The response arrives in onLoaded, which caches it under mCurrentdirectoryName as
                // that field stands when the response comes in.
                filmPresenter.requestRankList(longVideoRankListFilmInput);
            }
        }
    }

    // 没有网络时的占位数据
    private List<MediaContent> getNoNetData(){
        List<MediaContent> noNet = new ArrayList<>();
        // Eleven placeholder items, each a VideoItem with data type 1.
        for (int i = 0; i < 11; i++){
            //设置占位符
            MediaContent mc = new MediaContent();
            VideoItem videoItem = new VideoItem();
            //加入一个VideoItem占位符
            videoItem.setDataType(1);
            mc.setElement(videoItem);
            noNet.add(mc);
        }
        return noNet;
    }

    /**
     * 将指定频道滚到中央居中。
     *
     * @param position 将要居中的频道的索引
     */
    private void scrollChannelToCenter(int position) {
        // Negative positions are ignored, and so is a missing channel layout manager, which
        // happens when the strip is hidden.
        if (position < 0) {
            return;
        }
        if (channelLayoutManager == null) {
            return;
        }
        int childWidth = ResourceUtils.getDimensionPixelSize(R.dimen.long_video_directory_item_w);
        // Offset from the left edge that centres one item: a 1080 px screen and a 200 px item give
        // 540 - 100 = 440 px.
        int toRightDiff = ResourceUtils.getScreenWidthPixels() / 2 - childWidth / 2;
        channelLayoutManager.scrollToPositionWithOffset(position, toRightDiff);
    }

    /**
     * 将剧集列表滚动到首个位置
     */
    private void fixDramaPosition() {
        if (dramaLayoutManager == null) {
            return;
        }
        if (mDrama != null) {
            // Stops any running fling before jumping to the first item.
            mDrama.stopScroll();
        }
        dramaLayoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * 判断当前频道是否有缓存数据
     */
    private boolean hasData(){
        // TextUtils.equals treats two nulls as equal, so a null channel name matches a null key.
        for (String s : data.keySet()) {
            if (TextUtils.equals(s, mCurrentdirectoryName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoaded(LongVideoRankListFilmOutput longVideoRankListFilmOutput) {
        // Converts the drama list to MediaContent items. When the result is null nothing changes.
        List<MediaContent> temlist = LongVideoUtils.toMediaContentList(longVideoRankListFilmOutput.getDramaList());
        if (temlist != null){
            //设置占位符
            MediaContent mc = new MediaContent();
            VideoItem videoItem = new VideoItem();
            videoItem.setDataType(1);
            mc.setElement(videoItem);
            // A trailing placeholder is appended as in bindData. If the loaded list was empty, the
            // cached entry is just [placeholder], removePlaceholders drops it, and the next tap
            // requests again.
            temlist.add(mc);
            //请求到数据
            mTemplate.setContents(temlist);
            //存储当前数据
            data.put(mCurrentdirectoryName, temlist);
            //刷新adapter
            mDramaAdapter.setTemplate(mTemplate);
            mDramaAdapter.notifyDataSetChanged();
            fixDramaPosition();
            removePlaceholders();
        }
    }

    @Override
    public void onError(String tip) {

    }
}
