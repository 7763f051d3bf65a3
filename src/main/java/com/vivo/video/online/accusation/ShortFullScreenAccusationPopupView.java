/*
 * Shows the report-reason list as a panel sliding in from the right over full-screen short video.
 * initViews sizes the panel, then builds an AccusationAdapter with sourceType 2, so rows use the
 * dark layout. The popup passes itself to the adapter as the DismissListener, so submitting or
 * choosing the others reason closes it. Touches outside the panel do not close it, but taps on the
 * empty space area do. Any configuration change closes it instead of relaying it out.
 */
package com.vivo.video.online.accusation;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.PopupTranslateAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.Status;
import com.vivo.video.baselibrary.utils.CurvedScreenUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.online.R;

public class ShortFullScreenAccusationPopupView extends BottomPopupView implements DismissListener {

    private Context context;


    /**
     * 举报信息
     */
    private AccusationData accusationData;    // 举报信息

    /**
     * 布局选择区域
     */
    private LinearLayout accusationArea;

    /**
     * 选择对应的列表
     */
    private AccusationAdapter accusationAdapter;

    /**
     * 构造函数
     */
    public ShortFullScreenAccusationPopupView(@NonNull Context context) {
        // Leaves context and accusationData unset; the two-argument constructor supplies both.
        super(context);
    }

    public ShortFullScreenAccusationPopupView(@NonNull Context context, AccusationData data) {
        super(context);
        this.context = context;
        accusationData = data;
    }

    /***
     * 获取布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.short_fullscreen_accusation_popupview;
    }

    /***
     * 设置弹出方向
     */
    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupTranslateAnimator(getPopupContentView(), Status.PopupAnimation.TranslateFromRight);
    }

    @Override
    protected void initViews() {
        super.initViews();
        accusationArea = findViewById(R.id.full_screen_video_accusation_area);
        adjustPopupWidth(accusationArea);
        setupList(accusationData);
    }

    /**
     * Can run again with other data; each call creates a fresh adapter and keeps the newest in the
     * field that getAccusationAdapter returns. The submit TextView is handed to the adapter, which
     * wires its click and enabled state.
     */
    public void setupList(AccusationData accusationData) {
        RecyclerView accusationFlowGroup = findViewById(R.id.accusation_flow_group);
        View spaceArea = findViewById(R.id.space_area);
        spaceArea.setOnClickListener(v -> dismiss());
        // A one-column grid, so reasons stack vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
        accusationFlowGroup.setLayoutManager(layoutManager);
        TextView sureTV = findViewById(R.id.accusation_submit_tv);
        sureTV.setTypeface(TypefaceManager.getTypeface());
        AccusationAdapter accusationAdapter = new AccusationAdapter(context,
                sureTV, accusationData, this, 2);
        accusationFlowGroup.setAdapter(accusationAdapter);
        this.accusationAdapter = accusationAdapter;
    }

    public AccusationAdapter getAccusationAdapter() {
        return accusationAdapter;
    }

    protected int getContentViewWidth() {
        return ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_pop_detail_width);
    }

    /**
     * 调整popupWindow的宽度
     */
    private void adjustPopupWidth(View popupWindow) {
        if (popupWindow == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = popupWindow.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        boolean isLandscape = ScreenUtils.isLandscape(getContext());
        if (CurvedScreenUtil.isCurvedScreen()) {
            popupWindow.setPadding(0,
                    ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_pop_margin), 0, 0);
        }
        if (ScreenUtils.isLandscapeScreen(getContext())) {
            layoutParams.width = getContentViewWidth();
        } else if (CurvedScreenUtil.isCurvedScreen()
                && ScreenUtils.getDefaultScreenWidth() < ScreenUtils.getScreenHeight()) {
            layoutParams.width = ScreenUtils.getDefaultScreenWidth();
        } else {
            layoutParams.width = ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_pop_inmulti_detail_width);
        }
        if (!isLandscape) {
            layoutParams.width = ScreenUtils.getDefaultScreenWidth();
            popupWindow.setPadding(0,
                    ResourceUtils.getDimensionOffset(R.dimen.fullscreen_comment_root_view_margin), 0, 0);
        }
    }

    /**
     * Outside touches are ignored; the space area, the adapter callbacks and configuration changes
     * close the panel instead.
     */
    @Override
    protected boolean isDismissOnTouchOutside() {
        return false;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Closes rather than relaying out, so a rotation never leaves the panel sized for the old
        // orientation.
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    /**
     * Called by the adapter after submitting and when the others reason opens the edit dialog.
     */
    @Override
    public void onDismiss() {
        dismiss();
    }
}
