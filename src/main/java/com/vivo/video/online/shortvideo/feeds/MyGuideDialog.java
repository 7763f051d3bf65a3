package com.vivo.video.online.shortvideo.feeds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.message.MessageRemindSettings;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.shortvideo.R;

public class MyGuideDialog extends BaseDialogFragment {
    private View anchorView;
    private ImageView avatarView;
    private View headPicView;
    private View rootView;
    private ImageView redDotView;
    /**
     * The anchor is kept in a field, not in the arguments Bundle. It survives only while the
     * instance is retained.
     */
    public static MyGuideDialog newInstance(View anchorView) {
        MyGuideDialog dialog = new MyGuideDialog();
        dialog.setArguments(new Bundle());
        dialog.setAnchorView(anchorView);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guide_new_my;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the same instance across configuration changes, so anchorView stays set.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        // Dims the content behind the dialog to 70%.
        params.dimAmount = 0.7f;
        window.setAttributes(params);
    }

    protected boolean needsSwipeLayout() {
        return true;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();

        avatarView = (ImageView) findView(R.id.discover_my_icon);
        avatarView.setOnClickListener(v -> dismiss());
        redDotView = (ImageView) findView(R.id.img_red);
        redDotView.setOnClickListener( v-> {
            // Dismisses only while the manager exists and has not saved its state.
            if (getFragmentManager() != null && !getFragmentManager().isStateSaved()) {
                dismissAllowingStateLoss();
            }
        });
        rootView = findView(R.id.rl_root);
        rootView.setOnClickListener( v-> {
            if (getFragmentManager() != null && !getFragmentManager().isStateSaved()) {
                dismissAllowingStateLoss();
            }
        });
        headPicView = findView(R.id.rl_my_head_pic);
        if (anchorView != null) {
            // Copies the existing size before changing the margins.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(headPicView.getLayoutParams());
            // Puts the head picture 5dp left of the anchor's left edge, which is measured within
            // the anchor's own parent, and 1dp down.
            params.setMargins(anchorView.getLeft() - ResourceUtils.dpToPx(5.0f), ResourceUtils.dpToPx(1.0f), 0, 0);
            headPicView.setLayoutParams(params);
        }
        // The red dot stays hidden until refreshAvatar decides otherwise.
        redDotView.setVisibility(View.GONE);
        // Any login result refreshes the avatar and red dot.
        registerUserStateListener();
    }

    private void registerUserStateListener() {
        AccountManager.addListener(new AccountManager.AccountListener() {
            @Override
            public void onLoginSuccess() {
                refreshAvatar();
            }

            @Override
            public void onInfoChanged(AccountInfo info) {
                refreshAvatar();
            }

            @Override
            public void onLogout() {
                refreshAvatar();
            }

            @Override
            public void onLoginFailed() {
                refreshAvatar();
            }

            @Override
            public void onCancel() {
                refreshAvatar();
            }
        });
    }

    /**
     * When logged in with no account info or no profile, nothing changes. When logged out, only
     * the avatar is reset and the red dot keeps its state.
     */
    public void refreshAvatar() {
        if (AccountManager.isLoggedIn()) {
            final AccountInfo user = AccountManager.getAccountInfo();
            if (user == null) {
                return;
            }
            if (user.profile != null) {
                ImageLoader.getInstance().loadImage(GlobalContext.getContext(), user.profile.avatarUrl, avatarView, AccountManager.getLoginOptions());
                boolean enabled = hasUnreadMessages();
                if (redDotView != null) {
                    redDotView.setVisibility(enabled ? View.VISIBLE : View.GONE);
                }
            }
        } else {
            avatarView.setImageResource(com.vivo.video.online.R.drawable.lib_icon_avatar_logout);
        }
    }

    /**
     * True if the start time is positive, or the duration is positive with reminders on. Always
     * false when logged out.
     */
    public boolean hasUnreadMessages() {
        boolean enabled = LongVideoServiceProxy.getInstance().getStartTime() > 0 || (LongVideoServiceProxy.getInstance().getDuration() > 0 && MessageRemindSettings.isMessageRemindEnabled());
        if (enabled && !AccountManager.isLoggedIn()) {
            return false;
        }
        return enabled;
    }
}
