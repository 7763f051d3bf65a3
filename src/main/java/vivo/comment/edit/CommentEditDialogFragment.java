/*
 * Builds and runs the bottom-sheet dialog where a comment or a reply is typed and sent. Its
 * behavior depends on the host: HostApp.isNews() adds an emoji grid, a common-emoji strip, a
 * template panel and a long-press delete key; HostApp.isKaixinkan() applies a 100-character limit
 * and requires login. Arguments from newInstance are read in onInitData, and every text change
 * goes through the TextWatcher methods, which update counters and the send button and save a draft
 * per videoId. A send click runs through sendComment, an optional location lookup and
 * submitComment into the submitter model, whose callbacks clear the `sending` flag and notify
 * CommentEditCallback. Panel state is shared through panelMode, emojiShown and templateShown, and
 * the keyboard-height listener reads the last two.
 */
package vivo.comment.edit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.content.base.communication.HotNewsCommunicationSpUtils;
import com.vivo.content.base.communication.config.CommonConfig;
import com.vivo.content.base.communication.emoji.EmojiConfig;
import com.vivo.content.base.communication.emoji.bean.CommentTemplateOutput;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.location.CityInfo;
import com.vivo.video.baselibrary.location.CityLocationListener;
import com.vivo.video.baselibrary.location.CityLocator;
import com.vivo.video.baselibrary.location.LocationPermissions;
import com.vivo.video.baselibrary.location.LocationPrefs;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.ui.dialog.BaseDialogFragment;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.KeyboardUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.SoftKeyboardHelper;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.baselibrary.event.MarkerEvent;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.inhouse.bean.ReportContentBean;
import com.vivo.video.sdk.report.inhouse.comment.CommentLevelBean;
import com.vivo.video.sdk.report.inhouse.comment.SmallCommentLevelBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentCloseBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcReportSmallVideoCommentSendBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vivo.comment.CommentFeatureManager;
import vivo.comment.R;
import vivo.comment.ReportCommentOptimizationBean;
import com.vivo.video.baselibrary.account.AccountConstants;
import vivo.comment.TextStyleConfig;
import vivo.comment.draft.DraftBoxManager;
import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.edit.model.CommentAddRequest;
import vivo.comment.edit.model.CommentDraft;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.network.input.CommentAddInput;
import vivo.comment.recyclerview.base.CommentTemplateAdapter;
import vivo.comment.recyclerview.base.EmojiAllAdapter;
import vivo.comment.recyclerview.base.EmojiCommonAdapter;
import vivo.comment.widget.KeywordSpanHelper;
import vivo.comment.widget.ReplenishUserInfoToast;

/**
 * 评论编辑
 *
 */
