/*
 * Full-screen panel for editing the hot-news channel list, with a drag grid of the user's channels
 * and a grid of suggested channels. loadDataAsync reads the store on a worker thread and then
 * builds both grids on the UI thread. Clicks, drags and deletes move ChannelItem objects between
 * customChannels and suggestChannels and switch their type codes. Edit mode is kept in the
 * editMode flag and pushed to the adapter through refreshAdapter. Closing by item click, back
 * press or the back icon runs saveChannels, which reports changes through the subclass hooks and
 * writes all channels back on the worker thread. dismiss then hands the selected position to the
 * ChannelManagerCallback.
 */
package com.vivo.browser.feeds.hotnews.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.channel.ui.ChannelCustomAdapter;
import com.vivo.browser.feeds.channel.ui.ChannelDeleteListener;
import com.vivo.browser.feeds.channel.ui.ChannelManagerCallback;
import com.vivo.browser.feeds.channel.ui.ChannelManagerScrollView;
import com.vivo.browser.feeds.channel.ui.ChannelSelectListener;
import com.vivo.browser.feeds.channel.ui.ChannelSuggestAdapter;
import com.vivo.browser.feeds.channel.ui.NonSlidingGridView;
import com.vivo.browser.feeds.channel.ui.component.DynamicGridUtils;
import com.vivo.browser.feeds.channel.ui.component.DynamicGridView;
import com.vivo.browser.feeds.database.ChannelDao;
import com.vivo.browser.feeds.database.ChannelStore;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.ui.fragment.BackPressListener;
import com.vivo.browser.feeds.util.ChannelPinHelper;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.support.browser.ui.drag.DragLayer;
import com.vivo.support.browser.utils.StatusBarUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道编辑View
 */
