/*
 * A bottom-sheet confirmation dialog that deletes one of the user's uploaded videos. newInstance
 * stores the two ids in the fragment arguments, and onInitData reads them back into fields.
 * onInitViews wires the buttons: a tap on the content view or the cancel button closes the dialog,
 * and confirm sends a delete request carrying both ids. On success the dialog closes, shows a
 * toast, posts a VideoDeletedEvent on the default EventBus and calls the optional delete listener.
 * On failure it closes, shows a failure toast and logs the exception.
 */
package com.vivo.video.share;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.video.baselibrary.watcher.Callback2;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.share.feedback.ShareUrls;

import org.greenrobot.eventbus.EventBus;

public class PersonalWorkDeleteDialogFragment extends BaseDialogFragment {

    private String metaId;
    private String videoId;
    public Callback2 deleteListener;

    public void setDeleteListener(Callback2 deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * The ids go into the arguments bundle rather than straight into fields, because Android
     * restores fragment arguments when it recreates the fragment.
     */
    public static PersonalWorkDeleteDialogFragment newInstance(String metaId, String videoId) {
        PersonalWorkDeleteDialogFragment fragment = new PersonalWorkDeleteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("metaId", metaId);
        bundle.putString("videoId", videoId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_person_work_delete;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background show. The decor-view
        // padding sets the gap from the screen edges, and the window spans the full width, wraps
        // its height and sits at the bottom.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);

            int paddingHorizontal = ResourceUtils.getDimensionPixelSize(R.dimen.share_dialog_margin_start);
            int paddingVertical = ResourceUtils.getDimensionPixelSize(R.dimen.ugc_share_dialog_margin_bottom);
            window.getDecorView().setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        TextView cancelBtn = (TextView) findView(R.id.dialog_btn_cancel);
        TextView deleteBtn = (TextView) findView(R.id.dialog_btn_confirm);
        // dismissAllowingStateLoss closes the dialog even after the host has saved its state,
        // instead of throwing.
        findView(R.id.content_view).setOnClickListener(v -> dismissAllowingStateLoss());
        cancelBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissSafely();
            }
        });
        deleteBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // If there were no arguments, both ids are still null here and are sent as null.
                UgcVideoDeleteInput input = new UgcVideoDeleteInput(metaId, videoId);
                EasyNet.startRequest(ShareUrls.ugcVideoDeleteUrl, input, new INetCallback<Object>() {

                    @Override
                    public void onSuccess(NetResponse<Object> response) {
                        dismissSafely();
                        ToastUtils.showCentered(ResourceUtils.getString(R.string.ugc_video_delete_success));
                        // Any subscriber on the default bus receives the deleted id.
                        EventBus.getDefault().post(new VideoDeletedEvent(videoId));
                        // The listener is optional; without one, only the toast and the event
                        // signal success.
                        if (deleteListener != null) {
                            deleteListener.invoke();
                        }
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        dismissSafely();
                        ToastUtils.showCentered(ResourceUtils.getString(R.string.ugc_video_delete_failed));
                        Logger.e("PersonalWorkDeleteDialogFragment", "onCancelLike exception:" + exception);
                    }
                });
            }
        });

    }

    protected boolean useCustomStyle() {
        return true;
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Keys must match the ones written in newInstance.
            metaId = bundle.getString("metaId");
            videoId = bundle.getString("videoId");
        }
    }
}
