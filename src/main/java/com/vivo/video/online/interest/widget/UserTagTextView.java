/*
 * Shows a user tag that hides itself once that user is successfully unfollowed. It listens for
 * InterestChangeEvent on EventBus only while attached and matches events against the id given to
 * setUserId.
 */
package com.vivo.video.online.interest.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.video.baselibrary.ui.view.TransparentTextTextView;
import com.vivo.video.online.interest.event.InterestChangeEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class UserTagTextView extends TransparentTextTextView {
    private String userId;

    public UserTagTextView(Context context) {
        super(context);
    }

    public UserTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard keeps a re-attached view from registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestChanged(InterestChangeEvent event) {
        String upId = event.upId;
        boolean interested = event.interested;
        boolean opSuccess = event.opSuccess;

        // A null userId matches nothing. A failed unfollow or a follow leaves visibility
        // unchanged, and nothing here shows the view again after it is hidden.
        if (userId != null && userId.equals(upId)) {
            if (opSuccess && !interested) {
                setVisibility(GONE);
            }
        }
    }
}