public abstract class HotNewsBaseChannelManagerView extends FrameLayout
        implements ChannelDeleteListener, ChannelSelectListener, BackPressListener {

    /**
     * When true, the scroll view cannot scroll, and the dismiss animation does not call the
     * callback when it ends.
     */
    protected boolean animateMode;
    private int columnCount = 4;
    private DynamicGridView channelGrid;
    private NonSlidingGridView suggestGrid;
    private boolean editMode = false;
    private boolean dismissing = false;
    private ChannelManagerCallback callback;
    private TextView titleView;
    private ImageView backImageView;
    private Handler handler = new Handler(Looper.getMainLooper());
    private TextView managerTitle;
    /**
     * Leading channels that cannot be dragged. initChannelGrid rebuilds this list, and its size is
     * the drag-lock count given to both the grid and the adapter.
     */
    List<ChannelItem> fixedChannels = new ArrayList<ChannelItem>();// 固定频道
    List<ChannelItem> customChannels = new ArrayList<ChannelItem>();// 用户已有频道
    List<ChannelItem> suggestChannels = new ArrayList<ChannelItem>();// 用户未安装列表频道
    /**
     * A snapshot taken at load time. isChannelsChanged compares customChannels against it to
     * decide whether a save is reported.
     */
    List<ChannelItem> originalChannels = new ArrayList<ChannelItem>();//用户初始状态下已有频道
    private ChannelCustomAdapter customAdapter;
    private ChannelSuggestAdapter suggestAdapter;
    private ChannelManagerScrollView scrollView;
    private View rootView;
    /**
     * Index into customChannels that is reported to the callback when the view closes.
     */
    private int selectedPosition = 0;
    /**
     * The selected item, kept so the selection can be found again by identity after drags and
     * deletes change the indexes.
     */
    private ChannelItem selectedChannel = null;
    protected ChannelStore channelStore;

    public HotNewsBaseChannelManagerView(Context context) {
        this(context, null);
    }

    public HotNewsBaseChannelManagerView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HotNewsBaseChannelManagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initListeners uses backImageView, so the views must be inflated first.
        initViews();
        channelStore = new ChannelDao();
        initListeners();
    }

    private void initViews() {
        rootView = inflate(getContext(), R.layout.feeds_hot_news_channel_manager_layout, this);

        scrollView = (ChannelManagerScrollView) findViewById(R.id.feeds_hot_news_channel_manager_scroll_view);
        channelGrid = findViewById(R.id.dynamic_grid);
        suggestGrid = findViewById(R.id.suggest_grid);
        titleView = findViewById(R.id.channel_mgr_title_2);
        backImageView = findViewById(R.id.hot_news_channel_manager_title_back_iv);
        managerTitle = findViewById(R.id.channel_manager_title);
        FrameLayout.LayoutParams scrollParams = new DragLayer.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Places the scroll area below the status bar, plus a fixed margin from resources.
        scrollParams.topMargin = StatusBarUtil.getStatusBarHeight(getContext())
                + getContext().getResources().getDimensionPixelOffset(R.dimen.feeds_hot_news_channel_manager_view_margin_top);
        scrollView.setLayoutParams(scrollParams);
        //字体
        FeedsTypefaceUtils.applyPrimaryTypeface(managerTitle);
        FeedsTypefaceUtils.applyPrimaryTypeface((TextView) findViewById(R.id.channel_mgr_title_1));
        FeedsTypefaceUtils.applyPrimaryTypeface((TextView) findViewById(R.id.channel_mgr_title_suggest));
        //皮肤
        backImageView.setImageDrawable(SkinDrawables.getDrawable2(R.drawable.news_add_channel_area_icon));
    }

    private void initListeners() {
        backImageView.setOnClickListener((v) -> collapseView());
        // This listener is the one that stays on the back icon. While editing, a tap only leaves
        // edit mode and keeps the panel open; otherwise the panel collapses.
        backImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    exitEditMode();
                } else {
                    collapseView();
                }
            }
        });
    }

    public void setCallBack(ChannelManagerCallback callback) {
        this.callback = callback;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setAnimateMode(boolean animate) {
        this.animateMode = animate;
        // Turns scrolling off for as long as animate mode is on.
        scrollView.setCanScroll(!animate);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resets to full width and height after a configuration change so the panel keeps covering
        // its parent.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onBackPressed() {
        if (originalChannels == null || customChannels == null) {
            return false;
        }
        if (!editMode) {
            // A position one past the end is pulled back to the last index. For example, 4 with 4
            // channels becomes 3.
            if (selectedPosition == customChannels.size()) {
                selectedPosition = customChannels.size() - 1;
            }
            resetEditState();
            saveChannels();
            dismiss();
        } else {
            if (customAdapter != null) {
                customChannels.clear();
                customChannels.addAll(customAdapter.getChannels());
            }
            titleView.setText(R.string.frontpage_channel_tip2);
            // The selection follows the selected channel to its new index. If that channel was
            // removed, the old index is kept and clamped when it is past the end, e.g. index 5
            // with 4 channels left becomes 3.
            if (customChannels.contains(selectedChannel)) {
                selectedPosition = customChannels.indexOf(selectedChannel);
            } else {
                LogUtils.d("HotNewsChannelManagerView", "mSelectedPositon is = " + selectedPosition
                        + " mCustomData'size is " + customChannels.size());
                if (selectedPosition >= customChannels.size()) {
                    selectedPosition = customChannels.size() - 1;
                }
            }
            leaveEditMode();
            backImageView.setVisibility(VISIBLE);
        }
        return false;
    }

    /**
     * Store reads run on the worker thread and grid setup runs on the UI thread, so the adapters
     * are built only after the lists are filled. The context is cast to Activity to get
     * runOnUiThread.
     */
    public void loadDataAsync() {
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                loadChannels();
                if (getContext() != null) {
                    ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initChannelGrid(rootView);
                            initSuggestGrid(rootView);
                        }
                    });
                }
            }
        });
    }

    private void loadChannels() {
        ArrayList<ChannelItem> allChannels = (ArrayList<ChannelItem>) channelStore.getChannels();
        // Despite its name, filterFixedChannels keeps the items with type 0 or 3, which are the
        // user's current channels.
        customChannels = filterFixedChannels(allChannels);
        originalChannels = new ArrayList<>(customChannels);
        // Clamps a preset position to the last loaded index. For example, 7 with 5 channels
        // becomes 4.
        selectedPosition = Math.min(selectedPosition, originalChannels.size() - 1);
        selectedChannel = customChannels.get(selectedPosition);
        // Types 1 and 4 form the suggested list. Items with any other type appear in neither grid.
        suggestChannels = filterSuggestChannels(allChannels);
        LogUtils.d("HotNewsChannelManagerView", "mSelectedPositon is = " + selectedPosition
                + " mSelectedName is = " + selectedChannel);
    }

    private void initChannelGrid(View rootView) {
        channelGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        channelGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        try {
            // The method is looked up by reflection because it exists only on some platform
            // builds. When it is missing, getMethod throws, and the exception is caught and
            // logged.
            Method m = AbsListView.class.getMethod("setDragScrollbarEnable", boolean.class);
            if (m != null) {
                m.invoke(channelGrid, false);
            }
        } catch (Exception e) {
            LogUtils.d("HotNewsChannelManagerView", e.getMessage());
        }

        // 将不可编辑的固定频道分离出来
        fixedChannels.clear();
        // The fixed list is filled before the adapter is built, so getDisEnableDragCount below
        // already returns its new size.
        fixedChannels.add(ChannelPinHelper.createRecommendChannel());
        ChannelPinHelper.ensureFollowChannelFirst(fixedChannels);
        customAdapter = new ChannelCustomAdapter(
                getContext(),
                customChannels,
                columnCount,
                editMode,
                selectedPosition,
                this,
                this.getDisEnableDragCount(),
                false,
                1);
        customAdapter.setChannelListener(this);
        customAdapter.setFixedChannels(fixedChannels);
        channelGrid.setDisEnableDragCount(fixedChannels.size());
        channelGrid.setAdapter(customAdapter);
        channelGrid.setWobbleInEditMode(false);
        channelGrid.setOnDragListener(new DynamicGridView.OnDragListener() {
            @Override
            public void onDragPositionsChanged(int startPos, int endPos) {
                LogUtils.d("ChannelCustomAdapter", "onDragPositionsChanged, " +
                        "oldPosition = " + startPos + ", newPosition = " + endPos);
                // Keeps customChannels in step with the positions the grid reports during a drag.
                DynamicGridUtils.reorder(customChannels, startPos, endPos);
            }

            @Override
            public void onDragStarted(int startPos) {
            }
        });
        channelGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The adapter enters edit mode first. The grid's own edit mode starts 50 ms later
                // at the pressed position.
                titleView.setText(R.string.frontpage_channel_tip6);
                enterEditMode();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        channelGrid.startEditMode(position);
                        HotNewsReporter.reportRefreshShow();
                    }
                }, 50L);
                return true;
            }
        });
        channelGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // In edit mode, a tap on any item except index 0 deletes it, and a tap on index 0
                // does nothing. Outside edit mode, a tap saves, selects the tapped index and
                // closes the panel.
                if (editMode && position != 0) {
                    LogUtils.d("HotNewsChannelManagerView", "isEditMode, position is = " + position);
                    onItemDeleted(customChannels.get(position), selectedPosition, true, position);
                } else if (!editMode) {
                    LogUtils.d("HotNewsChannelManagerView", "NOT EDIT MODE, position is = " + position);
                    saveChannels();
                    selectedPosition = position;
                    dismiss();
                }
            }
        });
    }

    /**
     * Subclasses can override this to change how many leading items the adapter treats as locked.
     */
    protected int getDisEnableDragCount() {
        return fixedChannels.size();
    }

    private void initSuggestGrid(View rootView) {
        suggestGrid = (NonSlidingGridView) rootView.findViewById(R.id.suggest_grid);
        suggestGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));// 去掉GridView默认选中效果
        suggestGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);// 去掉滑动到顶部或底部时的阴影提示效果
        try {
            Method m = AbsListView.class.getMethod("setDragScrollbarEnable", boolean.class);
            if (m != null) {
                m.invoke(suggestGrid, false);
            }
        } catch (Exception e) {
            LogUtils.d("HotNewsChannelManagerView", e.getMessage());
        }
        if (suggestChannels != null) {
            suggestAdapter = new ChannelSuggestAdapter(
                    getContext(),
                    suggestChannels,
                    this.canEditChannels(), 1);
            suggestGrid.setAdapter(suggestAdapter);
            suggestGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                    LogUtils.d("HotNewsChannelManagerView", "mSuggestionGridView, onItemClick");
                    ChannelItem ch = suggestChannels.get(position);
                    // A suggested item of type 4 becomes type 3 when added, which is the reverse
                    // of the change in onItemDeleted. Other types stay as they are until
                    // saveChannels sets them.
                    if (ch.getChannelType() == 4) {
                        ch.setChannelType(3);
                    }
                    // The item is appended at the end of customChannels and then removed from the
                    // suggestions at the same index. Both adapters are then refreshed.
                    customChannels.add(ch);
                    suggestChannels.remove(position);
                    suggestAdapter.notifyDataSetChanged();

                    refreshAdapter();// 增加了item, 刷新CustomAdapter
                }
            });
        }
    }

    public void dismiss() {
        LogUtils.d("HotNewsChannelManagerView", "=====================dismiss=====================");
        // When editing, the panel stops edit mode and calls the callback right away, with no
        // animation or guard. notifyCallback only posts its work, so onDismiss runs before
        // onChannelSelected.
        if ((channelGrid != null && channelGrid.isEditMode()) || editMode) {
            if (channelGrid != null) {
                channelGrid.stopEditMode();
            }
            leaveEditMode();
            backImageView.setVisibility(VISIBLE);
            notifyCallback();
            callback.onDismiss();
        } else {
            // The dismissing flag drops repeated calls while the -135 degree rotation of the back
            // icon is running. The flag is cleared when the animation ends.
            if (dismissing) {
                return;
            }
            dismissing = true;
            backImageView.animate().rotation(-135).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dismissing = false;
                    // In animate mode the end of the animation fires neither callback, so the
                    // owner has to close the panel itself.
                    if (!animateMode && callback != null) {
                        notifyCallback();
                        callback.onDismiss();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (animateMode) {//动画开始的时候，禁止滑动
                        scrollView.setCanScroll(false);
                    }
                }
            });
        }
    }

    /**
     * Does nothing while a dismiss animation runs. In edit mode the save is skipped, but the panel
     * still leaves edit mode and dismisses.
     */
    private void collapseView() {
        if (dismissing) {
            return;
        }
        titleView.setText(R.string.frontpage_channel_tip2);

        if (!editMode) {
            saveChannels();
        }
        resetEditState();
        dismiss();
    }

    private void exitEditMode() {
        if (customAdapter != null) {
            customChannels.clear();
            customChannels.addAll(customAdapter.getChannels());
        }

        if (customChannels.contains(selectedChannel)) {
            selectedPosition = customChannels.indexOf(selectedChannel);
        } else {
            LogUtils.d("HotNewsChannelManagerView", "mSelectedPositon is = " + selectedPosition
                    + " mCustomData'size is " + customChannels.size());
            if (selectedPosition >= customChannels.size()) {
                selectedPosition = customChannels.size() - 1;
            }
        }
        leaveEditMode();
        backImageView.setVisibility(VISIBLE);
    }

    private void notifyCallback() {
        // Posted to the main looper, so the selected position is read when the post runs and not
        // when it is queued.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onChannelSelected(selectedPosition);
                }
            }
        });
    }

    private void resetEditState() {
        // Acts only when either the grid or this view is in edit mode, so calling it outside edit
        // mode has no effect.
        if ((channelGrid != null && channelGrid.isEditMode()) || editMode) {
            if (channelGrid != null) {
                channelGrid.stopEditMode();
            }
            leaveEditMode();
            backImageView.setVisibility(VISIBLE);
        }
    }

    private void leaveEditMode() {
        if (channelGrid != null) {
            channelGrid.stopEditMode();
        }
        editMode = false;
        refreshAdapter();// 退出编辑模式, 刷新CustomAdapter
    }

    private void enterEditMode() {
        editMode = true;
        refreshAdapter();// 进入编辑模式, 刷新CustomAdapter
    }

    /**
     * Pushes the list, the mode, the selection and the lock count to the adapter every time, so
     * the adapter never keeps an old copy of one of them. Before the grid is built this only logs.
     */
    private void refreshAdapter() {
        LogUtils.d("HotNewsChannelManagerView", "mSelectedPositon is = " + selectedPosition);
        if (customAdapter != null && customChannels != null) {
            customAdapter.setChannels(customChannels);
            customAdapter.setEditMode(editMode);
            customAdapter.setSelectedPosition(selectedPosition);
            customAdapter.setDisEnableDragCount(fixedChannels.size());
            customAdapter.notifyDataSetChanged();
        } else {
            LogUtils.d("HotNewsChannelManagerView", "mCustomChannelAdapter == null");
        }
    }

    private void saveChannels() {
        if (originalChannels == null || customChannels == null) {
            return;
        }
        // The titles are collected and reported only when the order or membership has changed. The
        // store is written on every call.
        if (isChannelsChanged()) {
            String[] titleList = new String[customChannels.size()];

            for (int i = 0; i < titleList.length; i++) {
                String channelName = customChannels.get(i).getChannelName();
                titleList[i] = channelName;
            }
            onChannelsSaving(titleList);
            // 标记频道已定义
            channelStore.markChannelsDefined();
            reportChannelChange(titleList);
        }

        // Custom items of any type other than 3 become 0, and suggested items of any type other
        // than 4 become 1. Types 3 and 4 are therefore kept as they move between the lists.
        for (int i = 0; i < customChannels.size(); i++) {
            if (customChannels.get(i).getChannelType() != 3) {
                customChannels.get(i).setChannelType(0);
            }
        }
        if (suggestChannels != null && suggestChannels.size() > 0) {
            for (int i = 0; i < suggestChannels.size(); i++) {
                if (suggestChannels.get(i).getChannelType() != 4) {
                    suggestChannels.get(i).setChannelType(1);
                }
            }
        }
        // A separate list is built, so the worker thread iterates its own ArrayList rather than
        // the live fields. The ChannelItem objects in it are still the same ones.
        final List<ChannelItem> allChannels = new ArrayList<>(customChannels);
        if (suggestChannels != null) {
            // customChannels stays as it is; the store receives one combined list that also
            // contains the suggested channels.
            allChannels.addAll(suggestChannels);
        }
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                channelStore.saveChannels(allChannels);
            }
        });
    }

    abstract void onChannelsSaving(String[] titleList);

    /**
     * The comparison depends on order. For example, [A,B,C] against [A,C,B] differs at index 1 and
     * returns true, and a list of a different length returns true at once.
     */
    private boolean isChannelsChanged() {
        if (originalChannels == null || customChannels == null) {
            return false;
        }

        if (originalChannels.size() != customChannels.size()) {
            return true;
        }

        for (int i = 0; i < originalChannels.size(); i++) {
            if (!originalChannels.get(i).equals(customChannels.get(i))) {
                return true;
            }
        }
        return false;
    }

    abstract void reportChannelChange(String[] titleList);

    abstract boolean canEditChannels();

    private ArrayList<ChannelItem> filterFixedChannels(ArrayList<ChannelItem> allChannels) {
        ArrayList<ChannelItem> list = new ArrayList<>();
        for (int i = 0; i < allChannels.size(); i++) {
            if (allChannels.get(i).getChannelType() == 0 ||
                    allChannels.get(i).getChannelType() == 3) {
                list.add(allChannels.get(i));
            }
        }
        return list;
    }

    private ArrayList<ChannelItem> filterSuggestChannels(ArrayList<ChannelItem> allChannels) {
        ArrayList<ChannelItem> list = new ArrayList<>();
        for (int i = 0; i < allChannels.size(); i++) {
            if (allChannels.get(i).getChannelType() == 1 ||
                    allChannels.get(i).getChannelType() == 4) {
                list.add(allChannels.get(i));
            }
        }
        return list;
    }


    @Override
    public void onItemDeleted(ChannelItem ch, int pos, boolean needRefresh, int from) {
        LogUtils.d("HotNewsChannelManagerView", "onDelete , title is = " + ch + " currentSelectedPosition is = " + pos);
        // A type 3 item turns into type 4 when it is removed, so adding it back later restores
        // type 3.
        if (ch.getChannelType() == 3) {
            ch.setChannelType(4);
        }
        if (suggestChannels != null) {
            // When there is no suggestion list yet, a new list and adapter are created. The
            // adapter is built with the three-argument constructor.
            suggestChannels.add(0, ch);// 需要插在“更多频道”的最上面
            suggestAdapter.notifyDataSetChanged();
        } else {
            suggestChannels = new ArrayList<>();
            suggestChannels.add(0, ch);
            suggestAdapter = new ChannelSuggestAdapter(
                    getContext(),
                    suggestChannels,
                    this.canEditChannels());
            suggestGrid.setAdapter(suggestAdapter);
        }

        // 同时，需要把ch从customChannels中删除
        if (customChannels != null && customChannels.size() > 0) {
            // The item is matched by channel id, not by reference. The loop stops right after the
            // remove, because continuing a for-each loop over a changed ArrayList can throw
            // ConcurrentModificationException.
            for (ChannelItem preCh : customChannels) {
                if (TextUtils.equals(ch.getChannelId(), preCh.getChannelId())) {
                    customChannels.remove(preCh);
                    break;
                }
            }
        }

        // The grid click passes true. Other callers can pass false to delay the refresh.
        if (needRefresh) {
            refreshAdapter();//移除一个频道之后，刷新CustomAdapter
        }
    }

    @Override
    public void onSelectedChanged(int position, ChannelItem item) {
        selectedPosition = position;
        selectedChannel = item;
        LogUtils.d("ChannelCustomAdapter", "onSelectedChannelUpdate, "
                + "selected position = " + position + ", channel name = " + item.getChannelName());
    }
}
