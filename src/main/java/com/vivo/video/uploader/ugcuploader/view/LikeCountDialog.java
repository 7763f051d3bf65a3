/*
 * Shows a dialog with a user's avatar, a name and a title line, placed according to
 * isGravityBottom and closed by a single confirm button. Callers must set the three strings
 * through the setters before the views are built. onInitViews reads the fields once, and nothing
 * refreshes the views afterwards. onCreateDialog then gives the window a fixed height and a
 * vertical offset.
 */
package com.vivo.video.uploader.ugcuploader.view;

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
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.uploader.R;

public class LikeCountDialog extends BaseDialogFragment {
    private String userName;
    private String avatarUrl;
    private String titleText;
    /**
     * Avatar loads are cached in memory and on disk. They show the default user icon while loading
     * and on failure, and are center-cropped with a corner radius of 30.
     */
    private ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .placeholder(R.drawable.ugc_video_default_user_icon)
            .errorImage(R.drawable.ugc_video_default_user_icon)
            .cornerRadius(30.0f)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .build();
    @Override
    protected boolean isGravityBottom() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_like_count;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        ImageView userIcon = (ImageView) findView(R.id.user_icon);
        ImageLoader.getInstance().displayImage(getContext(),avatarUrl,userIcon, imageOptions);
        TextView nameTv = (TextView) findView(R.id.user_name);
        nameTv.setText(userName);
        FontTextUtil.setFont(nameTv,1.3f);

        TextView contentTv = (TextView) findView(R.id.title);
        contentTv.setText(titleText);

        TextView conformBtn = (TextView) findView(R.id.confirm_btn);
        FontTextUtil.setFont(conformBtn,1.1f);
        // The dialog is dismissed from onSingleClick, after the throttled listener's own
        // onSingleClick has run.
        conformBtn.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                dismiss();
            }
        });
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The height is converted from 223 dp to pixels, so the dialog keeps the same physical
        // size across screen densities. y takes its value from a dimension resource for the bottom
        // margin.
        attributes.height = ResourceUtils.dpToPx(223.0f);
        attributes.y = ResourceUtils.getDimensionPixelSize(R.dimen.uploader_dialog_margin_bottom);
        dialog.getWindow().setAttributes(attributes);
        return dialog;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
