/*
 * A hint bar with two actions for the bound video: appeal and delete. The appeal button first asks
 * the server whether an appeal can be made, and only then opens AppealReasonEditDialog. The delete
 * button opens PersonalWorkDeleteDialogFragment directly. Both dialogs get this view as their
 * Callback2: the appeal dialog calls invoke after a successful appeal, and the delete dialog
 * receives it through setDeleteListener. Either way the path ends at the host's RemoveListener.
 */
package com.vivo.video.online.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.watcher.Callback2;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.DateUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.R;
import com.vivo.video.online.net.OnlineUrls;
import com.vivo.video.online.net.input.VideoStateQueryInput;
import com.vivo.video.online.net.output.VideoStateQueryOutput;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.share.PersonalWorkDeleteDialogFragment;

public class VideoVerifyFailedHintView extends RelativeLayout implements Callback2 {

    private TextView auditButton;

    private TextView deleteButton;

    public interface RemoveListener {
        void onRemove();
    }

    /**
     * Reached only through invoke. When it is null, callbacks from either dialog are dropped.
     */
    private RemoveListener removeListener;
    private OnlineVideo video;
    private Context context;
    private View rootView;

    public RemoveListener getIRemoveListener() {
        return removeListener;
    }

    public void setIRemoveListener(RemoveListener listener) {
        this.removeListener = listener;
    }

    public VideoVerifyFailedHintView(Context context) {
        this(context, null);
    }

    public VideoVerifyFailedHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoVerifyFailedHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored for inflation and for the FragmentActivity cast that both buttons use to show
        // their dialogs. This view therefore needs a FragmentActivity context.
        this.context = context;
        initView();
    }


    private void initView() {
        // attachToRoot is true, so rootView is this view and both buttons are found among its
        // children.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_video_detail_verify_failed_hint_view, this, true);
        auditButton = rootView.findViewById(R.id.audit_btn);
        deleteButton = rootView.findViewById(R.id.delete_btn);

        auditButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The query runs on every click. video has to be bound before the tap, because its
                // id is read here and its fields are read again in the callback.
                EasyNet.startRequest(OnlineUrls.videoAppealExist, new VideoStateQueryInput(video.getVideoId()), new INetCallback<VideoStateQueryOutput>() {
                    @Override
                    public void onSuccess(NetResponse<VideoStateQueryOutput> response) {
                        // A null response or null data falls through to the network-error toast,
                        // the same outcome as onFailure.
                        if (response != null && response.getData() != null) {
                            int status = response.getData().getStatus();
                            boolean isAppealed = response.getData().isExist() == 1;

                            // Checked before isExist, so status 5 shows the appealing hint even
                            // when an appeal already exists.
                            if (status == 5) {//5：申诉审核中
                                ToastUtils.showCenteredResource(R.string.message_video_appealing_hint);
                                return;
                            }

                            if (isAppealed) {
                                ToastUtils.showCenteredResource(R.string.message_video_appealed_already_hint);
                                return;
                            }

                            // The publish time is formatted as yyyy-MM-dd HH:mm for the dialog
                            // header. These fields are read after the request returns, so they
                            // reflect whatever video is bound at that moment.
                            AppealReasonEditDialog dialog = AppealReasonEditDialog.newInstance(
                                    video.getVideoId(),
                                    video.getTitle(),
                                    DateUtils.formatDate("yyyy-MM-dd HH:mm", video.getPublishTime()),
                                    video.getCoverUrl());
                            // After a successful appeal, the dialog calls invoke on this view,
                            // which removes the hint through removeListener.
                            dialog.setResultListener(VideoVerifyFailedHintView.this);
                            dialog.showAllowingStateLoss(((FragmentActivity) context).getSupportFragmentManager(), "AppealReasonEditDialog");
                            return;
                        }
                        ToastUtils.showCenteredResource(R.string.net_exception);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        ToastUtils.showCenteredResource(R.string.net_exception);
                    }
                });

            }
        });
        deleteButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Delete skips the server query and opens the dialog straight away with the meta
                // id and the video id.
                String videoId = video.getVideoId();
                PersonalWorkDeleteDialogFragment dialog = PersonalWorkDeleteDialogFragment.newInstance(video.getMetaId(), videoId);
                dialog.setDeleteListener(VideoVerifyFailedHintView.this);
                dialog.showAllowingStateLoss(((FragmentActivity) context).getSupportFragmentManager(), "PersonalWorkDeleteDialogFragment");
            }
        });
    }

    /**
     * Shared end point for both dialogs. It does nothing when no RemoveListener is set.
     */
    @Override
    public void invoke() {
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }
}
