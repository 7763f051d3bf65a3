/*
 * A bottom dialog that shows a text block of details about a shared video, followed by two device
 * ids, with a button that copies the block. The constructor inflates the layout and passes it to
 * setContentView. This class overrides setContentView to find the views, set up the clipboard and
 * the copy handler, and fill in the text; setWindowLayout then sizes the window. The override
 * reads context and shareData, so the constructor must assign both before it calls setContentView.
 */
package com.vivo.video.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.DeviceIdCache;
import com.vivo.video.baselibrary.utils.DeviceUtils;
import com.vivo.video.baselibrary.utils.FormatUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;

import java.util.Date;

public class ShareDetailDialog extends Dialog {
    private Context context;
    /**
     * Recreated in each setContentView call, so setting the content again does not append the
     * details twice.
     */
    private StringBuilder infoBuilder;
    private ShareData shareData;
    private ClipboardManager clipboardManager;
    private TextView contentView;
    public ShareDetailDialog(Context context, ShareData shareData) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.shareData = shareData;
        // Inflated without a parent, so the root's own layout size is not applied; setWindowLayout
        // sizes the window.
        View mRootView = LayoutInflater.from(this.context).inflate(R.layout.dialog_video_detail_layout, null);
        setContentView(mRootView);
        setWindowLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Lookups work only after super.setContentView has attached the view.
        final TextView quickCopy = (TextView) findViewById(R.id.quick_copy);
        contentView = (TextView) findViewById(R.id.dialog_content_tv);
        infoBuilder = new StringBuilder();
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        quickCopy.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                // Copies whatever the content view shows at the moment of the tap, with no clip
                // label.
                ClipData clipData = ClipData.newPlainText(null, contentView.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
                ToastUtils.showResource(R.string.lib_copy_success);
            }
        });
        // Must run after infoBuilder is created a few lines above.
        fillDetailInfo();
    }

    /**
     * The padding is horizontal on both sides plus bottom, with top at 0, so the sheet keeps a
     * margin from the sides and bottom edge.
     */
    private void setWindowLayout() {
        Window window = getWindow();
        if (window != null) {
            int paddingHorizontal = ResourceUtils.getDimensionPixelSize(R.dimen.share_dialog_margin_start);
            int paddingBottom = ResourceUtils.getDimensionPixelSize(R.dimen.ugc_share_dialog_margin_bottom);
            int paddingTop = 0;
            window.getDecorView().setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void fillDetailInfo() {
        // Looks up the same view as contentView.
        TextView dialogContent = (TextView) findViewById(R.id.dialog_content_tv);

        // Each line fills a string-resource template with one value and ends in a newline.
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.content_id, shareData.id) + "\n");
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.video_type, shareData.videoTypeName) + "\n");

        infoBuilder.append(ResourceUtils.getFormattedString(R.string.publish_time,
                DateFormatUtil.formatDay(new Date(shareData.publishTime))) + "\n");

        infoBuilder.append(ResourceUtils.getFormattedString(R.string.video_source, shareData.videoSource) + "\n");
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.user_id, shareData.userId) + "\n");
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.user_name, shareData.userName) + "\n");

        infoBuilder.append(ResourceUtils.getFormattedString(
                R.string.play_count, FormatUtils.formatCount(shareData.playCount, true)) + "\n");
        infoBuilder.append(ResourceUtils.getFormattedString(
                R.string.play_duration, FormatUtils.formatDuration(shareData.playDuration)) + "\n");

        infoBuilder.append(ResourceUtils.getFormattedString(R.string.limitation, shareData.limitation) + "\n");
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.video_object, shareData.videoObject) + "\n");
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.video_name, shareData.videoName) + "\n");
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.video_actor, shareData.videoActor) + "\n");
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.video_director, shareData.videoDirector) + "\n");

        infoBuilder.append(ResourceUtils.getFormattedString(R.string.communication_id, shareData.communicationId) + "\n");
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.request_id, shareData.requestId) + "\n");

        // A null id is shown as empty. The getter is called twice, once for the check and once for
        // the value.
        String imei = DeviceUtils.getDeviceId() == null ? "" : DeviceUtils.getDeviceId();
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.imei_id, imei) + "\n");
        String oaid = DeviceIdCache.getOpenId() == null ? "" : DeviceIdCache.getOpenId();
        // The last line has no trailing newline, so the text does not end in a blank line.
        infoBuilder.append(ResourceUtils.getFormattedString(R.string.vaid_id, oaid));
        dialogContent.setText(infoBuilder);
    }
}
