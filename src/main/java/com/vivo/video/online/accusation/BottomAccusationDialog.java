/*
 * Bottom-anchored dialog that hosts the accusation reason list. The constructor inflates the
 * layout and wires a one-column RecyclerView with an AccusationContentAdapter. It then sizes the
 * window to full width at the bottom of the screen. The dialog passes itself to the adapter as its
 * DismissListener, so the list can close it.
 */
package com.vivo.video.online.accusation;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.online.R;

/**
 * 底部举报对话框
 */
public class BottomAccusationDialog extends Dialog implements DismissListener {
    private Context context;

    public BottomAccusationDialog(@NonNull Context context, AccusationData data) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.accusation_dialog_layout, null);
        // Content must be set before setupList, whose findViewById calls look inside it.
        setContentView(dialogView);
        setupList(data);
        adjustWindow();
    }

    private void adjustWindow() {
        Window window = getWindow();
        if (window != null) {
            // Side and bottom padding on the decor view keep the full-width dialog off the screen
            // edges.
            int margin = getContext().getResources().getDimensionPixelSize(R.dimen.share_dialog_margin_start);
            int marginBottom = getContext().getResources().getDimensionPixelSize(R.dimen.share_dialog_margin_bottom);
            window.getDecorView().setPadding(margin, 0, margin, marginBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The views it looks up exist only after setContentView, and calling it again replaces the
     * adapter.
     */
    public void setupList(AccusationData data) {
        RecyclerView mTitleList = (RecyclerView) findViewById(R.id.accusation_flow_group);
        mTitleList.setLayoutManager(new GridLayoutManager(context, 1));
        TextView submitView = (TextView) findViewById(R.id.accusation_submit_tv);
        submitView.setTypeface(TypefaceManager.getTypeface());
        AccusationContentAdapter titleAdapter1 = new AccusationContentAdapter(context, submitView, data, this, 1);
        mTitleList.setAdapter(titleAdapter1);
    }

    @Override
    public void onDismiss() {
        dismiss();
    }
}
