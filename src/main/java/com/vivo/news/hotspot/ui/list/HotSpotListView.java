/*
 * Shows a hot-topic panel that sits folded as a single auto-scrolling entrance line and can be
 * dragged or tapped open into the full ranked list. DragOpenFoldLayout drives the open and close
 * transitions; its listener swaps the header between entrance and title, darkens the background
 * scrim with drag progress, pauses or restarts entrance scrolling and posts HotSpotState events.
 * The same data list feeds both the entrance and HotSpotListAdapter. Exposure, click, close and
 * stay-time statistics go through HotSpotReporter, and the owner must call onShow and onHide as
 * the panel becomes visible or hidden so timers and reports start and flush at the right moments.
 */
package com.vivo.news.hotspot.ui.list;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.ScreenUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.uikit.DragOpenFoldLayout;
import com.vivo.news.base.ui.uikit.FooterRecyclerView;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.report.HotSpotReporter;
import com.vivo.news.hotspot.state.HotSpotState;
import com.vivo.news.hotspot.ui.list.widget.VerticalScrollHotSpotView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点榜单View
 */
public class HotSpotListView extends FrameLayout {

    /** 记录上一次曝光时间戳(ms) */
    private long lastExposureTime = -1;

    /** 记录上一次热点停留时间戳 */
    private long stayStartTime = -1;

    private View headContainer;
    private ViewSwitcher headSwitcher;
    private View titleLayout;
    private View entranceLayout;
    private DragOpenFoldLayout dragFoldLayout;
    private VerticalScrollHotSpotView entranceContent;
    private FooterRecyclerView recyclerView;
    private HotSpotListAdapter adapter;

    /**
     * Same list given to the adapter and entrance; reportVisibleItems indexes it by adapter
     * position.
     */
    private List<HotSpotListDataBean> dataList = new ArrayList<>();
    /**
     * Row picked from the entrance, kept here so the scroll listener can find and hide that row's
     * highlight once it leaves the screen.
     */
    private int choicePosition = -1;
    private View choiceView;
    private View choiceAnimView;

    /**
     * Set by onShow and cleared by onHide; entrance auto-scroll and entrance exposure only run
     * while it is true.
     */
    private boolean entranceVisible;

    /** 蒙层最大透明度（0-255） */
    private int scrimAlpha;

    /**
     * Becomes true after the first complete drag open and suppresses the guide together with the
     * stored setting.
     */
    private boolean hasDragged;
    private boolean guideShown;
    /** 初始高度 */
    private int titleHeight;
    /** 展开高度 */
    private int expandedHeight;
    private ImageView guideView;

    /** 当前拖拽状态 */
    private int dragState;
    /** 收起状态 */
    private static final int DRAG_STATE_NONE = 98;
    /** 展开状态 */
    private static final int DRAG_STATE_DRAGGING = 99;

    public HotSpotListView(@NonNull Context context) {
        super(context);
        initView();
    }

