/*
 * Shows the report-reason picker as a bottom sheet. The constructor inflates the layout, binds a
 * one-column list through AccusationTitleAdapter, and then sizes the window. The adapter receives
 * the submit text view, the report data and this dialog as its DismissListener, so it can close
 * the dialog through onDismiss.
 */
package com.vivo.video.online.accusation;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

public class AccusationDialog extends Dialog implements DismissListener {

    private Context context;

    /**
     * Order matters: the content view must be set before bindData, because bindData looks up its
     * views with findViewById; the window is sized last.
     */
    public AccusationDialog(@NonNull Context context, AccusationData accusationData) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(LayoutInflater.from(this.context).inflate(R.layout.accusation_dialog_layout_ugc, null));
        bindData(accusationData);
        setWindowLayout();
    }

    /**
     * Pads the decor view on the left, right and bottom, and fixes the height to a dimension
     * resource, so the sheet sits at the bottom with side margins instead of covering the screen.
     */
    private void setWindowLayout() {
        Window window = this.getWindow();
        if (window != null) {
            // 设置布局等宽
            int marginHorizontal = com.vivo.video.baselibrary.utils.ResourceUtils.getDimensionPixelSize(R.dimen.share_dialog_margin_start);
            int marginBottom = com.vivo.video.baselibrary.utils.ResourceUtils.getDimensionPixelSize(R.dimen.ugc_share_dialog_margin_bottom);
            window.getDecorView().setPadding(marginHorizontal, 0, marginHorizontal, marginBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ResourceUtils.getDimensionPixelSize(R.dimen.ugc_accusation_dialog_max_height);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void bindData(AccusationData accusationData) {
        RecyclerView view = (RecyclerView) findViewById(R.id.accusation_flow_group);
        FontTextUtil.setFont((TextView) findViewById(R.id.popupview_title), 1.3f);
        // A span count of 1 gives a single-column vertical list of reasons.
        GridLayoutManager manager = new GridLayoutManager(context, 1);
        view.setLayoutManager(manager);
        TextView submitView = findViewById(R.id.accusation_submit_tv);
        submitView.setTypeface(TypefaceManager.getTypeface());
        // The adapter gets the submit view and this dialog, so it can handle submission and
        // dismiss the dialog itself.
        view.setAdapter(new AccusationTitleAdapter(context, submitView, accusationData, this));
    }

    @Override
    public void onDismiss() {
        dismiss();
    }
}
