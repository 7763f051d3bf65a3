/*
 * Shows every share item in one four-column grid inside a popup that slides in from the right at a
 * fixed width taken from a dimension resource. The base popup calls onCreate, which fills the grid
 * from the list passed in; with the one-argument constructor the list is null and nothing is
 * filled. The item listener is read only while the grid is built, so setOnItemClickListener must
 * be called before the popup is created.
 */
package com.vivo.video.share.moredialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.PopupTranslateAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.Status;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.share.R;

import java.util.List;

public class ShareMorePopView extends BottomPopupView {

    private List<ShareInfo> shareList;

    private ShareItemListener itemClickListener;

    public ShareMorePopView(@NonNull Context context, List<ShareInfo> shareList) {
        super(context);
        this.shareList = shareList;
    }

    public ShareMorePopView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The popup's views exist only after super.onCreate, so the grid is filled afterwards.
        initShareList();
    }

    protected void initShareList() {
        if (shareList == null) {
            return;
        }
        // Sets the width on the root content view and, in the same step, wires the tap area
        // outside it to dismiss the popup.
        applyContentWidth(getCommonView());
        TextView shareTo = findViewById(R.id.share_to_tv);
        FontTextUtil.applyBoldFont(shareTo);
        RecyclerView recyclerView = findViewById(R.id.recycler_share_right_pop);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ShareItemAdapter adapter = new ShareItemAdapter(getContext(), shareList, R.layout.fullscreen_share_more_dialog_item);
        // Handed to the adapter here only, so a listener set after this point is not used.
        if (itemClickListener != null) {
            adapter.setOnItemClickListener(itemClickListener);
        }

        recyclerView.setAdapter(adapter);
    }

    public void setOnItemClickListener(ShareItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the view whose width is set and makes the separate dismiss view close the popup on
     * tap.
     */
    protected View getCommonView() {
        View relayout = findViewById(R.id.fullscreen_relayout);
        View dismiss = findViewById(R.id.view_dismiss);
        dismiss.setOnClickListener(v -> dismiss());
        return relayout;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.fullsreen_popup_share_more_right;
    }

    /**
     * Returns false, so the popup cannot be dragged.
     */
    protected boolean enableDrag() {
        return false;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        // Animates the content view sliding in from the right edge, matching its right-side
        // placement.
        return new PopupTranslateAnimator(getPopupContentView(), Status.PopupAnimation.TranslateFromRight);
    }

    /**
     * 算出分享弹框的宽度
     */
    protected int getContentViewWidth() {
        return ResourceUtils.getDimensionOffset(R.dimen.short_video_pop_right_share_width);
    }

    protected void applyContentWidth(View mPopupContentView) {
        ViewGroup.LayoutParams layoutParams = mPopupContentView.getLayoutParams();
        if (layoutParams != null) {
            // Changes the existing layout params without reassigning them; if the view has no
            // params yet, its width is left as it is.
            layoutParams.width = getContentViewWidth();
        }
    }
}
