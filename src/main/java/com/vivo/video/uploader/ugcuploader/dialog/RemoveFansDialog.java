/*
 * Asks the user to confirm removing one fan, showing that fan's avatar. Arguments written by
 * newInstance are read in onInitViews, which also wires both buttons to onClick. Confirm sends a
 * removal request; on success it hands the row position to the listener, shows a toast, dismisses
 * and posts a FansDeleteEvent so a followed-users list can update that user's follow state, while
 * on failure it only toasts and dismisses.
 */
package com.vivo.video.uploader.ugcuploader.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.ugcuploader.event.FansDeleteEvent;
import com.vivo.video.uploader.ugcuploader.listener.IntCallback;
import com.vivo.video.uploader.ugcuploader.net.ApiUrls;
import com.vivo.video.uploader.ugcuploader.net.RemoveFanInput;

import org.greenrobot.eventbus.EventBus;

public class RemoveFansDialog extends BaseDialogFragment {
    /**
     * Receives the row position after a successful removal; set through setListener, not through
     * arguments.
     */
    private IntCallback listener;
    private String userId;
    private String source;
    private int position;
    private String avatar;

    /**
     * position is the row to remove in the caller's list and is handed back unchanged to the
     * listener.
     */
    public static RemoveFansDialog newInstance(String source, String userId, String avatar, int position) {
        RemoveFansDialog dialog = new RemoveFansDialog();
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putString("userId", userId);
        args.putInt("position", position);
        args.putString("avatar", avatar);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_remove_fans_confirm_dialog;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        Bundle bundle = getArguments();
        // Without arguments the method returns before attaching click handlers, so neither button
        // responds.
        if (bundle == null) {
            return;
        }
        source = bundle.getString("source");
        userId = bundle.getString("userId");
        position = bundle.getInt("position");
        avatar = bundle.getString("avatar");

        ImageView avatarView = (ImageView) findView(R.id.dialog_avatar);
        TextView cancel = (TextView) findView(R.id.dialog_btn_cancel);
        TextView confirm = (TextView) findView(R.id.dialog_btn_confirm);

        ImageOptions options = new ImageOptions.ImageOptionsBuilder()
                .setRoundCorner(true)
                .setPlaceholder(R.drawable.ugc_video_default_user_icon)
                .setErrorImage(R.drawable.ugc_video_default_user_icon)
                .setCornerRadius(30.0F)
                .build();

        ImageLoader.getInstance().displayImage(getContext(), avatar, avatarView, options);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Moves the window through its y layout parameter by the dimension; the direction of the
        // shift follows the window's gravity.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.y = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_dialog_margin_bottom);
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so they are told apart by view id.
        if (v.getId() == R.id.dialog_btn_cancel) {
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.dialog_btn_confirm) {
            // Each confirm tap starts a new request; the dialog stays open until the response
            // arrives.
            EasyNet.startRequest(ApiUrls.removeFanUrl, new RemoveFanInput(source, userId),
                    new INetCallback<Object>() {
                        @Override
                        public void onSuccess(NetResponse<Object> response) {
                            // The listener is called before dismissing, with the position captured
                            // when the dialog was created.
                            if (listener != null) {
                                listener.accept(position);
                            }
                            ToastUtils.showCenteredResource(R.string.remove_fans_success);
                            dismissAllowingStateLoss();
                            //发送删除粉丝成功事件,以便状态同步给关注列表
                            EventBus.getDefault().post(new FansDeleteEvent(userId, source));
                        }

                        @Override
                        public void onFailure(NetException e) {
                            ToastUtils.showCenteredResource(R.string.remove_fans_failed);
                            dismissAllowingStateLoss();
                        }
                    });
        }
    }
}