    public HotSpotListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotSpotListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HotSpotListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Builds the layout, header, entrance, list and drag layout in one pass; the drag listener and
     * click handlers use views found here, so it must run before any of them fire.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hot_spot_list_layout, this, false);
        // Top padding is a fixed fraction of screen height: on a 2000 px tall screen it is
        // (int)(2000 × 0.14999998) = 299 px.
        setPadding(0, getCustomPaddingTop(), 0, 0);
        addView(view, -1, -1);
        headContainer = findViewById(R.id.hot_spot_list_head_container);
        headSwitcher = findViewById(R.id.hot_spot_list_head_switch);
        titleLayout = findViewById(R.id.list_title_layout);
        initAnimations();
        String hintPattern = getResources().getString(R.string.hot_spot_list_title_refresh);
        String hint = String.format(hintPattern, ColdStartConfigManager.getInstance().getListCopyRefreshRate(5));
        TextView titleRefresh = findViewById(R.id.list_title_refresh_content);
        titleRefresh.setText(hint);
        entranceLayout = findViewById(R.id.entrance_layout);
        TextView entranceColon = findViewById(R.id.entrance_colon);
        TypefaceUtils.applyPrimaryTypeface(entranceColon);
        initEntrance();

        // Only the alpha of the scrim colour is kept; onDragProgress scales it and always draws
        // black with that alpha.
        scrimAlpha = Color.alpha(getResources().getColor(R.color.hot_spot_list_layout));

        recyclerView = findViewById(R.id.hot_spot_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HotSpotListAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayout footerView = new LinearLayout(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.footer_loading_layout, footerView, true);
        TextView textView = (TextView) footerView.findViewById(R.id.load_hint_tv);
        textView.setText("\u6ca1\u6709\u66f4\u591a\u5566\uff5e");
        footerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        recyclerView.addFooterView(footerView);
        // Tracks the highlighted row while scrolling and reports visible rows each time scrolling
        // comes to rest.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@android.support.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
                    int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                    // The highlight view is looked up once while its row is on screen; the child
                    // index is relative to the first visible row, so choice 12 with row 10 first
                    // visible is child 2.
                    if (choicePosition >= firstVisible && choicePosition <= lastVisible) {
                        if (choiceAnimView == null) {
                            choiceView = recyclerView.getChildAt(choicePosition - firstVisible);
                            choiceAnimView = ViewUtils.findViewById(choiceView, R.id.list_choice_anim);
                        }
                    } else if (choiceAnimView != null && choiceAnimView.getVisibility() == VISIBLE) {
                        choiceAnimView.setVisibility(GONE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@android.support.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems();
                }
            }
        });

        dragFoldLayout = findViewById(R.id.dragging_layout);
        dragFoldLayout.setInterpolator(new AccelerateDecelerateInterpolator());
        dragFoldLayout.setTarget(recyclerView);
        titleHeight = getResources().getDimensionPixelOffset(R.dimen.hot_spot_list_title_height);
        dragFoldLayout.setFoldHeight(titleHeight);
        dragFoldLayout.setInitFoldState(true);
        dragState = DRAG_STATE_NONE;
        // dragState records whether the list was last opened or closed, so open and close reports
        // fire once per transition even when a callback repeats.
        dragFoldLayout.setDraggingListener(new DragOpenFoldLayout.DraggingListener() {
            @Override
            public void onOpened(boolean complete) {
                if (guideShown) {
                    hideGuide();
                    guideShown = false;
                }
                // Only the first open after a close counts: a complete drag records that the user
                // has dragged, saves the guide flag and reports a drag-open click for the
                // entrance's current item; visible rows are cached and the stay timer starts.
                if (dragState == DRAG_STATE_NONE) {
                    if (complete) {
                        hasDragged = true;
                        HotNewsSettings.setShownHotSpotListGuide(true);
                        reportItemClick(3, entranceContent.getCurrentListPosition());
                    }
                    reportVisibleItems();
                    stayStartTime = SystemClock.elapsedRealtime();
                }
                dragState = DRAG_STATE_DRAGGING;
            }

            @Override
            public void onClosed(boolean complete) {
                // Back to the entrance header whatever the switcher showed; showNext toggles
                // between its two children.
                if (headSwitcher.getCurrentView() != entranceLayout) {
                    headSwitcher.showNext();
                }
                if (guideShown) {
                    hideGuide();
                    guideShown = false;
                }
                if (entranceVisible) {
                    entranceContent.startAutoScroll();
                    EventBus.getDefault().post(new HotSpotState(false, 1));
                }
                // The list returns to its top row so it opens from rank 1 next time.
                scrollToPosition(0);
                // Close and stay-time reports only follow a real open; a complete close also
                // counts as type 4.
                if (dragState == DRAG_STATE_DRAGGING) {
                    if (complete) {
                        HotSpotReporter.reportSimpleCount(4);
                    }
                    reportEntranceClose();
                    reportStayDuration();
                }
                dragState = DRAG_STATE_NONE;
            }

            @Override
            public void onPartialOpen(boolean complete) {
                if (guideShown && guideView != null) {
                    guideView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onDragProgress(float progress) {
                // With the guide showing, the panel opens only to one row's height, so progress is
                // rescaled against that height: layout 1000 px, title 150, expanded 270, progress
                // 0.1 gives 85 / 120 ≈ 0.71, and progress 0.2 gives 170 / 120 which is clamped to
                // 1.
                float ratio;
                if (guideShown) {
                    ratio = ((dragFoldLayout.getHeight() - titleHeight) * progress) / (expandedHeight - titleHeight);
                    if (ratio > 1) {
                        ratio = 1;
                    }
                } else {
                    ratio = progress;
                }
                // Without the guide the scrim follows progress directly, e.g. scrimAlpha 153 at
                // progress 0.5 gives alpha 76.
                int alpha = (int) (scrimAlpha * ratio);
                setBackgroundColor(Color.argb(alpha, 0, 0, 0));
                // Header switches to the list title only on the first movement of an open.
                if (dragState == DRAG_STATE_NONE && progress > 0f && headSwitcher.getCurrentView() != titleLayout) {
                    headSwitcher.showNext();
                }
                if (guideShown && guideView != null) {
                    guideView.setVisibility(GONE);
                }
                // Any open movement pauses the entrance rotation and tells listeners the list is
                // opening.
                if (progress > 0f) {
                    entranceContent.stopAutoScroll();
                    EventBus.getDefault().post(new HotSpotState(true, 1));
                }
            }
        });

        // Close button counts as close type 1 and a tap on the scrim around the list as type 3.
        findViewById(R.id.list_close_area).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                closeEntrance(1);
            }
        });
        setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                closeEntrance(3);
            }
        });
        // The header tap opens the list only while the panel is in fold state 0, reporting it as
        // source 2.
        headContainer.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (dragFoldLayout.getViewState() == 0) {
                    onItemSelected(2, entranceContent.getCurrentListPosition());
                }
            }
        });
        // While the guide is shown, a row tap also folds the panel after 500 ms, after the adapter
        // has started the search page.
        adapter.setItemClickListener(new HotSpotListAdapter.ItemClickListener() {
            @Override
            public void onItemClicked(View v) {
                if (guideShown) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dragFoldLayout.collapse();
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * 初始化热点入口
     * */
    private void initEntrance() {
        entranceContent = findViewById(R.id.entrance_content);
        entranceContent.setAnimTime(500);
        entranceContent.setTextStillTime(5000);
        entranceContent.init();
        entranceContent.setLayoutClickable(true);
        entranceContent.setOnItemClickListener(new VerticalScrollHotSpotView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onItemSelected(1, position);
            }
        });
        entranceContent.setOnItemExposureListener(new VerticalScrollHotSpotView.OnItemExposureListener() {
            @Override
            public void onItemExposure(int position) {
                reportExposure();
            }
        });
    }

    /**
     * 选中某一项
     * @param source
     *      点击来源，1-入口，2-头部，3-下拉
     * @param position
     *      点击的下标
     */
    private void onItemSelected(int source, int position) {
        // Only an entrance tap marks a row: cached highlight views are dropped so the scroll
        // listener finds the new row, the list is scrolled so the row sits a few rows below the
        // top, and the adapter is told which row to animate.
        if (source == 1) {
            this.choicePosition = position;
            choiceView = null;
            choiceAnimView = null;
            int scrollPosition = calcScrollPosition(this.choicePosition);
            scrollToPosition(scrollPosition);
            adapter.setChoicePosition(this.choicePosition, false);
            adapter.notifyDataSetChanged();
        }
        // Every source then opens the list through collapse and reports the click with its source
        // and position.
        dragFoldLayout.collapse();
        reportItemClick(source, position);
    }

    private void scrollToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * 点击关闭
     *
     * @param type
     *      关闭类型，1-热点关闭按钮，2-外部调用关闭，3-空白处关闭
     */
    public void closeEntrance(int type) {
        // expand folds the panel back; the report is sent even if the drag layout is missing.
        if (dragFoldLayout != null) {
            dragFoldLayout.expand();
        }
        HotSpotReporter.reportSimpleCount(type);
    }

    /**
     * 设置数据
     */
    public void setData(List<HotSpotListDataBean> dataList) {
        // Empty data is ignored so the current list stays; otherwise adapter and entrance get the
        // same list and the entrance restarts rotation only if the panel is visible.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        adapter.setItems(dataList);
        entranceContent.setContentList(dataList);
        if (entranceVisible) {
            entranceContent.startAutoScroll();
        }
        this.dataList = dataList;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While folded to the entrance line with no guide, touches on this view are not consumed
        // and pass to whatever lies below the scrim.
        if (dragFoldLayout.getViewState() == 0 && !guideShown) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Fold state 0 resumes the entrance rotation and reports its exposure; state 2 caches visible
     * rows and starts the stay timer. An empty adapter triggers a list load.
     */
    public void onShow() {
        entranceVisible = true;
        if (dragFoldLayout.getViewState() == 0) {
            if (entranceContent != null) {
                entranceContent.startAutoScroll();
                reportExposure();
            }
        } else if (dragFoldLayout.getViewState() == 2) {
            reportVisibleItems();
            stayStartTime = SystemClock.elapsedRealtime();
        }
        if (adapter.getItemCount() <= 0) {
            HotSpotListModel.getInstance().loadHotSpotList(1);
        }
    }

    /**
     * Mirrors onShow: the folded state stops rotation and flushes entrance exposures, and the open
     * state flushes row exposures and sends stay time.
     */
    public void onHide() {
        entranceVisible = false;
        if (dragFoldLayout.getViewState() == 0) {
            if (entranceContent != null) {
                entranceContent.stopAutoScroll();
                reportEntranceShow();
            }
        } else if (dragFoldLayout.getViewState() == 2) {
            reportEntranceClose();
            reportStayDuration();
        }
    }

    /**
     * Counts the panel as open while the guide is showing, even when the fold state is 0.
     */
    public boolean isOpen() {
        return dragFoldLayout.getViewState() != 0 || guideShown;
    }

    public void closeWithHeader() {
        closeEntrance(2);
    }

    public void stopScroll() {
        if (entranceContent != null) {
            entranceContent.release();
        }
    }

    private int getCustomPaddingTop() {
        return (int) (ScreenUtils.getScreenHeight() * 0.14999998F);
    }

    /**
     * Estimates how many rows fit in the space left above a selected row, then scrolls that many
     * rows before it. Height 2000, padding 300, title 150 gives (int)(1700 × 0.3 − 150) = 360;
     * with 120 px rows, 360 / 120 + 0.5 rounds to 3, so position 10 scrolls to 7 and positions up
     * to 3 scroll to 0.
     */
    private int calcScrollPosition(int position) {
        float f = (int) (((float) (getHeight() - getPaddingTop()) * 0.3f) - getResources().getDimensionPixelOffset(R.dimen.hot_spot_list_title_height));
        float height = getResources().getDimension(R.dimen.hot_spot_list_item_height);
        int hiddenNum = (int) (f / height + 0.5);
        if (position > hiddenNum) {
            return position - hiddenNum;
        }
        return 0;
    }

    private void initAnimations() {
        if (headSwitcher == null) {
            return;
        }
        // Header swaps cross-fade in 400 ms: the incoming view speeds up as it appears and the
        // outgoing one slows as it fades.
        AnimationSet inAnim = new AnimationSet(true);
        inAnim.addAnimation(new AlphaAnimation(0, 1));
        inAnim.setDuration(400);
        inAnim.setInterpolator(new AccelerateInterpolator(1.5f));
        AnimationSet outAnim = new AnimationSet(true);
        outAnim.addAnimation(new AlphaAnimation(1, 0));
        outAnim.setDuration(400);
        outAnim.setInterpolator(new DecelerateInterpolator(1.5f));
        headSwitcher.setInAnimation(inAnim);
        headSwitcher.setOutAnimation(outAnim);
    }

    /**
     * Guide is offered only if the user has never completed a drag open and the stored flag is
     * unset.
     */
    public boolean canShowGuide() {
        return !hasDragged && !HotNewsSettings.hasShownHotSpotListGuide();
    }

    /**
     * The drag layout is told to open only to the title plus one row; onDragProgress scales the
     * scrim against this height. The guide image starts hidden and appears on a partial open, and
     * the stored flag is set at once so it is offered only this time.
     */
    public void showGuide() {
        guideShown = true;
        expandedHeight = titleHeight + getResources().getDimensionPixelOffset(R.dimen.hot_spot_list_item_height);
        dragFoldLayout.setVisibleHeight(expandedHeight);
        guideView = new ImageView(getContext());
        guideView.setImageResource(R.drawable.hot_spot_list_guide);
        guideView.setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        layoutParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.hot_spot_list_guide_bottom_margin);
        addView(guideView, layoutParams);
        HotNewsSettings.setShownHotSpotListGuide(true);
    }

    public void hideGuide() {
        if (guideView != null) {
            removeView(guideView);
            guideView = null;
        }
    }

    /**
     * Reports at most once per second; the initial -1 timestamp lets the first call through. The
     * current entrance item is cached with its 1-based rank and sent when reportEntranceShow
     * flushes.
     */
    private void reportExposure() {
        if (SystemClock.elapsedRealtime() - lastExposureTime < 1000) {
            return;
        }
        lastExposureTime = SystemClock.elapsedRealtime();
        if (entranceContent != null && !ListUtils.isEmpty(entranceContent.getContentList())) {
            if (entranceVisible) {
                HotSpotReporter.cacheListExposure(entranceContent.getContentList().get(entranceContent.getCurrentListPosition()),
                        entranceContent.getCurrentListPosition() + 1);
            }
            return;
        }
    }

    private void reportEntranceShow() {
        HotSpotReporter.flushListExposures();
    }

    private void reportItemClick(int source, int position) {
        // Out-of-range positions are dropped, and only sources 1 to 3 produce a report, carrying
        // the item's 1-based rank.
        if (ListUtils.isEmpty(entranceContent.getContentList()) || entranceContent.getContentList().size() <= position) {
            return;
        }
        int sourceType = -1;
        switch (source) {
            case 1:
                sourceType = 1;
                break;
            case 2:
                sourceType = 2;
                break;
            case 3:
                sourceType = 3;
                break;
        }
        if (sourceType != -1) {
            HotSpotReporter.reportListEnter(entranceContent.getContentList().get(position), position + 1, sourceType);
        }
    }

    /**
     * Caches an exposure for each visible row from first to last; rows are later flushed by
     * reportEntranceClose.
     */
    private void reportVisibleItems() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            int endIndex = lm.findLastVisibleItemPosition();
            int startIndex = lm.findFirstVisibleItemPosition();
            // A last position equal to the data size, such as the footer row after 10 items at
            // index 10, is pulled back to the last data row.
            if (endIndex == dataList.size()) {
                endIndex--;
            }
            // Positions are -1 when nothing is laid out, so no report is made.
            if (startIndex < 0 || endIndex < 0) {
                return;
            }
            if (dataList.size() > 0 && dataList.size() > startIndex && dataList.size() > endIndex) {
                for (int i = startIndex; i <= endIndex; i++) {
                    HotSpotReporter.cacheListItemExposure(dataList.get(i), dataList.get(i).topNum, 1);
                }
            }
        }
    }

    private void reportEntranceClose() {
        HotSpotReporter.flushListItemExposures();
    }

    /**
     * stayStartTime is -1 when no open period is being timed; it is reset only after a positive
     * duration is sent, so a repeated call does not report the same stay twice.
     */
    private void reportStayDuration() {
        if (stayStartTime == -1) {
            return;
        }
        long realStayTime = SystemClock.elapsedRealtime() - stayStartTime;
        if (realStayTime > 0) {
            HotSpotReporter.reportListStayDuration(String.valueOf(realStayTime));
            stayStartTime = -1;
        }
    }
}
