/*
 * A hint bar whose delete button opens PersonalWorkDeleteDialogFragment for the bound video. The
 * view passes itself to that dialog as its delete listener through Callback2. invoke then forwards
 * the callback to the RemoveListener set by the host, if there is one.
 */
package com.vivo.video.online.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.watcher.Callback2;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.online.R;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.share.PersonalWorkDeleteDialogFragment;

public class VideoAppealFailedHintView extends RelativeLayout implements Callback2{

    private View deleteButton;

    public interface RemoveListener{
        void onRemove();
    }

    private RemoveListener removeListener;
    private OnlineVideo video;
    private Context context;
    private View rootView;

    /**
     * Read by invoke when the delete dialog calls back. When it is null, invoke does nothing.
     */
    public RemoveListener getIRemoveListener() {
        return removeListener;
    }

    public void setIRemoveListener(RemoveListener listener) {
        this.removeListener = listener;
    }

    public VideoAppealFailedHintView(Context context) {
        this(context, null);
    }

    public VideoAppealFailedHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoAppealFailedHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for inflation and for the FragmentActivity cast used to show the delete dialog.
        this.context = context;
        initView();
    }


    private void initView() {
        // attachToRoot is true, so the layout's children are added to this RelativeLayout and
        // rootView is this view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_detail_appeal_failed_hint_view, this, true);
        deleteButton = rootView.findViewById(R.id.delete_btn);
        // video is read on click; the click is ignored while it is null. context must be a FragmentActivity
        // for the cast below to hold.
        deleteButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (video == null) {
                    return;
                }
                String videoId = video.getVideoId();
                PersonalWorkDeleteDialogFragment dialog = PersonalWorkDeleteDialogFragment.newInstance(video.getMetaId(), videoId);
                dialog.setDeleteListener(VideoAppealFailedHintView.this);
                dialog.showAllowingStateLoss(((FragmentActivity) context).getSupportFragmentManager(), "PersonalWorkDeleteDialogFragment");
            }
        });
    }

    /**
     * Handed to the delete dialog through setDeleteListener. Forwards to removeListener.onRemove
     * when a listener is set.
     */
    @Override
    public void invoke() {
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }
}