public class CommentEditDialogFragment extends BaseDialogFragment
        implements TextWatcher {
    /**
     * Fixed entries for the horizontal common-emoji strip; onEmojiConfigLoaded adds all eight to
     * commonEmojiAdapter, whatever the loaded config contains.
     */
    private static final String[] EMOJI_TAGS = {"[哈哈]", "[笑哭]", "[鼓掌]", "[祈祷]", "[赞]", "[加油]", "[玫瑰]", "[发怒]"};
    // == 状态相关常量 ==
    private static final int FADE_END_OFFSET = ResourceUtils.dpToPx(33.0f);
    /**
     * Together with FADE_END_OFFSET, this sets the vertical distance band from the delete button
     * in which applyEmojiAlpha fades grid cells: closer than 19dp is hidden, farther than 33dp is
     * opaque, and the 14dp between is linear.
     */
    private static final int FADE_START_OFFSET = ResourceUtils.dpToPx(19.0f);
    /**
     * Values for panelMode, which records which panel the News layout is showing in place of the
     * keyboard; both toggle methods compare against it to decide open or close.
     */
    private static final int PANEL_NONE = 0;
    private static final int PANEL_EMOJI = 1;
    private static final int PANEL_TEMPLATE = 2;
    /**
     * Tick count after which holding the delete key starts repeating; with the 100ms timer,
     * repeated deletes begin on the sixth tick, about 500ms after press.
     */
    private static final int MAX_WITHOUT_REPEAT = 5;
    // == 列表区域 ==
    private RecyclerView emojiRecyclerView;
    private EmojiCommonAdapter commonEmojiAdapter;
    private EmojiAllAdapter emojiAdapter;
    private GridLayoutManager emojiLayoutManager;
    private CommentTemplateAdapter templateAdapter;
    private List<String> commonEmojis;
    // == Emoji/模板容器 ==
    private FrameLayout emojiAndTemplateArea;
    private FrameLayout emojiCommonArea;
    private View emojiAllArea;
    private View templateArea;
    private FrameLayout contentView;
    private LinearLayout commonTemplateIconArea;
    private EditText editText;
    private TextView sendButton;
    private TextView editTextCount;
    private ImageView emojiIcon;
    private ImageView templateIcon;
    private int resource;
    /**
     * Guards against double sends while a request is in flight; set in sendComment and cleared in
     * every submitter callback branch.
     */
    private boolean sending = false;
    /**
     * Length before the current edit, recorded in beforeTextChanged so onTextChanged can show the
     * over-limit toast only on the edit that crosses the limit.
     */
    private int lastTextLength = 0;
    private ImageView deleteEmojiButton;
    // == 状态 ==
    private CommentEditCallback callback;

    private TextView remainCountView;
    private SoftKeyboardHelper keyboardListener;
    /**
     * Last reported soft-keyboard height; the emoji and template panels are sized to it so they
     * take the keyboard's place without shifting the input row.
     */
    private int panelHeight;

    private int panelMode = PANEL_NONE;
    // == 删除按钮长按 ==
    private Timer deleteTimer;
    /**
     * Written on the Timer thread and read on the main thread by repeatDelete and stopDeleteRepeat
     * to tell a tap from a hold.
     */
    private int deleteHoldTicks;
    /**
     * Set on release so a timer tick that fires after ACTION_UP stops counting and posts no more
     * deletes.
     */
    private boolean deleteReleased;
    /**
     * Request body of the latest send, rebuilt on every submit by either the plain or the
     * location-aware builder.
     */
    private CommentAddInput pendingCommentInput;

    /**
     * True while the emoji or template panel is meant to be open; the News keyboard-hidden
     * callback dismisses the dialog only when both flags are false, so they must be set before the
     * keyboard is hidden.
     */
    private boolean emojiShown;
    private boolean templateShown;
    /**
     * True between ACTION_DOWN and ACTION_UP on the delete key; keeps the icon gray in
     * onTextChanged while repeated deletes change the text.
     */
    private boolean deleteTouchDown;

    /**
     * Network model for posting a comment; isAlive always returns true, so results are delivered
     * even after dismissal, and the callback null checks cover that case.
     */
    private BaseModel<CommentAddInput, CommentAddOutput> submitter
                                      = new BaseModel<>(new ModelContract.ViewCallback<CommentAddOutput>() {
        @Override
        public void onSuccess4(CommentAddOutput data, int type) {
            // Under Kaixinkan a successful response can still carry the forbidden status; the text
            // is cleared and onFilteredOut is called instead of onCommentSent.
            if (HostApp.isKaixinkan() && data.status == Comment.ERROR_CODE_FORBID) {
                sending = false;
                editText.setText("");
                ToastUtils.showText(ResourceUtils.getString(R.string.ugc_online_video_comment_filter_hint));
                if (callback != null) {
                    callback.onFilteredOut();
                }
                return;
            }
            // Success toast text depends on the host, and Kaixinkan shows no success toast at all;
            // it may show the recommendation toast after the callback instead.
            int resId = HostApp.isNews() ? R.string.online_video_comment_send_succeed_hotnews :
                        R.string.online_video_comment_send_succeed;
            if (!HostApp.isKaixinkan()) {
                ToastUtils.showResource(resId);
            }
            // Clearing the text runs afterTextChanged, which saves an empty draft for this video,
            // so a sent comment is not restored next time.
            editText.setText("");
            if (callback != null) {
                // Passes the commentText field stored by sendComment, not the current EditText
                // content, which was just cleared.
                callback.onCommentSent(videoId, commentText, data, replyComment);
                if (HostApp.isKaixinkan()) {
                    showRecommendToast();
                }
            }
            sending = false;
            if (HostApp.isKaixinkan()) {
                // Static counter on the close report bean, increased once per successful Kaixinkan
                // send.
                UgcReportSmallVideoCommentCloseBean.publishNum ++;
            }
        }

        @Override
        public void onError(int type, NetException ex) {
            int errorCode = ex.getErrorCode();
            // Each listed server error code selects its own toast resource; 10003 and 10008 share
            // the frequency message, and 10009 only triggers AccountManager.notifyAccountChanged
            // with no toast.
            switch (errorCode) {
                case 10003:
                case 10008:
                    ToastUtils.showLongResource(R.string.online_video_comment_send_frequency);
                    break;
                case 10010:
                    int resId = HostApp.isNews()? R.string.online_video_comment_forbidden_text_hotnews: R.string.online_video_comment_forbidden_text;
                    ToastUtils.showResource(resId);
                    break;
                case 10007:
                    ToastUtils.showLongResource(R.string.ugc_video_off_shelf);
                    break;
                case 11002:
                    ToastUtils.showResource(HostApp.isNews()? R.string.online_video_comment_deleted: R.string.online_video_comment_send_failed);
                    break;
                case 10009:
                    AccountManager.notifyAccountChanged();
                    break;
                default:
                    // The default branch under News picks a toast by connectivity at the time of
                    // the error; other hosts get the generic send-failed text.
                    if (HostApp.isNews()) {
                        if (NetworkUtils.isNetworkConnected()) {
                            ToastUtils.showResource(R.string.online_video_comment_send_failed_other_error_hotnews);
                        } else {
                            ToastUtils.showResource(R.string.online_video_comment_send_failed_hotnews);
                        }
                        break;
                    }
                    ToastUtils.showResource(R.string.online_video_comment_send_failed);
            }
            if (callback != null) {
                callback.onCommentError(videoId, ex.getErrorCode());
            }
            // Reset after the callback so a new send can start; a failure keeps the typed text so
            // the user can retry.
            sending = false;
        }

        @Override
        public void setLoading(boolean isLoading, int type) {
        }

        @Override
        public boolean isAlive() {
            return true;
        }
    }, RepositoryAdapter.of(new CommentAddRequest()));
    /**
     * Inserts the tapped template at the cursor (selectionEnd) and keeps the cursor right after
     * it. For "abcd" with the cursor at 2 and template "XY", the text becomes "abXYcd", offset is
     * 2 and the selection goes to 6 - 2 = 4.
     */
    private BaseRecyclerAdapter.OnItemClickListener<CommentTemplateOutput> templateClickListener
                                   = (v, viewHolder, entity, position) -> {
        Editable editable = editText.getText();
        if (editable == null) {
            return;
        }
        String editStr = editable.toString();
        int totalLength = editStr.length();
        int selectionStart = editText.getSelectionEnd();

        String newText = editStr.substring(0, selectionStart) + entity.content + editStr
                .substring(selectionStart, totalLength);
        // The rebuilt text comes from a plain String, so the EditText is given the merged content
        // as a new builder.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(newText);
        //设置在EditText中
        editText.setText(spannableString);
        //光标移动
        int offset = totalLength - selectionStart;
        editText.setSelection(newText.length() - offset);

        reportCommentEvent("10006|127");
    };

    /**
     * @param commentDraft
     * @return CommentEditDialogFragment
     */
    public static CommentEditDialogFragment newInstance(CommentDraft commentDraft) {
        // Copies the CommentDraft fields into the arguments Bundle under the keys that onInitData
        // reads back; the pairing is by key, for example draft.text is stored as "video_id" and
        // draft.flag as "resource". The reply comment is stored only when present, so onInitData
        // gets null and treats the send as a top-level comment.
        CommentEditDialogFragment fragment = new CommentEditDialogFragment();
        Bundle args = new Bundle();
        args.putString("video_id",  commentDraft.text);
        args.putInt("video_type",  commentDraft.start);
        args.putInt("from", commentDraft.end);

        args.putInt("type",  commentDraft.max);
        args.putString("long_video_drama_id", commentDraft.replyTo);
        args.putInt("long_video_num",  commentDraft.position);

        args.putInt("resource",  commentDraft.flag);
        if (commentDraft.comment != null) {
            args.putParcelable("comment",  commentDraft.comment);
        }

        args.putString("title", commentDraft.commentId);
        args.putString("source", commentDraft.nickName);
        args.putString("uploaderId", commentDraft.openid);
        args.putString("traceId", commentDraft.avatar);
        args.putString("ugcReqId", commentDraft.source);
        args.putInt("sceneType", commentDraft.sourceType);
        args.putInt("positionindata", commentDraft.type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks one of three layouts by host; the News and Kaixinkan branches of onInitViews look up
     * views that must exist in the chosen layout.
     */
    @Override
    protected int getLayoutId() {
        int layoutId;
        if (HostApp.isNews()) {
            layoutId = R.layout.online_video_comment_edit_view_news;
        } else if (HostApp.isKaixinkan()) {
            layoutId = R.layout.ugc_online_video_comment_edit_view;
        } else {
            layoutId = R.layout.online_video_comment_edit_view;
        }
        return layoutId;
    }

    /**
     * Finds the common views, configures the window and then builds the host-specific parts:
     * Kaixinkan gets a 100-character filter with a toast, News gets a 1500-character filter, the
     * emoji grid, the common strip, the template list and a keyboard-height listener. The send
     * button starts disabled until afterTextChanged enables it.
     */
    @Override
    protected void onInitViews() {
        super.onInitViews();

        editText = (EditText) findView(R.id.edit_text);
        sendButton = (TextView) findView(R.id.send_btn);
        editTextCount = (TextView) findView(R.id.edit_text_count);
        sendButton.setEnabled(false);

        contentView = (FrameLayout) findView(R.id.content_view);
        // Hidden at first and faded in 200ms later, after the window and keyboard have had time to
        // settle.
        contentView.setVisibility(View.INVISIBLE);

        // config dialog
        Window window = getDialog().getWindow();
        if (window != null) {
            // Asks for the keyboard on open and pans instead of resizing, so the layout is not
            // squeezed when the keyboard appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        contentView.postDelayed(() -> ViewUtils.fadeIn(contentView, 0.0f, 1.0f, 100), 200);

        if (HostApp.isKaixinkan()) {
            editText.setFilters(new InputFilter[]{new LengthFilter(100, () -> {
                ToastUtils.showResource(R.string.ugc_comment_input_text_lenght_exceed);
            })});
            editTextCount.setVisibility(View.GONE);
            sendButton.setText(R.string.ugc_online_video_comment_send_text);
        }

        if (HostApp.isNews()) {
            editText.requestFocus();
            // The News input allows up to 1500 characters while sendComment rejects more than 500
            // trimmed characters; text between the two limits can be typed but not sent, and
            // updateRemainCount shows a negative remainder.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1500)});
            Context context = GlobalContext.getContext();
            editTextCount.setVisibility(View.GONE);
            remainCountView = (TextView) findView(R.id.edit_text_remain_count);
            commonTemplateIconArea = (LinearLayout) findView(R.id.emoji_common_template_icon_area);
            emojiCommonArea = (FrameLayout) findView(R.id.emoji_common_area);
            emojiAllArea = findView(R.id.emoji_all_area);
            deleteEmojiButton = (ImageView) findView(R.id.emoji_delete);
            templateArea = findView(R.id.comment_template_area);

            int colorId = ResourceUtils.getColor(R.color.hotnews_send_button_text_color);
            sendButton.setTextColor(colorId);
            sendButton.setText(ResourceUtils.getString(R.string.hotnews_online_video_comment_send_text));

            adjustEmojiLayout();
            // Fixed panel heights apply only outside multi-window mode; there the panels keep
            // their layout heights until a keyboard height is reported.
            if (!ScreenUtils.isInMultiWindow(getContext())) {
                int hightDimen = ResourceUtils.getDimensionOffset(R.dimen.online_video_emoji_template_height_hotnews);
                ViewGroup.LayoutParams lp = emojiAllArea.getLayoutParams();
                lp.height = hightDimen;
                emojiAllArea.setLayoutParams(lp);
                ViewGroup.LayoutParams lp2 = templateArea.getLayoutParams();
                lp2.height = hightDimen;
                templateArea.setLayoutParams(lp2);
            }
            TextStyleConfig.getInstance().applyTypeface(sendButton);
            emojiRecyclerView = (RecyclerView) findView(R.id.emoji_recycler_area);
            // Starts with 7 columns; updateEmojiColumns later replaces the layout manager with a
            // count computed from the real width after a configuration change.
            emojiLayoutManager = new GridLayoutManager(context, 7);
            emojiRecyclerView.setLayoutManager(emojiLayoutManager);
            emojiAdapter = new EmojiAllAdapter(context, null, (parent, view, position, id) -> {
                insertEmoji(emojiAdapter, position);
            });
            emojiRecyclerView.setAdapter(emojiAdapter);

            RecyclerView emojiCommon = (RecyclerView) findView(R.id.emoji_common);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            emojiCommon.setLayoutManager(layoutManager);
            commonEmojiAdapter = new EmojiCommonAdapter(context, null, (parent, view, position, id) -> {
                insertEmoji(commonEmojiAdapter, position);
            });
            emojiCommon.setAdapter(commonEmojiAdapter);

            // Loading the emoji config fills both adapters asynchronously through
            // onEmojiConfigLoaded, so it must run after both adapters exist.
            loadEmojiConfig(context);

            RecyclerView templateRecyclerView = (RecyclerView) findView(R.id.comment_template_recycler_area);
            templateRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            templateAdapter = new CommentTemplateAdapter(context, null);
            templateAdapter.setOnItemClickListener(templateClickListener);
            templateRecyclerView.setAdapter(templateAdapter);
        }

        // Kaixinkan hands keyboard events to CountCallback, which receives this fragment.
        if (HostApp.isKaixinkan()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                keyboardListener = new SoftKeyboardHelper(activity);
                keyboardListener.setKeyboardListener(new CountCallback(
                                                         this));
            }
        }

        if (HostApp.isNews()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                keyboardListener = new SoftKeyboardHelper(activity);
                keyboardListener.setKeyboardListener(new SoftKeyboardHelper.KeyboardHeightListener() {

                    @Override
                    public void onKeyboardShown(int height) {
                        // Each keyboard show resizes the emoji and template panels to the keyboard
                        // height, so opening a panel later occupies the same space.
                        panelHeight = height;
                        templateArea.getLayoutParams().height = panelHeight;
                        emojiAllArea.getLayoutParams().height = panelHeight;

                        emojiAllArea.requestLayout();
                        templateArea.requestLayout();
                    }

                    @Override
                    public void onKeyboardHidden(int keyboardHeight) {
                        // Hiding the keyboard closes the dialog unless it was hidden to open a
                        // panel; the toggle methods set the shown flags first so this check sees
                        // them.
                        if (!emojiShown && !templateShown) {
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        }
    }

    /**
     * dismiss dialog
     */
    final void dismissDialog(int keyboardHeight) {
        // Ignores keyboardHeight and dismisses with state loss allowed.
        dismissAllowingStateLoss();
    }

    /**
     * Sets the relative-layout rules for the emoji areas by API level: from API R the common strip
     * sits below the content and the panel below the strip, while older versions pin the panel to
     * the bottom and stack the strip and the content above it.
     */
    private void adjustEmojiLayout() {
        emojiAndTemplateArea = (FrameLayout) findView(R.id.emoji_and_template_area);
        RelativeLayout.LayoutParams paramsEmoji = (RelativeLayout.LayoutParams) emojiCommonArea
                .getLayoutParams();
        RelativeLayout.LayoutParams paramsContentView = (RelativeLayout.LayoutParams) contentView
                .getLayoutParams();
        RelativeLayout.LayoutParams paramsEmojiAndTemplateArea = (RelativeLayout.LayoutParams)
                emojiAndTemplateArea.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            paramsEmoji.addRule(RelativeLayout.BELOW, R.id.content_view);
            paramsEmojiAndTemplateArea.addRule(RelativeLayout.BELOW, R.id.emoji_common_area);
        } else {
            paramsEmoji.addRule(RelativeLayout.ABOVE, R.id.emoji_and_template_area);

            paramsContentView.addRule(RelativeLayout.ABOVE, R.id.emoji_common_area);

            paramsEmojiAndTemplateArea.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        emojiCommonArea.setLayoutParams(paramsEmoji);
        contentView.setLayoutParams(paramsContentView);
        emojiAndTemplateArea.setLayoutParams(paramsEmojiAndTemplateArea);
    }

    /**
     * Inserts the emoji text at position, with icon spans applied, replacing any selection. Blank
     * cells (the padding rows) insert nothing, and an insert that would push the text past 1500
     * characters is ignored to match the News input filter.
     */
    private void insertEmoji(BaseRecyclerAdapter<String> adapter, int position) {
        List<String> data = adapter.getDataList();

        String text = data.get(position);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (editText.getText().length() + text.length() > 1500) {
            return;
        }

        SpannableStringBuilder span = new SpannableStringBuilder(text);
        // Icons are sized from the text size; at 40px text they become 48px wide.
        int imageWidth =  (int) (editText.getTextSize() * 1.2);

        KeywordSpanHelper.getInstance().applySpans(getContext(),
                                                   span, imageWidth, false);
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // A negative selection start means there is no cursor, so the emoji goes to the end.
        if (start < 0) {
            //表情添加至文本末尾
            editText.append(span);
        } else {
            //选择文本覆盖
            editText.getText().replace(Math.min(start, end),
                                       Math.max(start, end), span, 0, span.length());
        }

        reportEmojiSelect(text);
    }

    private String videoId;
    private int videoType;
    private int commentType;
    private int longVideoNum; //集数
    private String dramaId; //剧集ID
    private Comment replyComment; //回复

    private int from;
    private String source;
    private String uploaderId;
    private String title;
    private String traceId;
    private String ugcReqId;
    private int positionInData;
    private int sceneType;

    /**
     * Reads the arguments, then wires the listeners, restores any draft and sets the hints. The
     * TextWatcher is added before the draft is restored, so setText on the draft runs the watcher
     * and updates the counters, the send button and the draft itself.
     */
    @Override
    protected void onInitData() {
        super.onInitData();

        Bundle args = getArguments();
        if (args != null) {
            longVideoNum = args.getInt("long_video_num");
            dramaId = args.getString("long_video_drama_id");
            videoId = args.getString("video_id");
            videoType = args.getInt("video_type");
            from = args.getInt("from");
            replyComment = args.getParcelable("comment");
            commentType = args.getInt("type");
            resource = args.getInt("resource");
            title = args.getString("title");
            source = args.getString("source");
            uploaderId = args.getString("uploaderId");
            traceId = args.getString("traceId");
            ugcReqId = args.getString("ugcReqId");
            sceneType = args.getInt("sceneType");
            positionInData = args.getInt("positionindata");
        }

        //点击空白处关闭输入框
        contentView.setOnClickListener((view) -> dismissAllowingStateLoss());
        if (HostApp.isNews()) {
            findView(R.id.content_root_view).setOnClickListener((view) -> dismissAllowingStateLoss());
        }
        //输入框变化回调
        editText.addTextChangedListener(this);

        //点击发送
        sendButton.setOnClickListener((view) -> {
            // Both reports run before the network and login checks, so a click that is rejected is
            // still reported.
            reportSendEvent();

            reportSmallVideoSend();
            if (!NetworkUtils.isNetworkConnected()) {
                if (HostApp.isKaixinkan()) {
                    ToastUtils.showResource(R.string.ugc_online_lib_network_error_comment_fail);
                } else if (HostApp.isNews()) {
                    ToastUtils.showResource(R.string.online_lib_network_error_comment_fail);
                } else {
                    ToastUtils.showResource(R.string.online_lib_network_error);
                }
                return;
            }
            // Kaixinkan requires a logged-in account; the callback decides how to log in and
            // nothing is sent.
            if (HostApp.isKaixinkan() && !AccountManager.isLoggedIn() && callback != null) {
                callback.onNeedLogin();
                return;
            }

            String commentText = editText.getText().toString();
            // Only the trimmed length decides if anything is sent and is checked against the
            // limits, but the untrimmed text is passed on; News trims it later in sendComment.
            int validLength = commentText.trim().length();
            if (HostApp.isKaixinkan()) {
                // 过滤\n和空格
                commentText = commentText.replaceAll(" +", " ");
                commentText = commentText.replaceAll("\n+", "\n");
            }
            if (validLength > 0) {
                sendComment(validLength, commentText);
            } else {
                if (HostApp.isNews()) {
                    ToastUtils.showResource(R.string.online_video_comment_send_no_data_toast);
                } else {
                    ToastUtils.showResource(R.string.online_video_comment_send_no_data_toast);
                }
            }
        });

        // A saved draft for this video is restored with the cursor at the end; with no draft for
        // this video the draft box is cleared instead.
        if (DraftBoxManager.getInstance().hasDraft(videoId)) {
            String draft = DraftBoxManager.getInstance().getDraft(videoId);
            if (draft != null) {
                SpannableStringBuilder span = new SpannableStringBuilder(draft);
                editText.setText(span);
                editText.setSelection(draft.length());

                if (HostApp.isNews()) {
                    int image = draft.length() > 0 ? R.drawable.emoji_delete : R.drawable.emoji_delete_gray;
                    deleteEmojiButton.setImageResource(image);

                    updateRemainCount(draft);
                } else if (!HostApp.isKaixinkan()){
                    // Line count is only known after layout, so the check runs in a posted task;
                    // the counter appears only for multi-line drafts.
                    editText.post(() -> {
                        // 是否多行
                        int lineCount = editText.getLineCount();
                        if (lineCount > 1) {
                            editTextCount.setVisibility(View.VISIBLE);
                            updateCountText(draft);
                        }
                    });
                }
            }
        } else {
            DraftBoxManager.getInstance().clear();
        }
        // update hint
        updateHint();

        if (replyComment != null && replyComment.getUserInfo() != null) {
            int hintRes = R.string.comment_string_replay;
            String hint = ResourceUtils.getString(hintRes) +
                          replyComment.getUserInfo().getNickName();
            if (HostApp.isNews()||HostApp.isKaixinkan()) {
                hint += ":";
            }
            editText.setHint(hint);
            int colorId = ResourceUtils.getColor(R.color.comment_hint_text_color);
            editText.setHintTextColor(colorId);
        }

        if (HostApp.isNews()) {
            // Applies a keyboard height already reported before this point, so the panels match
            // the keyboard.
            if (panelHeight > 0) {
                emojiAllArea.getLayoutParams().height = panelHeight;
                templateArea.getLayoutParams().height = panelHeight;
            }
            // When from is 6 the strip and template icons stay hidden, and resetPanels returns
            // early.
            if (from != 6) {
                commonTemplateIconArea.setVisibility(View.VISIBLE);
                emojiCommonArea.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    templateArea.setVisibility(View.VISIBLE);
                    emojiAllArea.setVisibility(View.VISIBLE);
                }
            }
            // Returning true consumes every touch, so the button never gets a normal click; a
            // press starts the repeat timer and a release or cancel stops it, with
            // stopDeleteRepeat deciding if a single delete is due.
            deleteEmojiButton.setOnTouchListener((view, event) -> {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        deleteTouchDown = true;
                        deleteEmojiButton.setImageResource(R.drawable.emoji_delete_gray);
                        startDeleteRepeat();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        deleteTouchDown = false;
                        int image;
                        if (editText.getText().length() > 0) {
                            image = R.drawable.emoji_delete;
                        } else {
                            image = R.drawable.emoji_delete_gray;
                        }

                        deleteEmojiButton.setImageResource(image);

                        stopDeleteRepeat();
                        break;
                    default:
                }
                return true;
            });

            // One-shot layout listener: it removes itself, then adds the scroll listener once the
            // grid has children whose positions the fade logic can measure.
            ViewTreeObserver observer = emojiRecyclerView.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    emojiRecyclerView.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                    addScrollListener(emojiRecyclerView);
                }
            });
            emojiIcon = (ImageView) findView(R.id.emoji_icon);
            templateIcon = (ImageView) findView(R.id.comment_template_icon);

            // The same three icons are passed to both toggles; the active panel's button shows the
            // keyboard icon as the way back to typing.
            int emoji = R.drawable.emoji_icon;
            int template = R.drawable.comment_template_icon;
            int keyboard = R.drawable.keyboard_icon;
            emojiIcon.setOnClickListener((view) -> toggleEmojiPanel(emoji, template, keyboard));
            templateIcon.setOnClickListener((view) -> toggleTemplatePanel(emoji, template, keyboard));

            editText.setOnClickListener((view) -> {
                resetPanels(emoji, template);
            });
        }
    }

    /**
     * News closes the dialog whenever the fragment pauses; each pause also sends the same
     * immediate report as reportSmallVideoSend, without its disabled check.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (HostApp.isNews()) {
            dismissAllowingStateLoss();
        }

        // Reply type is 1 for a top-level comment and 1 plus the replied comment's type otherwise.
        int replyType = 1;
        if (replyComment != null) {
            replyType += replyComment.getReplyType();
        }
        String viFirst = AlgDataManger.getInstance().getFirstRefresh(sceneType);
        UgcReportSmallVideoCommentSendBean eventBean = new UgcReportSmallVideoCommentSendBean(
            ugcReqId, traceId, videoId, uploaderId, source, String.valueOf(replyType),
            viFirst, String.valueOf(positionInData));
        ReportFacade.onTraceImmediateEvent("004|013|01|156", eventBean);
    }

    /**
     * 发送评论
     */
    private void sendComment(int validLength, String commentText) {
        // Enforces the send limits on trimmed length (100 for Kaixinkan, 500 for News; other hosts
        // have none here) with a toast, then takes the sending guard. The text is stored in
        // commentText, which the location callback and the submitter callbacks read, and
        // onBeforeSend is called before any request.
        boolean overLimit = (HostApp.isKaixinkan() && validLength > 100)
                || (HostApp.isNews() && validLength > 500);
        if (overLimit) {
            int resId = R.string.online_video_comment_over_input_toast_hotnews;

            ToastUtils.showResource(resId);
            return;
        }

        if (sending) {
            return;
        }
        sending = true;

        if (HostApp.isNews()) {
            commentText = commentText.trim();
        }

        this.commentText = commentText;
        if (callback != null) {
            callback.onBeforeSend(videoId, commentText);
        }

        boolean showLocationToast = false;
        Context context = getContext();
        // Location is attached only under News with location permission granted; otherwise the
        // plain request is sent at once.
        if (context != null && HostApp.isNews()) {
            showLocationToast = LocationPermissions.hasLocationPermission(context);
        }
        if (showLocationToast) {
            checkLocationThenSend(context);
        } else {
            submitComment();
        }
    }

    /**
     * Resolves the current city asynchronously and sends with it. An empty city falls back to
     * CommonConfig.tag; if that is also empty, the plain request is sent. On a location error the
     * plain request is sent and an empty location is saved, so the saved value always matches the
     * last attempt.
     */
    private void checkLocationThenSend(Context context) {
        LocationPrefs locationPrefs = LocationPrefs.getInstance();

        CityLocator cityLocator = new CityLocator(context);

        cityLocator.setListener(new CityLocationListener() {

            @Override
            public void onCityResolved(CityInfo cityInfo) {
                String location = resolveCityName(cityInfo);

                if (TextUtils.isEmpty(location)) {
                    location = CommonConfig.tag;
                }
                if (TextUtils.isEmpty(location)) {
                    submitComment();
                    return;
                }
                pendingCommentInput = CommentTextUtils.buildAddInputWithLocation(
                                          replyComment, videoId, AccountConstants.accountKey, commentText, videoType, commentType, location);

                submitter.refreshData(pendingCommentInput, 1);

                // The chosen location is saved after the request starts, and only when a location
                // was attached.
                locationPrefs.getPreferences().putString("location_info", location);
            }

            @Override
            public void onLocationError(int code) {
                submitComment();
                locationPrefs.getPreferences().putString("location_info", "");
            }
        });

        cityLocator.start();
    }

    /**
     * Returns a fixed region label when the province contains one of three region names; otherwise
     * returns the city with exactly one trailing character removed when it ends with the city
     * suffix string. A null city is returned as null, which the caller treats as empty.
     */
    private String resolveCityName(CityInfo cityInfo) {
        String cityName;
        String province = cityInfo.getProvince();
        if (province != null) {
            if (province.contains(ResourceUtils.getString(R.string.taiwan))) {
                return ResourceUtils.getString(R.string.China_taiwan);
            } else if (province.contains(ResourceUtils.getString(R.string.HongKong))) {
                return ResourceUtils.getString(R.string.China_HongKong);
            } else if (province.contains(ResourceUtils.getString(R.string.Macao))) {
                return ResourceUtils.getString(R.string.China_Macao);
            }
        }
        cityName = cityInfo.getCity();
        if (cityName != null && cityName.endsWith(ResourceUtils.getString(R.string.city))) {
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        return cityName;
    }

    /**
     * Text of the send in progress, set by sendComment and read by both request builders and by
     * onCommentSent.
     */
    private String commentText;

    /**
     * Builds the request without location and starts it with type 1. Under Kaixinkan it also sets
     * a title (videoId when the title is empty), a source (taken from the replied user when
     * replying), and the uploader as recipient when replyType is 1.
     */
    private void submitComment() {
        pendingCommentInput = CommentTextUtils.buildAddInput(replyComment,
                                 videoId, AccountConstants.accountKey, commentText, videoType, commentType);
        if (HostApp.isKaixinkan()) {
            String newTitle = title;
            if (TextUtils.isEmpty(title)) {
                newTitle = videoId;
            }
            pendingCommentInput.setTitle(newTitle);

            if (replyComment != null && replyComment.userInfo !=null) {
                pendingCommentInput.setSource(replyComment.userInfo.getSource());
            } else {
                pendingCommentInput.setSource(source);
            }

            if (pendingCommentInput.replyType.intValue() == 1) {
                pendingCommentInput.setToOpenid(uploaderId);
            }
        }
        submitter.refreshData(pendingCommentInput, 1);
    }

    /**
     * Starts a 100ms fixed-rate timer whose first tick runs at once; each tick counts and posts
     * repeatDelete to the main thread, where deletes start only after MAX_WITHOUT_REPEAT ticks.
     */
    private void startDeleteRepeat() {
        deleteReleased = false;
        deleteHoldTicks = 0;
        // Only one repeat timer runs at a time. Another ACTION_DOWN only clears the released flag
        // and the tick count.
        if (deleteTimer != null) {
            return;
        }
        deleteTimer = new Timer();
        deleteTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (deleteReleased) {
                    return;
                }
                deleteHoldTicks++;
                ThreadPools.getMainThreadExecutor().execute(() -> {
                    repeatDelete();
                });
            }
        }, 0, 100);
    }

    /**
     * Runs on the main thread for each tick and deletes only after the hold threshold, so a short
     * press is handled by stopDeleteRepeat instead.
     */
    private void repeatDelete() {
        if (deleteHoldTicks > MAX_WITHOUT_REPEAT) {
            sendBackspace(editText);
        }
    }

    /**
     * A release within 5 ticks counts as a tap and deletes once; a longer hold has already deleted
     * by repeat, so none is added. The timer is cancelled and cleared so the next press starts a
     * fresh one.
     */
    private void stopDeleteRepeat() {
        deleteReleased = true;
        if (deleteHoldTicks <= MAX_WITHOUT_REPEAT) {
            sendBackspace(editText);
        }
        if (deleteTimer == null) {
            return;
        }
        deleteTimer.cancel();
        deleteTimer = null;
    }

    /**
     * The new width is not laid out yet, so News waits for the next layout pass before recomputing
     * the emoji columns.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (HostApp.isNews()) {
            relayoutEmojiGrid();
        }
    }

    /**
     * Cancels a repeat timer still running if the fragment is destroyed mid-press, so no more
     * deletes are posted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (deleteTimer != null) {
            deleteTimer.cancel();
            deleteTimer = null;
        }
    }

    /**
     * One-shot listener: it removes itself before recalculating, so later layout passes do not
     * rebuild the grid again.
     */
    private void relayoutEmojiGrid() {
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                updateEmojiColumns(contentView);
            }
        });

    }

    /**
     * Computes the column count from the root's width minus padding on both sides; for a 1080px
     * root, 40px padding and 100px items, (1080 - 80) / 100 = 10 columns. It then rebuilds the
     * data with one blank row of that many cells and installs a new GridLayoutManager. It does
     * nothing when no column fits or the emoji config has not loaded.
     */
    private void updateEmojiColumns(View root) {
        int leftPadding = ResourceUtils.getDimensionOffset(R.dimen.emoji_padding_left_hotnews);
        int emojiItemWidth = ResourceUtils.getDimensionOffset(R.dimen.emoji_width_hotnews);
        int width = root.getWidth() - leftPadding * 2;
        int columnCount = width / emojiItemWidth;
        if (columnCount < 1) {
            return;
        }
        if (EmptyUtils.isCollectionEmpty(commonEmojis)) {
            return;
        }
        // The list is rebuilt from commonEmojis with one blank row sized to the new column count,
        // and set with setItems rather than appended.
        List<String> viewData = new ArrayList<>(commonEmojis);
        for (int i = 0; i < columnCount; i++) {
            viewData.add("");
        }

        emojiAdapter.setItems(viewData);

        Context context = GlobalContext.getContext();

        emojiLayoutManager = new GridLayoutManager(context, columnCount);
        emojiRecyclerView.setLayoutManager(emojiLayoutManager);
        emojiRecyclerView.setAdapter(emojiAdapter);

        emojiAdapter.notifyDataSetChanged();
    }

    /**
     * 更新hint text
     */
    private void updateHint() {
        // No default hint when the host disables it or when videoType is neither 1 nor 2; a reply
        // hint may still be set afterwards.
        if (HostApp.isDefaultHintDisabled()) {
            return;
        }
        boolean isVideo = videoType == 1;
        boolean isWebVideo = videoType == 2;
        if (!isVideo && !isWebVideo) {
            return;
        }

        int defaultHintResId = R.string.online_video_comment_text_hint;
        if (HostApp.isNews() && isVideo) {
            defaultHintResId = R.string.online_video_comment_text_hint_hotnews;
        }
        int colorId = ResourceUtils.getColor(R.color.comment_hint_text_color);
        if (HostApp.isKaixinkan()) {
            defaultHintResId = R.string.ugc_online_video_comment_text_hint;
            colorId = ResourceUtils.getColor(R.color.ugc_comment_hint_text_color);
            // Kaixinkan also changes the input text size here, so that size applies only when this
            // method gets this far.
            editText.setTextSize(ResourceUtils.pxToDp(42.0f));
        }
        editText.setHint(defaultHintResId);
        editText.setHintTextColor(colorId);
    }

    /**
     * Length before the edit, read by onTextChanged to detect a limit crossing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastTextLength = s.length();
        Logger.info("CommentEditDialogFg", "BeforeTextChanged, text length is " + lastTextLength);
    }

    /**
     * Shows an over-limit toast only on the edit that crosses the limit: under Kaixinkan, 100 to
     * 101 characters toasts and 101 to 102 does not; other hosts use 500. News then refreshes the
     * delete icon and the remaining count; other non-Kaixinkan hosts show the counter only for
     * multi-line text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Logger.info("CommentEditDialogFg", "OnTextChanged, text length is " + s.length() + " s: " + s);

        if (HostApp.isKaixinkan()) {
            if (s.length() > 100 && lastTextLength <= 100) {
                ToastUtils.showResource(R.string.ugc_online_video_comment_over_input_toast);
            }
        } else if (s.length() > 500 && lastTextLength <= 500) {
            if (HostApp.isNews()) {
                ToastUtils.showResource(R.string.online_video_comment_over_input_toast_hotnews);
            } else {
                ToastUtils.showResource(R.string.online_video_comment_over_input_toast);
            }
        }

        if (HostApp.isNews()) {
            boolean enable = !deleteTouchDown && s.length() > 0;
            int image = enable ? R.drawable.emoji_delete : R.drawable.emoji_delete_gray;
            deleteEmojiButton.setImageResource(image);

            updateRemainCount(s);
        } else if (! HostApp.isKaixinkan()) {
            // Posted so getLineCount reflects the new text after layout.
            editTextCount.post(() -> {
                // 是否多行
                int lineCount = editText.getLineCount();
                if (lineCount > 1) {
                    editTextCount.setVisibility(View.VISIBLE);
                    updateCountText(s);
                } else {
                    editTextCount.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Formats the counter against 500 by count: 120 gives "120/500" all gray; 650 gives "650/500"
     * with its first three characters orange; 1200 gives "999+/500" with "999+" orange. Empty text
     * leaves the old counter unchanged.
     */
    private void updateCountText(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        int count;
        if (HostApp.isNews()) {
            count = s.toString().trim().length();
        } else {
            count = s.length();
        }
        if (count < 500) { // 小于500
            stringBuilder.append(String.valueOf(count)).append("/500");
            // 设置字体为灰色
            ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils
                                                               .getColor(R.color.lib_gray));
            stringBuilder.setSpan(span, 0, stringBuilder.length(), Spanned
                                                     .SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (count >= 500 && count < 1000) { // 大于500并且小于1000
            stringBuilder.append(String.valueOf(count)).append("/500");
            // 设置字体为橘色
            ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils
                    .getColor(R.color.lib_theme_color));
            stringBuilder.setSpan(span, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (count >= 1000) {
            stringBuilder.append("999+/500");
            // 设置字体为橘色
            ForegroundColorSpan span = new ForegroundColorSpan(ResourceUtils
                    .getColor(R.color.lib_theme_color));
            stringBuilder.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        editTextCount.setText(stringBuilder);
    }

    /**
     * Shows the remaining count only when the trimmed length is 490 or more: 495 gives "5" in gray
     * and 503 gives "-3" in the end-text color. Empty text hides it.
     */
    private void updateRemainCount(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            remainCountView.setVisibility(View.GONE);
            return;
        }

        int count = s.toString().trim().length();
        if (count < 500 - 10) { // 小于500-10
            remainCountView.setVisibility(View.GONE);
        } else { // 大于500-10
            remainCountView.setVisibility(View.VISIBLE);

            int countDown = 500 - count;

            String text = String.valueOf(countDown);
            remainCountView.setText(text);

            if (countDown >= 0) {
                remainCountView.setTextColor(ResourceUtils.getColor(R.color.lib_gray));
            } else {
                remainCountView.setTextColor(ResourceUtils.getColor(R.color.comment_end_text_color_hotnews));
            }
        }
    }

    /**
     * Sends are allowed only for 1 to the host limit characters (100 for Kaixinkan, 500 otherwise)
     * that are not all whitespace. News keeps the button enabled and shows the same rule only
     * through its colors, leaving the length check to sendComment. Every change, including an
     * empty one, is saved as this video's draft.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // 过滤掉单纯字符出现的空格和换行
        final int valueLength = s.toString().length();
        boolean valueNotAllSpace = false;
        if (valueLength > 0) {
            if (valueLength <= (HostApp.isKaixinkan() ? 100 : 500)) {
                valueNotAllSpace = true;
            } else {
                valueNotAllSpace = false;
            }
            if (valueNotAllSpace && s.toString().trim().equals("")) {
                valueNotAllSpace = false;
            }
        }
        if (HostApp.isNews()) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(valueNotAllSpace);
        }

        //存草稿
        DraftBoxManager.getInstance().saveDraft(videoId, s.toString());

        if (HostApp.isNews()) {
            int textColor;
            int background;
            if (valueNotAllSpace) {
                textColor = R.color.small_video_common_color_white;
                background = R.drawable.online_video_comment_send_btn_bg_hotnews;
            } else {
                textColor = R.color.hotnews_send_button_text_color;
                background = R.drawable.online_video_comment_send_btn_disable_bg_hotnews;
            }
            sendButton.setTextColor(ResourceUtils.getColor(textColor));
            sendButton.setBackground(ResourceUtils.getDrawableFromResource(background));
        }
    }

    /**
     * Detaches the watcher before the view goes away so later text callbacks do not touch released
     * views, and releases the keyboard helper.
     */
    @Override
    public void onDestroyView() {
        editText.removeTextChangedListener(this);
        if (keyboardListener != null) {
            keyboardListener.release();
            keyboardListener = null;
        }
        super.onDestroyView();
    }

    /**
     * A host Context that implements CommentEditCallback becomes the callback; setCallback can
     * replace it afterwards.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //attaching回调
        if (context instanceof CommentEditDialogFragment.CommentEditCallback) {
            this.callback = (CommentEditDialogFragment.CommentEditCallback) context;
        }
    }

    public void setCallback(@NonNull CommentEditDialogFragment.CommentEditCallback callbackImpl) {
        callback = callbackImpl;
    }

    /**
     * Only when the comment feature is enabled; the toast's go action initializes the feature with
     * the parent fragment's activity, and the toast closes itself after 4000ms if it was shown.
     */
    private void showRecommendToast() {
        if (!CommentFeatureManager.getInstance().isEnabled()) {
            return;
        }
        ReplenishUserInfoToast replenishUserInfoToast = new ReplenishUserInfoToast();
        replenishUserInfoToast.setOnGoClickListener(() -> {
            if (getParentFragment() == null) {
                Logger.error("CommentEditDialogFg", "getParentFragment is null");
                return;
            }
            CommentFeatureManager.getInstance()
                                 .init(getParentFragment().getActivity());
        });
        replenishUserInfoToast.showAllowingStateLoss(getFragmentManager(), "ShowPeplenishToast");
        if (replenishUserInfoToast.isShowingDialog()) {
            if (replenishUserInfoToast.getView() != null) {
                replenishUserInfoToast.getView()
                                      .postDelayed(replenishUserInfoToast::dismissAllowingStateLoss, 4000);
            }
        }
    }

    /**
     * The callback is dropped on dismissal, so responses arriving later skip the callback calls.
     */
    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        callback = null;
    }

    /**
     * Opens or closes the emoji panel by panelMode. Opening sets emojiShown before hiding the
     * keyboard so the keyboard listener keeps the dialog open; from API R the views swap after
     * 200ms, and before R the common strip collapses by animation. Closing shows the strip and the
     * keyboard, then clears emojiShown.
     */
    private void toggleEmojiPanel(int emoji, int template, int keyboard) {
        templateIcon.setImageResource(template);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            templateArea.setVisibility(View.GONE);
            emojiAllArea.setVisibility(View.VISIBLE);
        }

        if (panelMode != PANEL_EMOJI) {
            emojiShown = true;
            panelMode = PANEL_EMOJI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                KeyboardUtil.hideSoftInput(editText);
                emojiAllArea.postDelayed(() -> {
                    emojiCommonArea.setVisibility(View.GONE);
                    emojiAllArea.setVisibility(View.VISIBLE);
                    templateArea.setVisibility(View.GONE);
                }, 200);
            } else {
                animateEmojiHide();
                KeyboardUtil.hideSoftInput(editText);
            }
            emojiIcon.setImageResource(keyboard);

            // Waits for the grid to lay out before computing the fade, since positions are not
            // known at once.
            emojiRecyclerView.postDelayed(() -> {
                updateEmojiAlpha();
            }, 200);
            reportCommentEvent("10005|127");
        } else {
            panelMode = PANEL_NONE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                emojiAllArea.setVisibility(View.GONE);
                templateArea.setVisibility(View.GONE);
            }
            emojiCommonArea.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                animateEmojiShow();
            }
            emojiIcon.setImageResource(emoji);
            KeyboardUtil.showSoftInput(editText);
            emojiShown = false;
        }
    }

    // == 表情面板动画 ==
    private void animateEmojiHide() {
        // Shrinks the common strip from 46dp to 0 over 200ms and only then sets it GONE, so the
        // collapse is visible.
        if (emojiCommonArea != null) {
            ValueAnimator heightAnimator = ValueAnimator.ofInt(ResourceUtils.dpToPx(46), 0);
            heightAnimator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams layoutParams = emojiCommonArea.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    emojiCommonArea.requestLayout();
                }
            });
            heightAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    emojiCommonArea.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            heightAnimator.setDuration(200);
            heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            heightAnimator.start();
        }

    }
    // == 表情面板动画 ==
    private void animateEmojiShow() {
        // Made visible first so the growth from 0 to 46dp is drawn; the animation ends at the full
        // 46dp height.
        if (emojiCommonArea != null) {
            emojiCommonArea.setVisibility(View.VISIBLE);
            ValueAnimator heightAnimator = ValueAnimator.ofInt(0, ResourceUtils.dpToPx(46));
            heightAnimator.addUpdateListener(animation -> {
                ViewGroup.LayoutParams layoutParams = emojiCommonArea.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    emojiCommonArea.requestLayout();
                }
            });
            heightAnimator.setDuration(200);
            heightAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            heightAnimator.start();
        }

    }
    /**
     * Opens or closes the template panel by panelMode, mirroring toggleEmojiPanel but keeping the
     * common strip visible. On every toggle the cached templates for this resource are loaded into
     * the list and a fresh set is requested, which is only saved for the next load.
     */
    private void toggleTemplatePanel(int emoji, int template, int keyboard) {
        emojiIcon.setImageResource(emoji);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            emojiAllArea.setVisibility(View.GONE);
            templateArea.setVisibility(View.VISIBLE);
        }

        if (panelMode != PANEL_TEMPLATE) {
            templateShown = true;
            panelMode = PANEL_TEMPLATE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                KeyboardUtil.hideSoftInput(editText);
                templateArea.postDelayed(() -> {
                    if (emojiCommonArea.getVisibility() == View.GONE) {
                        emojiCommonArea.setVisibility(View.VISIBLE);
                    }
                    emojiAllArea.setVisibility(View.GONE);
                    templateArea.setVisibility(View.VISIBLE);
                }, 200);
            } else {
                if (emojiCommonArea.getVisibility() == View.GONE) {
                    emojiCommonArea.setVisibility(View.VISIBLE);
                    animateEmojiShow();
                }
                KeyboardUtil.hideSoftInput(editText);
            }
            templateIcon.setImageResource(keyboard);
        } else {
            panelMode = PANEL_NONE;
            templateIcon.setImageResource(template);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                templateArea.setVisibility(View.GONE);
            }
            KeyboardUtil.showSoftInput(editText);
            templateShown = false;
        }
        int platformId = CommentTextUtils.mapCodeForServer(resource);
        loadTemplates(platformId);
        fetchTemplates();
    }

    /**
     * Tapping the input returns to typing: open panels are hidden, the strip is shown again, icons
     * reset and the keyboard requested. From is 6 is skipped because that mode shows no panels.
     */
    private void resetPanels(int emoji, int template) {
        if (from == 6) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (emojiAllArea.getVisibility() == View.VISIBLE) {
                emojiAllArea.setVisibility(View.GONE);
            }
            if (templateArea.getVisibility() == View.VISIBLE) {
                templateArea.setVisibility(View.GONE);
            }
            if (emojiCommonArea.getVisibility() == View.GONE) {
                emojiCommonArea.setVisibility(View.VISIBLE);
            }
        } else if (emojiCommonArea.getVisibility() == View.GONE) {
            emojiCommonArea.setVisibility(View.VISIBLE);
            animateEmojiShow();
        }
        panelMode = PANEL_NONE;
        emojiIcon.setImageResource(emoji);
        templateIcon.setImageResource(template);

        KeyboardUtil.showSoftInput(editText);
        templateShown = false;
        emojiShown = false;
    }

    /**
     * onBeforeSend runs once a send passes its checks; onCommentSent or onCommentError ends each
     * request; onNeedLogin and onFilteredOut are Kaixinkan-only outcomes.
     */
    public interface CommentEditCallback {
        void onCommentSent(String videoId, String commentText, CommentAddOutput output, Comment replyComment);
        void onCommentError(String videoId, int errorCode);
        void onBeforeSend(String videoId, String commentText);
        void onNeedLogin();
        void onFilteredOut();
    }

    /**
     * Wraps each cached template string in a CommentTemplateOutput tagged with the platform id and
     * replaces the adapter's data with the result.
     */
    private void loadTemplates(int from) {
        Context context = getContext();
        List<String> configs = HotNewsCommunicationSpUtils.getCommentTemplates(context, from);

        List<CommentTemplateOutput> objects = new ArrayList<>();
        for (String config : configs) {
            CommentTemplateOutput output = new CommentTemplateOutput();
            output.source = from;
            output.content = config;
            objects.add(output);
        }
        templateAdapter.clearData();
        templateAdapter.addData(objects);
        templateAdapter.notifyDataSetChanged();
    }

    /**
     * Feeds a delete key down/up pair straight to the EditText so it deletes exactly as a keyboard
     * backspace at the cursor would.
     */
    private static void sendBackspace(EditText editText) {
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);

        editText.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
        editText.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);
    }

    /**
     * Posts a signed request for the template config and saves the result; a failure is ignored,
     * and loadTemplates keeps using whatever is cached.
     */
    private void fetchTemplates() {
        EasyNet.startRequest(
            new UrlConfig("https://feeds.example/feeds/config/commentTemplate.do")
            .usePost().setSign().build(),
            null,
            new INetCallback<List<CommentTemplateOutput>>() {
                @Override
                public void onSuccess(NetResponse<List<CommentTemplateOutput>> response) {
                    List<CommentTemplateOutput> configs = response.getData();

                    HotNewsCommunicationSpUtils.saveCommentTemplateConfigs(getContext(), configs);
                }

                @Override
                public void onFailure(NetException exception) {

                }
            });
    }

    /**
     * The fade depends on scroll position, so it is recomputed on every scroll step.
     */
    private void addScrollListener(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(
        new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                updateEmojiAlpha();
            }
        });
    }

    // 最后几行末尾两列的表情靠近删除按钮时渐隐
    private void updateEmojiAlpha() {
        // Chooses the last two columns of the last three rows ending at row (lastVisible + 1) /
        // spanCount. With 7 columns and lastVisible 34, rows 5, 4 and 3 give positions 34, 33, 27,
        // 26, 20 and 19, which are faded by their distance to the delete button; other visible
        // cells are reset to opaque and enabled.
        int firstVisible = emojiLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = emojiLayoutManager.findLastVisibleItemPosition();
        int spanCount = emojiLayoutManager.getSpanCount();

        int lastRawId = (lastVisible + 1) / spanCount;
        List<Integer> needFades = new ArrayList<>();

        for (int i = lastRawId; i >= lastRawId - 2; i--) {
            int index = i * spanCount;
            needFades.add(index - 1);
            needFades.add(index - 2);
        }

        for (int i = firstVisible; i <= lastVisible; i++) {
            View childAt = emojiLayoutManager.findViewByPosition(i);
            if (!needFades.contains(i)) {
                childAt.setAlpha(1);
                childAt.setEnabled(true);
            } else {
                if (childAt != null && deleteEmojiButton != null) {
                    int emojiCenterY = (childAt.getTop() + childAt.getBottom()) / 2;
                    int buttonCenterY = (deleteEmojiButton.getTop() + deleteEmojiButton.getBottom()) / 2;

                    int offset = Math.abs(emojiCenterY - buttonCenterY);

                    applyEmojiAlpha(childAt, offset);
                }
            }
        }
    }

    /**
     * Cells within 19dp of the delete button's center are hidden and disabled, cells beyond 33dp
     * are opaque and enabled, and cells between fade linearly while staying disabled; at 26dp the
     * alpha is (26 - 19) / 14 = 0.5.
     */
    private void applyEmojiAlpha(View emoji, int centerYOffset) {
        if (emoji == null) {
            return;
        }
        int dy = Math.abs(centerYOffset);
        if (dy < FADE_START_OFFSET) {
            emoji.setAlpha(0);
            emoji.setEnabled(false);
        } else if (dy > FADE_END_OFFSET) {
            emoji.setAlpha(1);
            emoji.setEnabled(true);
        } else {
            float alpha = Math.abs(centerYOffset - FADE_START_OFFSET) / (float) (FADE_END_OFFSET - FADE_START_OFFSET);
            emoji.setAlpha(alpha);
            emoji.setEnabled(false);
        }
    }

    /**
     * The dialog spans the full screen width.
     */
    @Override
    protected boolean isFullWidth() {
        return true;
    }

    /**
     * The dialog window sits at the bottom of the screen.
     */
    @Override
    protected boolean isGravityBottom() {
        return true;
    }

    /**
     * Both the loaded and finished callbacks run the same fill step; on failure nothing is filled,
     * so commonEmojis stays null and updateEmojiColumns does nothing.
     */
    private void loadEmojiConfig(Context context) {
        EmojiConfig.getInstance().loadConfig(context, "emoji/config/emoji_config.json",
        new EmojiConfig.EmojiLoadListener() {
            @Override
            public void onLoaded() {
                onEmojiConfigLoaded();
            }

            @Override
            public void onFinished() {
                onEmojiConfigLoaded();
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }

    /**
     * Fills the grid with the config's protocol texts plus one blank row of span-count cells (7 at
     * first), and the strip with EMOJI_TAGS. commonEmojis is kept for updateEmojiColumns to
     * rebuild from.
     */
    private void onEmojiConfigLoaded() {
        final EmojiConfig config = EmojiConfig.getInstance();
        commonEmojis = config.getUniqueProtocolTexts();

        List<String> emojis = new ArrayList<>(commonEmojis);
        int span = emojiLayoutManager.getSpanCount();
        for (int i = 0; i < span; i++) {
            emojis.add("");
        }

        emojiAdapter.addData(emojis);
        emojiAdapter.notifyDataSetChanged();

        List<String> tags = Arrays.asList(EMOJI_TAGS);
        commonEmojiAdapter.addData(tags);
        commonEmojiAdapter.notifyDataSetChanged();
    }

    /**
     * 上报评论
     */
    private void reportCommentEvent(String traceId) {
        // Source is "2" for videoType 1 and "3" for videoType 2; any other type leaves it unset.
        ReportCommentOptimizationBean bean = new ReportCommentOptimizationBean();
        if (videoType == 1) {
            bean.src = "2";
        } else if (videoType == 2) {
            bean.src = "3";
        }
        ReportFacade.onSingleDelayEvent(traceId, bean);
    }

    private void reportEmojiSelect(String emojiText) {
        ReportCommentOptimizationBean bean = new ReportCommentOptimizationBean();
        bean.name = emojiText;
        ReportFacade.onSingleDelayEvent("10007|127", bean);
    }

    /**
     * Dismisses on any MarkerEvent delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDismissEvent(MarkerEvent markerEvent) {
        dismissAllowingStateLoss();
    }

    /**
     * Full window height (-1, match parent) in the Kaixinkan host; otherwise the base default.
     */
    @Override
    protected boolean isFullHeight() {
        return HostApp.isKaixinkan() || super.isFullHeight();
    }

    /**
     * Picks the send report by the from argument; values other than 1 to 6 send nothing.
     */
    private void reportSendEvent() {
        if (from == 1) {
            reportFeedSource();
        } else if (from == 3) {
            reportDetailSource();
        } else if (from == 2) {
            reportReplySource();
        } else if (from == 4) {
            reportLiveSource();
        } else if (from == 5) {
           reportShareSource();
        }else if (from == 6) {
           reportFloatSource();
        }
    }

    /**
     * Level 1 for a top-level comment, 2 for a reply to type 1 and 3 for a reply to type 2, all
     * under one event id.
     */
    private void reportFloatSource() {
        if (replyComment == null) {
            reportDelayLevel("024|013|01|051", 1);
        } else if (replyComment != null && replyComment.getReplyType() == 1) {
            reportDelayLevel("024|013|01|051", 2);
        } else if (replyComment.getReplyType() == 2) {
            reportDelayLevel("024|013|01|051", 3);
        }
    }

    /**
     * Reports only replies; top-level sends from this source report nothing.
     */
    private void reportReplySource() {
        if (replyComment == null) {
            return;
        }
        if (replyComment.getReplyType() == 1) {
            reportLevelImmediate("073|001|01|051", 2);
        } else if (replyComment.getReplyType() == 2) {
            reportLevelImmediate("073|001|01|051", 3);
        }
    }

    /**
     * A top-level send reports the content id; replies report the small-video level with its
     * mapped source.
     */
    private void reportDetailSource() {
        if (replyComment == null) {
            reportContentEvent("011|010|01|051");
        } else {
            if (replyComment.getReplyType() == 1) {
                reportSmallLevelImmediate("074|001|01|051", 2);
            } else if (replyComment.getReplyType() == 2) {
                reportSmallLevelImmediate("074|001|01|051", 3);
            }
        }
    }

    /**
     * Only top-level comments and replies to type 1 are reported here.
     */
    private void reportFeedSource() {
        if (replyComment == null) {
            reportContentEvent("008|018|01|051");
        } else {
            if (replyComment.getReplyType() == 1) {
                reportLevelImmediate("008|021|01|051", 2);
            }
        }
    }

    /**
     * Same split as reportFeedSource, sent with delay and carrying the episode number.
     */
    private void reportLiveSource() {
        if (replyComment == null) {
            reportDelayWithContent("139|016|01|051");
        } else {
            if (replyComment.getReplyType() == 1) {
                reportLevelDelay("139|007|01|051", 2);
            }
        }
    }

    /**
     * Reports only replies, as level 2 or 3 by reply type.
     */
    private void reportShareSource() {
        if (replyComment == null) {
            return;
        }
        if (replyComment.getReplyType() == 1) {
            reportLevelDelay("143|004|01|051", 2);
        } else if (replyComment.getReplyType() == 2){
            reportLevelDelay("143|004|01|051", 3);
        }
    }

    /**
     * delay event report
     *
     * @param eventId
     */
    private void reportDelayWithContent(String eventId) {
        // CommentTextUtils.selectByType picks dramaId or videoId as the content id from videoType;
        // the episode number is sent as text.
        String contentId = CommentTextUtils.selectByType(videoType, dramaId, videoId);
        ReportFacade.onTraceDelayEvent(eventId, new ReportContentBean(contentId, String.valueOf(longVideoNum)));
    }

    /**
     * delay event report
     *
     * @param eventId
     * @param commentType
     */
    private void reportLevelDelay(String eventId, int commentType) {
        // Needs a non-null replyComment; its callers only reach here when replying.
        ReportFacade.onTraceDelayEvent(eventId, new CommentLevelBean(
                                           dramaId, replyComment.getCommentId(), commentType, longVideoNum));
    }

    /**
     * delay event report
     *
     * @param eventId
     * @param commentType
     */
    private void reportDelayLevel(String eventId, int commentType) {
        // Carries only the video id and the level, so it also works for top-level sends.
        ReportFacade.onTraceDelayEvent(eventId, new CommentLevelBean(
                                           videoId, commentType));
    }

    /**
     * immediate event report
     *
     * @param eventId
     * @param commentType
     */
    private void reportLevelImmediate(String eventId, int commentType) {
        // Needs a non-null replyComment for its id; callers call it only for replies.
        ReportFacade.onTraceImmediateEvent(eventId, new CommentLevelBean(
                                               videoId, replyComment.getCommentId(), commentType));
    }

    /**
     * small video report
     *
     * @param eventId
     * @param replyType
     */
    private void reportSmallLevelImmediate(String eventId, int replyType) {
        // Maps commentType through CommentTextUtils.mapSourceType before sending, and needs
        // replyComment to be set.
        int modelSource = CommentTextUtils.mapSourceType(commentType);
        ReportFacade.onTraceImmediateEvent(eventId, new SmallCommentLevelBean(videoId,
                                                                              replyComment.getCommentId(), replyType, modelSource));
    }

    /**
     * delay event report
     *
     * @param eventId event id
     */
    private void reportContentEvent(String eventId) {
        // Sends only the video id.
        ReportFacade.onTraceDelayEvent(eventId, new ReportContentBean(videoId));
    }

    /**
     * Skipped when the host disables send reports; replyType is "1" for a top-level comment and 1
     * plus the replied comment's type otherwise, so a reply to a type-1 comment sends "2".
     */
    private void reportSmallVideoSend() {
        if (HostApp.isSendReportDisabled()) {
            return;
        }
        int replyType = 1;
        if (replyComment != null) {
            replyType += replyComment.getReplyType();
        }
        String viFirst = AlgDataManger.getInstance().getFirstRefresh(sceneType);
        UgcReportSmallVideoCommentSendBean eventBean = new UgcReportSmallVideoCommentSendBean(
            ugcReqId, traceId, videoId, uploaderId, source, String.valueOf(replyType),
            viFirst, String.valueOf(positionInData));
        ReportFacade.onTraceImmediateEvent("004|013|01|156", eventBean);
    }
}
