/*
 * Shows a small guide popup just above an anchor view that leads the user to the personal-info
 * editing page. The button reports a trace event, routes there with a jump-source extra and closes
 * the popup, and tapping anywhere else on the content also closes it. While shown, the popup is
 * subscribed to EventBus, so any posted CommentExtras event closes it, and dismiss always
 * unregisters it. Each show also schedules its own close five seconds later.
 */
package vivo.comment.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.sdk.report.ReportFacade;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.comment.R;
import vivo.comment.model2.CommentExtras;

public class NickNameGuidePopup extends PopupWindow {

    private View contentView;

    public NickNameGuidePopup(Context ctx) {
        super(ctx);
        initView(ctx);
    }

    private void initView(final Context ctx) {
        // Inflated with a null parent, so the root's layout params are ignored and the window size
        // comes from the WRAP_CONTENT calls below.
        contentView = LayoutInflater.from(ctx).inflate(R.layout.nick_name_set_guid_layout, null);
        setBackgroundDrawable(ResourceUtils.getDrawableFromResource(R.color.trans));
        setContentView(contentView);
        // Outside touches close the popup because it is outside-touchable, focusable and has a
        // background, which the transparent drawable above provides.
        setOutsideTouchable(true);
        setFocusable(true);
        setTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.findViewById(R.id.btn).setOnClickListener(v -> {
            ReportFacade.onTraceDelayEvent("201|002|01|051");
            Bundle bundle = new Bundle();
            bundle.putInt("activity_jump_from", 2);
            RouteDispatcher.routeWithExtra(ctx, LinkConstants.updatePersonalInfoUrl, bundle);
            dismiss();
        });
        contentView.setOnClickListener(v -> dismiss());
    }

    public void show(View view) {
        showAt(view, false);
    }

    public void showAt(View view, boolean secondLevelComment) {
        // When HostApp.isNews() is true, the method returns before showing anything, so no timer,
        // report or subscription is set up.
        if (HostApp.isNews()) {
            return;
        }
        int[] location = new int[2];
        // Screen coordinates are needed because showAtLocation with NO_GRAVITY takes absolute x
        // and y. Example: with the anchor at (300, 900), a 120 px height dimen and a 40 px left
        // offset, the popup shows at (260, 780), just above the anchor.
        view.getLocationOnScreen(location);
        int delta = ResourceUtils.getDimensionPixelSize(R.dimen.nickName_guide_popup_window_height);
        // 二级评论时使用不同的左侧偏移量
        int temp_margin = secondLevelComment ? R.dimen.nickName_guide_popup_window_second_outside_left
                                             : R.dimen.nickName_guide_popup_window_left;
        showAtLocation(view, Gravity.NO_GRAVITY, location[0] -
                (int) ResourceUtils.getDimension(temp_margin), location[1] - delta);
        ReportFacade.onTraceDelayEvent("201|001|02|051");
        // The Handler binds to the calling thread's looper, so showAt must run on a looper thread;
        // any exception from the delayed dismiss is logged instead of reaching the looper.
        new Handler().postDelayed(() -> {
            try {
                dismiss();
            } catch (Exception e) {
                Logger.logException(e);
            }

        }, 5000);
        // EventBus throws when a subscriber is registered twice, so repeated shows check first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregistering here covers every close path: the button, a content tap, the timer, an
        // outside touch and the event handler.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread whatever thread posts the event; the isShowing check skips a popup
     * that is already closed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNickNameDismisEvent(CommentExtras commentExtras) {
        if (isShowing()) {
            dismiss();
        }
    }
}
