/*
 * Bottom-anchored comment dialog with a text box and a send button, plus an emoji grid, a row of
 * quick emojis and a template list. It sends the trimmed text through the static CommentActions.
 * The request parameters live in static fields that newInstance and setCommentSource replace, so
 * the newest call decides what any open instance sends. initListeners wires the views, restores
 * the per-article draft and raises the keyboard; each edit then re-checks the length, saves the
 * draft and refreshes the counter. Sending runs submitComment, an optional city lookup,
 * doSendComment and then onCommentResult. Panel switching differs by SDK: from 30 up views swap
 * after short delays, below 30 heights animate and follow the keyboard height.
 */
package com.vivo.browser.feeds.hotnews.comment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.NetConstant;
import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentHelper;
import com.vivo.browser.comment.CommentIndexedView;
import com.vivo.browser.comment.CommentParams;
import com.vivo.browser.comment.CommentProgressDialog;
import com.vivo.browser.comment.component.CommentActions;
import com.vivo.browser.comment.component.CommentCallback;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.HotNewsReporter;
import com.vivo.browser.feeds.hotnews.SoftInputUtils;
import com.vivo.browser.feeds.hotnews.model.ProtraitCommentInfo;
import com.vivo.browser.feeds.hotnews.location.CityLocationService;
import com.vivo.browser.feeds.hotnews.location.CityNameCallback;
import com.vivo.browser.feeds.hotnews.location.LocalizedCityLocationService;
import com.vivo.browser.feeds.hotnews.comment.adapter.CommentTemplateAdapter;
import com.vivo.browser.feeds.hotnews.comment.adapter.DefaultEmojiAdapter;
import com.vivo.browser.feeds.hotnews.comment.adapter.EmojiAdapter;
import com.vivo.content.common.baseutils.ViewUtils;
import com.vivo.content.base.communication.HotNewsCommunicationSpUtils;
import com.vivo.content.base.communication.emoji.EmojiConfig;
import com.vivo.content.base.communication.emoji.bean.CommentTemplateOutput;
import com.vivo.content.base.communication.emoji.tools.EmojiEditText;
import com.vivo.content.base.communication.emoji.tools.EmojiUtils;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.utils.ContextUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.base.utils.NetworkUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.base.utils.WindowUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.FontUtil;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentDialog extends CommentBaseDialog implements TextWatcher, View.OnClickListener {
    /**
     * Static and shared by every instance: newInstance and setCommentSource overwrite it, and
     * drafts, sending, analytics and report values all read it.
     */
    protected static CommentParams commentSource;
    /**
     * Read only on the useConfigSource branches, for the article id used as the draft key and for
     * the news item's selected state in report values.
     */
    protected static HotNewsCommentConfig commentConfig;
    /**
     * Handed to sendDraft after a successful send; both newInstance overloads set it to null.
     */
    protected static CommentCallback componentHolder;
    /**
     * Performs the network send in doSendComment and supplies, via getId, the code that
     * onCommentResult treats as success.
     */
    protected static CommentActions commentComponent;
    /**
     * Fade window used by applyFadeAlpha: an emoji cell whose center is closer than
     * MIN_FADE_OFFSET to the delete button is hidden, one farther than MAX_FADE_OFFSET is fully
     * opaque, and in between the alpha scales linearly.
     */
    private static final int MAX_FADE_OFFSET = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 33.0f);
    private static final int MIN_FADE_OFFSET = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 19.0f);
    /**
     * Height that animateEmojiPanel grows the panel container to in multi-window mode.
     */
    private static final int EMOJI_PANEL_HEIGHT = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 200.0f);
    protected EmojiAdapter emojiAdapter;
    protected DefaultEmojiAdapter defaultEmojiAdapter;
    /**
     * Taken from isLoadingCancelable during initListeners and passed to every progress dialog that
     * showLoading creates.
     */
    protected boolean loadingCancelable;
    /**
     * Taken from getMaxCommentLength (500 by default); the trimmed text must be
     * 1..maxCommentLength characters to count as valid, while the input filter separately caps the
     * raw text at 1500.
     */
    protected int maxCommentLength;
    protected KeyboardWatcher keyboardMonitor;
    protected CityLocationService locationProvider;
    protected CommentProgressDialog loadingDialog;
    protected EmojiEditText commentInput;
    protected TextView submitButton;
    protected TextView remainCountText;
    protected ImageView templateButton;
    protected ImageView emojiButton;
    protected ImageView deleteEmojiButton;
    protected RecyclerView emojiRecyclerView;
    protected RecyclerView defaultEmojiRecyclerView;
    protected FrameLayout emojiMainLayout;
    protected RecyclerView templateRecyclerView;
    protected FrameLayout defaultEmojisLayout;
    protected ViewGroup emojiTemplatePanel;
    protected ViewGroup inputBar;
    protected CommentTemplateAdapter templateAdapter;
    protected CommentResultListener resultListener;
    /**
     * When true, drafts are keyed by commentConfig.articleId, panel availability comes from
     * getCommentType, and report values come from commentConfig.newsItem instead of commentSource.
     */
    protected boolean useConfigSource = false;
    /**
     * Together with emojiPanelShown, tells onKeyboardHide whether the keyboard went away because a
     * panel replaced it (keep the dialog) or because the user left (dismiss).
     */
    protected boolean templatePanelShown = false;
    protected boolean emojiPanelShown = false;
    /**
     * Gates the emoji and template buttons, the quick emoji row and the delete button; fixed once
     * in initListeners.
     */
    protected boolean panelsEnabled = false;
    protected boolean panelSwitched = false;
    /**
     * True once the long-press auto-delete has started, so the finger-up event does not delete one
     * more character on top of the repeated ones.
     */
    protected boolean deleteRepeating = false;
    protected List<String> emojiList = new ArrayList<>();
    protected List<String> defaultEmojiList = new ArrayList<>();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last keyboard height reported by KeyboardWatcher; the emoji and template panels are given
     * this height so swapping the keyboard for a panel does not move the input bar.
     */
    protected int keyboardHeight = 0;
    /**
     * Set while animateEmojiPanel changes the panel height; updateEmojiAlpha skips work then
     * because cell positions are still moving.
     */
    protected boolean panelAnimating = false;
    /**
     * Result of the last length check; onClick refuses to send while it is false, and
     * dismissAllowingStateLoss resets it to true.
     */
    protected boolean textLengthValid = true;
    /**
     * Seven columns; updateEmojiAlpha computes rows and the cells to fade assuming exactly 7 cells
     * per row.
     */
    protected GridLayoutManager emojiLayoutManager = new GridLayoutManager(getContext(), 7);
    /**
     * Length before the current edit, so onTextChanged can toast only when the text first crosses
     * 500 characters.
     */
    private int previousTextLength = 0;
    /**
     * Drives long-press deletion on the delete button. Message 0 first arrives 800 ms after the
     * finger goes down, then re-posts itself every 80 ms until the touch ends. Holding for one
     * second gives deletions at 800, 880 and 960 ms, three characters in all.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Already repeating: delete one more character and schedule the next step; the
                // null check stops the loop once onDestroy has cleared the handler.
                if (CommentDialog.this.deleteRepeating) {
                    if (CommentDialog.this.deleteHandler != null) {
                        CommentDialog.this.deleteChar(CommentDialog.this.commentInput);
                        CommentDialog.this.deleteHandler.sendEmptyMessageDelayed(0, 80L);
                        CommentDialog.this.deleteEmojiButton.setAlpha(0.3f);
                    }
                } else if (CommentDialog.this.deleteHandler != null) {
                    CommentDialog.this.deleteRepeating = true;
                    CommentDialog.this.deleteChar(CommentDialog.this.commentInput);
                    CommentDialog.this.deleteHandler.sendEmptyMessageDelayed(0, 80L);
                    CommentDialog.this.deleteEmojiButton.setAlpha(0.3f);
                }
            }
        }
    };

    /**
     * Uses a fresh CommentApi as the sender; like the other overload it replaces the static
     * parameters shared by all instances.
     */
    public static CommentDialog newInstance(CommentParams params) {
        setCommentDependencies(params, null, new CommentApi());
        return new CommentDialog();
    }

    public static CommentDialog newInstance(CommentParams params, CommentActions callback) {
        setCommentDependencies(params, null, callback);
        return new CommentDialog();
    }

    /**
     * Writes all three static dependencies together, so a later newInstance call changes what any
     * dialog still open will send.
     */
    private static void setCommentDependencies(CommentParams params, CommentCallback callback, CommentActions actions) {
        commentSource = params;
        componentHolder = callback;
        commentComponent = actions;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        return super.onCreateDialog(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hot_news_comment_dialog;
    }

    /**
     * Builds the whole dialog. It decides whether panels are available, watches the keyboard,
     * binds views and adapters, restores the draft, attaches the list touch fixes, and finally
     * focuses the input, raises the keyboard and reveals the input bar. Every view must be found
     * before setupListeners runs, because restoring a draft fires the text watcher, which touches
     * the submit button, the counter and the delete button.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        // For the config source, comment type 1 disables the panels; getCommentType reads
        // commentSource, so that source must still be set.
        if (useConfigSource) {
            this.panelsEnabled = getCommentType() != 1;
        } else {
            this.panelsEnabled = commentSource.isShowComments();
        }
        // The context is cast to Activity, so the dialog has to be hosted directly by an Activity.
        this.keyboardMonitor = new KeyboardWatcher((Activity) getContext());
        this.keyboardMonitor.setListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                CommentDialog.this.keyboardHeight = keyboardHeight;
                // On SDK 29 and below the input bar height is also set to the keyboard height;
                // from 30 up the bar keeps its own height.
                if (Build.VERSION.SDK_INT <= 29) {
                    CommentDialog.this.inputBar.getLayoutParams().height = CommentDialog.this.keyboardHeight;
                    CommentDialog.this.inputBar.requestLayout();
                }
                // Both panels take the keyboard's height, so opening a panel in the keyboard's
                // place leaves the input bar where it was.
                CommentDialog.this.emojiMainLayout.getLayoutParams().height = CommentDialog.this.keyboardHeight;
                CommentDialog.this.templateRecyclerView.getLayoutParams().height = CommentDialog.this.keyboardHeight;
                CommentDialog.this.emojiMainLayout.requestLayout();
                CommentDialog.this.templateRecyclerView.requestLayout();
                SoftInputUtils.setSoftInputToggled(true);
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                SoftInputUtils.setSoftInputToggled(false);
                // The panel buttons set their flag before hiding the keyboard, so a hide caused by
                // opening a panel keeps the dialog; any other hide, such as the user closing the
                // keyboard, dismisses it.
                if (!CommentDialog.this.emojiPanelShown && !CommentDialog.this.templatePanelShown) {
                    CommentDialog.this.dismissAllowingStateLoss();
                }
            }
        });
        this.commentInput = (EmojiEditText) findView(R.id.content);
        this.submitButton = (TextView) findView(R.id.submit);
        this.remainCountText = (TextView) findView(R.id.remain_text_count);
        this.templateButton = (ImageView) findView(R.id.template_button);
        this.emojiButton = (ImageView) findView(R.id.emoji_button);
        this.deleteEmojiButton = (ImageView) findView(R.id.iv_delete_emoji);
        this.emojiRecyclerView = (RecyclerView) findView(R.id.rv_emoji);
        this.defaultEmojiRecyclerView = (RecyclerView) findView(R.id.rv_default_emoji);
        this.emojiMainLayout = (FrameLayout) findView(R.id.fl_emoji_main);
        this.templateRecyclerView = (RecyclerView) findView(R.id.comment_template);
        this.emojiTemplatePanel = (ViewGroup) findView(R.id.emoji_template_panel);
        this.inputBar = (ViewGroup) findView(R.id.content_view);
        this.defaultEmojisLayout = (FrameLayout) findView(R.id.ll_default_emojis);
        this.templateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.templateAdapter = new CommentTemplateAdapter();
        this.templateAdapter.setItemClickListener(new CommentTemplateAdapter.ItemClickListener() {
            @Override
            public void onItemClick(String template) {
                CommentDialog.this.onTemplateSelected(template);
            }
        });
        this.templateRecyclerView.setAdapter(this.templateAdapter);
        adjustPanelLayout();
        // Read before setupListeners, because the draft restore there triggers afterTextChanged,
        // which compares against maxCommentLength.
        this.loadingCancelable = isLoadingCancelable();
        this.maxCommentLength = getMaxCommentLength();
        // Hard cap of 1500 raw characters. With the default limit of 500, text of 501 to 1500
        // characters can be typed but is marked invalid and shows a negative counter.
        this.commentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1500)});
        setupListeners();
        ViewUtils.setVisibleOrGone(this.emojiButton, this.panelsEnabled);
        ViewUtils.setVisibleOrGone(this.templateButton, this.panelsEnabled);
        // From SDK 30 the quick emoji row starts hidden and is revealed 350 ms later, together
        // with the input bar.
        if (Build.VERSION.SDK_INT >= 30) {
            this.defaultEmojisLayout.setVisibility(8);
        } else {
            ViewUtils.setVisibleOrGone(this.defaultEmojisLayout, this.panelsEnabled);
        }
        ViewUtils.setVisibleOrGone(this.deleteEmojiButton, this.panelsEnabled);
        setCancelable(true);
        configureWindow();
        // After a fling, a delayed ACTION_CANCEL stops the list from swallowing the next tap
        this.emojiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // -1 means no scroll state has been seen yet; the reset task sets it back to -1 once
            // it has fired.
            int lastScrollState = -1;
            Runnable resetTouchTask = new Runnable() {
                @Override
                public void run() {
                    lastScrollState = -1;
                    // Action 3 is MotionEvent.ACTION_CANCEL, sent at position 0,0 to end the touch
                    // sequence the list is still tracking.
                    CommentDialog.this.emojiRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0));
                }
            };

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                this.lastScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                CommentDialog.this.mainHandler.removeCallbacks(this.resetTouchTask);
                // State 2 is SCROLL_STATE_SETTLING, a fling. Each scroll step cancels and re-posts
                // the task, so the cancel fires 20 ms after the last movement.
                if (this.lastScrollState == 2) {
                    CommentDialog.this.mainHandler.postDelayed(this.resetTouchTask, 20L);
                }
            }
        });
        // Same fling touch fix as the emoji grid, applied to the template list.
        this.templateRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastScrollState = -1;
            Runnable resetTouchTask = new Runnable() {
                @Override
                public void run() {
                    lastScrollState = -1;
                    CommentDialog.this.templateRecyclerView.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0f, 0.0f, 0));
                }
            };

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                this.lastScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                CommentDialog.this.mainHandler.removeCallbacks(this.resetTouchTask);
                if (this.lastScrollState == 2) {
                    CommentDialog.this.mainHandler.postDelayed(this.resetTouchTask, 20L);
                }
            }
        });
        // When the host activity is no longer active, setup stops here: no show event, no focus
        // and no keyboard. A null context does not stop it.
        if (getContext() != null && !ContextUtils.isActivityActive((Activity) getContext())) {
            return;
        }
        // Value 1 marks the dialog as shown; dismissAllowingStateLoss posts 0 for the matching
        // hide.
        EventManager.getInstance().post(EventManager.Event.DialogShowStatus, 1);
        updateSendButton();
        this.commentInput.requestFocus();
        SoftInputUtils.showSoftInput(this.commentInput);
        // In multi-window mode the input bar appears at once, with no delay or fade.
        if (WindowUtils.isInMultiWindowMode(getContext())) {
            this.inputBar.setVisibility(0);
        } else {
            // Reuses a keyboard height already reported, so the panels are sized before the user
            // opens one.
            if (this.keyboardHeight > 0) {
                this.emojiMainLayout.getLayoutParams().height = this.keyboardHeight;
                this.templateRecyclerView.getLayoutParams().height = this.keyboardHeight;
                this.emojiMainLayout.requestLayout();
                this.templateRecyclerView.requestLayout();
            }
            // The SDK 30+ reveal runs through mainHandler, so a dismiss within 350 ms cancels it.
            // The fade below 30 is posted on the view and is not removed that way.
            if (Build.VERSION.SDK_INT >= 30) {
                this.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommentDialog.this.inputBar.setVisibility(0);
                        if (CommentDialog.this.panelsEnabled) {
                            CommentDialog.this.defaultEmojisLayout.setVisibility(0);
                        }
                    }
                }, 350L);
            } else {
                this.inputBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                        alphaAnimation.setDuration(200L);
                        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        alphaAnimation.setFillAfter(true);
                        CommentDialog.this.inputBar.startAnimation(alphaAnimation);
                        CommentDialog.this.inputBar.setVisibility(0);
                    }
                }, 250L);
            }
        }
        // A tap on the root view, outside the input area, closes the dialog.
        findView(R.id.comment_dialog_rootview).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        // Set here rather than in initListeners; getHintText falls back to a string resource when
        // no configured hint exists.
        this.commentInput.setHint(getHintText(getContext()));
        this.commentInput.setHintTextColor(ResourceUtils.getColor(R.color.comment_hint_color));
    }

    /**
     * Lays out the three stacked parts. From SDK 30 they run top-down: the quick row goes below
     * the input bar (rule 3 is BELOW) and the panel below the quick row. Below 30 they are pinned
     * to the bottom: the panel aligns to the parent bottom (rule 12), the quick row sits above the
     * panel and the input bar above the quick row (rule 2 is ABOVE).
     */
    private void adjustPanelLayout() {
        RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) this.inputBar.getLayoutParams();
        RelativeLayout.LayoutParams emojiLayout = (RelativeLayout.LayoutParams) this.defaultEmojisLayout.getLayoutParams();
        RelativeLayout.LayoutParams bottomLayout = (RelativeLayout.LayoutParams) this.emojiTemplatePanel.getLayoutParams();
        if (Build.VERSION.SDK_INT >= 30) {
            emojiLayout.addRule(3, R.id.content_view);
            bottomLayout.addRule(3, R.id.ll_default_emojis);
        } else {
            contentParam.addRule(2, R.id.ll_default_emojis);
            emojiLayout.addRule(2, R.id.emoji_template_panel);
            bottomLayout.addRule(12);
        }
        this.inputBar.setLayoutParams(contentParam);
        this.defaultEmojisLayout.setLayoutParams(emojiLayout);
        // From SDK 30 both panels start hidden (8 is GONE); below 30 the panel container gets a
        // fixed height of 271 dp.
        if (Build.VERSION.SDK_INT >= 30) {
            this.emojiMainLayout.setVisibility(8);
            this.templateRecyclerView.setVisibility(8);
        } else {
            bottomLayout.height = ResourceUtils.dpToPx(271.0f);
        }
        this.emojiTemplatePanel.setLayoutParams(bottomLayout);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Kept so onTextChanged can tell whether this edit crossed the 500-character mark.
        int beforeLength = s.length();
        this.previousTextLength = beforeLength;
        FontUtil.setRegularFont(this.commentInput);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int currentLength = s.length();
        // The delete button is dimmed to 0.3 when the text is empty and restored to full opacity
        // otherwise.
        if (currentLength == 0) {
            this.deleteEmojiButton.setAlpha(0.3f);
        } else if (currentLength > 0) {
            this.deleteEmojiButton.setAlpha(1.0f);
        }
        // The toast appears only when the count crosses the mark: 500 to 501 shows it, 501 to 502
        // does not. The 500 here is fixed and does not follow getMaxCommentLength.
        if (currentLength > 500 && this.previousTextLength <= 500) {
            ToastUtil.showShortToast(R.string.word_count_exceeded);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Validity uses the trimmed length. Three spaces give 0, which is invalid, so the button
        // is disabled. 600 characters are invalid too, but the button stays enabled, so tapping it
        // shows the word-count toast instead of sending.
        int length = editable.toString().trim().length();
        this.textLengthValid = length > 0 && length <= this.maxCommentLength;
        if (isSendEnabled()) {
            if (this.textLengthValid) {
                this.submitButton.setEnabled(true);
                this.submitButton.setBackgroundResource(R.drawable.hot_news_comment_send_btn_bg_hotnews);
                this.submitButton.setTextColor(ResourceUtils.getColor(R.color.news_comment_reply_count_color));
            } else {
                this.submitButton.setBackgroundResource(R.drawable.hot_news_comment_send_btn_disable_bg_hotnews);
                this.submitButton.setTextColor(ResourceUtils.getColor(R.color.hot_news_followed_update_description));
                if (length == 0) {
                    this.submitButton.setEnabled(false);
                }
            }
        }
        // The draft is saved on every edit, including an empty one after clearing, keyed by
        // article id or document id.
        if (this.useConfigSource) {
            CommentDraftManager.getInstance().saveDraft(commentConfig.articleId, editable.toString());
        } else {
            CommentDraftManager.getInstance().saveDraft(commentSource.getDocId(), editable.toString());
        }
        // Posted because the line count is only correct after the new text has been laid out; the
        // counter shows only when the text spans more than one line.
        this.remainCountText.post(new Runnable() {
            @Override
            public void run() {
                if (CommentDialog.this.commentInput.getLineCount() > 1) {
                    CommentDialog.this.remainCountText.setVisibility(0);
                    CommentDialog.this.updateRemainCount(editable);
                } else {
                    CommentDialog.this.remainCountText.setVisibility(8);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The network check comes first. A valid text then starts the send and closes the dialog
        // straight away, and the result arrives later through the ReplyCallback.
        if (v.getId() == R.id.submit) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtil.showShortToast(R.string.news_comment_neterror_fail);
                return;
            }
            if (this.textLengthValid) {
                submitComment();
                dismissAllowingStateLoss();
            } else {
                ToastUtil.showShortToast(R.string.word_count_exceeded);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen always closes the dialog, so it never comes back on resume.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the keyboard watcher so its callbacks stop referring to destroyed views.
        if (this.keyboardMonitor != null) {
            this.keyboardMonitor.release();
            this.keyboardMonitor = null;
        }
        // With the handler cleared, any repeat message still queued finds null and stops.
        this.deleteHandler = null;
        // The location provider is released one second later rather than at once, and only if one
        // was created.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommentDialog.this.locationProvider != null) {
                    CommentDialog.this.locationProvider.release();
                    CommentDialog.this.locationProvider = null;
                    CommentDialog.this.mainHandler.removeCallbacksAndMessages(null);
                }
            }
        }, 1000L);
    }

    /**
     * Builds the remaining-count label against a fixed 500. At 490 it shows "10" in red (span
     * 0..2). From 491 to 500 it shows one digit, such as "5" at 495. From 501 to 1499 it shows a
     * minus sign and the excess, such as "-23" at 523, where the digit loop counts 2 and the span
     * covers 3 characters. At 1500 it shows "-1000". Under 490 the label is hidden, and empty text
     * returns before any change.
     */
    private void updateRemainCount(CharSequence s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int length = s.toString().trim().length();
        if (length < 490) {
            this.remainCountText.setVisibility(8);
        } else if (length == 490) {
            spannableStringBuilder.append(String.valueOf(500 - length));
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_color_red)), 0, 2, 33);
        } else if (length <= 500) {
            spannableStringBuilder.append(String.valueOf(500 - length));
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_color_red)), 0, 1, 33);
        } else if (length < 1500) {
            int overCount = length - 500;
            spannableStringBuilder.append("-" + overCount);
            int digitCount = 0;
            int rest = overCount;
            while (rest > 0) {
                rest /= 10;
                digitCount++;
            }
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_color_red)), 0, digitCount + 1, 33);
        } else {
            spannableStringBuilder.append("-1000");
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.text_color_red)), 0, 5, 33);
        }
        this.remainCountText.setText(spannableStringBuilder);
    }

    /**
     * Public entry that starts the send directly: it skips the network and length checks that
     * onClick does and does not dismiss the dialog.
     */
    public void submit() {
        submitComment();
    }

    /**
     * Shows the progress dialog, then fills the static source's report URL with a resolved city
     * name, or with an empty string when the source is a CommentIndexedView or location is
     * unavailable. The provider is created once and reused for later sends. In the location branch
     * the send waits for onCityResolved.
     */
    protected void submitComment() {
        showLoading();
        if (!(commentSource instanceof CommentIndexedView) && CityLocationService.isLocationAvailable(getContext())) {
            if (this.locationProvider == null) {
                this.locationProvider = new LocalizedCityLocationService(getContext());
            }
            this.locationProvider.requestCity(new CityNameCallback() {
                @Override
                public void onCityResolved(String cityName) {
                    CommentDialog.commentSource.setReportUrl(cityName);
                    CommentDialog.this.doSendComment();
                }
            });
            this.locationProvider.startLocating();
        } else {
            commentSource.setReportUrl("");
            LogUtils2.debug("CommentDialog", "location permission disabled");
            doSendComment();
        }
    }

    /**
     * Creates a new progress dialog on every call; the field keeps only the latest, and that is
     * the one the reply callback dismisses.
     */
    protected void showLoading() {
        String loadingText = ResourceUtils.getString(R.string.comment_loading);
        this.loadingDialog = CommentProgressDialog.createProgressDialog(getContext(), false, loadingText, null, this.loadingCancelable);
        this.loadingDialog.show();
    }

    private void doSendComment() {
        // The text is read when the send actually runs, which may follow the city lookup, and it
        // is trimmed the same way as the length check.
        String text = this.commentInput.getText().toString().trim();
        commentComponent.sendComment(commentSource, text, new ReplyCallback() {
            @Override
            public void onReply(long code, String message, Object data) {
                LogUtils2.debug("CommentDialog", "createComment code=" + code + ",message=" + message);
                // The progress dialog is closed before onCommentResult, so the success toast is
                // not shown over it.
                if (CommentDialog.this.loadingDialog != null && CommentDialog.this.loadingDialog.isShowing()) {
                    CommentDialog.this.loadingDialog.dismiss();
                }
                CommentDialog.this.onCommentResult(text, code, message, data);
            }
        });
    }

    private void setupListeners() {
        this.commentInput.addTextChangedListener(this);
        // Key code 4 is KEYCODE_BACK. It is caught before the IME handles it, so Back closes the
        // whole dialog instead of only the keyboard.
        this.commentInput.setOnKeyPreImeListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode != 4) {
                    return false;
                }
                CommentDialog.this.dismissAllowingStateLoss();
                return true;
            }
        });
        // Tapping the input while a panel is open returns to the keyboard. From SDK 30 both panels
        // are hidden and the quick row comes back. Below 30 the panel flags are cleared, the
        // keyboard is raised and the panel height is animated closed.
        this.commentInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentDialog.this.panelsEnabled) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        if (CommentDialog.this.emojiMainLayout.getVisibility() == 0) {
                            CommentDialog.this.emojiMainLayout.setVisibility(8);
                        }
                        if (CommentDialog.this.templateRecyclerView.getVisibility() == 0) {
                            CommentDialog.this.templateRecyclerView.setVisibility(8);
                        }
                        if (CommentDialog.this.defaultEmojisLayout.getVisibility() == 8) {
                            CommentDialog.this.defaultEmojisLayout.setVisibility(0);
                            return;
                        }
                        return;
                    }
                    if (CommentDialog.this.emojiMainLayout.getVisibility() == 0) {
                        CommentDialog.this.emojiButton.setImageResource(R.drawable.emoji_btn);
                        SoftInputUtils.showSoftInput(CommentDialog.this.commentInput);
                        CommentDialog.this.animateDefaultEmojisOpen();
                        CommentDialog.this.emojiPanelShown = false;
                        CommentDialog.this.panelSwitched = true;
                        CommentDialog.this.animateEmojiPanel(false, 0);
                    }
                    if (CommentDialog.this.templateRecyclerView.getVisibility() == 0) {
                        CommentDialog.this.templateButton.setImageResource(R.drawable.template_btn);
                        CommentDialog.this.templatePanelShown = false;
                        SoftInputUtils.showSoftInput(CommentDialog.this.commentInput);
                        CommentDialog.this.animateEmojiPanel(false, 0);
                        return;
                    }
                    return;
                }
                // Without panels, tapping the input keeps the quick row and the delete button
                // hidden.
                CommentDialog.this.defaultEmojisLayout.setVisibility(8);
                CommentDialog.this.deleteEmojiButton.setVisibility(8);
            }
        });
        // Restoring the draft calls setText, which goes through the text watcher added above, so
        // validity, the delete button alpha and the saved draft are all refreshed.
        if (CommentDraftManager.getInstance().hasDraft(this.useConfigSource ? commentConfig.articleId : commentSource.getDocId())) {
            String draft = CommentDraftManager.getInstance().getDraft(this.useConfigSource ? commentConfig.articleId : commentSource.getDocId());
            if (draft != null) {
                this.commentInput.setText(draft);
                this.commentInput.setSelection(draft.length());
                updateRemainCount(draft);
                this.submitButton.setEnabled(true);
            }
        } else {
            // With no draft for this key, the send starts disabled and clearDraft is called on the
            // draft manager.
            this.submitButton.setEnabled(false);
            CommentDraftManager.getInstance().clearDraft();
        }
        this.submitButton.setOnClickListener(this);
        // The quick emoji grid is built now if the emoji config is loaded, otherwise when loading
        // finishes.
        prepareEmojiPanels();
        this.templateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap on the template button closes the panel and brings the keyboard
                // back.
                if (CommentDialog.this.templatePanelShown) {
                    CommentDialog.this.templatePanelShown = false;
                    CommentDialog.this.hideTemplatePanel();
                    return;
                }
                // The flag is set before showTemplatePanel hides the keyboard, so onKeyboardHide
                // keeps the dialog open.
                CommentDialog.this.templatePanelShown = true;
                CommentDialog.this.showTemplatePanel();
                CommentDialog.this.panelSwitched = true;
            }
        });
        this.emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A second tap on the emoji button closes the grid and brings the keyboard back.
                if (CommentDialog.this.emojiPanelShown) {
                    CommentDialog.this.emojiPanelShown = false;
                    CommentDialog.this.hideEmojiPanel();
                    CommentDialog.this.panelSwitched = true;
                    return;
                }
                // The flag is set before showEmojiPanel hides the keyboard, and the template state
                // is cleared so only one panel counts as open.
                CommentDialog.this.emojiPanelShown = true;
                CommentDialog.this.emojiButton.setImageResource(R.drawable.keyboard_btn);
                CommentDialog.this.templateButton.setImageResource(R.drawable.template_btn);
                CommentDialog.this.templatePanelShown = false;
                CommentDialog.this.panelSwitched = false;
                CommentDialog.this.showEmojiPanel();
                if (CommentDialog.this.useConfigSource) {
                    // Report value "2" when the config's news item is selected, otherwise "1"; the
                    // commentSource path uses getReportSource.
                    HotNewsReporter.reportSourceShow((CommentDialog.commentConfig == null || CommentDialog.commentConfig.newsItem == null || !CommentDialog.commentConfig.newsItem.getSelected()) ? "1" : "2");
                } else {
                    HotNewsReporter.reportSourceShow(CommentDialog.this.getReportSource());
                }
            }
        });
        updateSendButton();
    }

    /**
     * Only changes how the button looks. Empty text gives the disabled style; otherwise the
     * trimmed 1..maxCommentLength check also refreshes textLengthValid.
     */
    public void updateSendButton() {
        if (TextUtils.isEmpty(this.commentInput.getText().toString())) {
            this.submitButton.setBackgroundResource(R.drawable.hot_news_comment_send_btn_disable_bg_hotnews);
            this.submitButton.setTextColor(ResourceUtils.getColor(R.color.hot_news_followed_update_description));
            return;
        }
        if (this.submitButton == null) {
            return;
        }
        int length = this.commentInput.getText().toString().trim().length();
        this.textLengthValid = length > 0 && length <= this.maxCommentLength;
        if (this.textLengthValid) {
            this.submitButton.setBackgroundResource(R.drawable.hot_news_comment_send_btn_bg_hotnews);
            this.submitButton.setTextColor(ResourceUtils.getColor(R.color.news_comment_reply_count_color));
            return;
        }
        this.submitButton.setBackgroundResource(R.drawable.hot_news_comment_send_btn_disable_bg_hotnews);
        this.submitButton.setTextColor(ResourceUtils.getColor(R.color.hot_news_followed_update_description));
    }

    public void setHintResource(int hintRes) {
        if (this.commentInput != null) {
            this.commentInput.setHint(hintRes);
        }
    }

    /**
     * Soft input mode 36 combines SOFT_INPUT_ADJUST_PAN (32) with SOFT_INPUT_STATE_VISIBLE (4), so
     * the keyboard opens with the window, which pans instead of resizing. The background is dimmed
     * to 0.48.
     */
    private void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(36);
            window.setDimAmount(0.48f);
            window.setBackgroundDrawableResource(R.drawable.comment_dialog_background);
        }
    }

    protected void onCommentResult(String text, long code, String message, Object data) {
        // The open id is reported only for a logged-in account with a non-empty token; otherwise
        // it stays empty.
        String openId = "";
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
            if (credentials != null && !TextUtils.isEmpty(credentials.vivoToken)) {
                openId = credentials.openId;
            }
        }
        // Analytics always use commentSource's document id and the reply code as text, whatever
        // the outcome.
        AnalyticsReporter.reportCommentResult(openId, commentSource.getDocId(), String.valueOf(code));
        // Success means the code equals commentComponent.getId(). Clearing the input then also
        // saves an empty draft through the text watcher.
        if (code == commentComponent.getId()) {
            this.commentInput.setText("");
            ToastUtil.showShortToast(getSuccessMessageResId());
            try {
                // The content and comment id are forwarded only when the reply data is a
                // JSONObject; any exception there is printed and the rest of the method still
                // runs.
                if (data instanceof JSONObject) {
                    String content = JsonUtils.getJsonString("content", (JSONObject) data);
                    String commentId = JsonUtils.getJsonString("commentId", (JSONObject) data);
                    commentComponent.sendDraft(content, message, commentId, commentSource, componentHolder);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The listener hears every reply, success or failure, together with the text that was
        // sent.
        if (this.resultListener != null) {
            this.resultListener.onResult(code, message, data, text);
        }
    }

    /**
     * Overridable string shown on success.
     */
    protected int getSuccessMessageResId() {
        return R.string.news_comment_success;
    }

    public void setResultListener(CommentResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * Uses the hint from CommentHelper, or the bundled hint string when that one is empty.
     */
    protected String getHintText(Context context) {
        String hintText = CommentHelper.getCommentInputHint(context);
        if (TextUtils.isEmpty(hintText)) {
            return context.getString(R.string.hot_news_comment_hint_extra);
        }
        return hintText;
    }

    /**
     * Replaces the static source for every instance, not just this one.
     */
    public void setCommentSource(CommentParams params) {
        commentSource = params;
    }

    public void clearInput() {
        if (this.commentInput != null) {
            this.commentInput.setText("");
        }
    }

    /**
     * Returns without doing anything when no fragment manager is attached. Otherwise it hides the
     * keyboard, cancels all pending mainHandler work, dismisses, and puts panels, icons and flags
     * back to their starting state, so a reused instance opens clean. It ends by posting show
     * status 0.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (getFragmentManager() == null) {
            return;
        }
        SoftInputUtils.hideSoftInput(this.commentInput);
        this.mainHandler.removeCallbacksAndMessages(null);
        super.dismissAllowingStateLoss();
        this.emojiMainLayout.setVisibility(8);
        this.templateRecyclerView.setVisibility(8);
        // 4 is INVISIBLE, so the bar keeps its space while it waits for the next reveal.
        this.inputBar.setVisibility(4);
        this.emojiButton.setImageResource(R.drawable.emoji_btn);
        this.templateButton.setImageResource(R.drawable.template_btn);
        this.templatePanelShown = false;
        this.emojiPanelShown = false;
        this.deleteRepeating = false;
        this.textLengthValid = true;
        // With panels enabled the quick emoji row is made visible again for the next show.
        if (this.panelsEnabled) {
            this.panelSwitched = true;
            this.defaultEmojisLayout.setVisibility(0);
        }
        EventManager.getInstance().post(EventManager.Event.DialogShowStatus, 0);
        if (this.deleteHandler != null) {
            this.deleteHandler.removeCallbacksAndMessages(null);
        }
    }

    private void insertEmoji(EditText editText, String emojiText) {
        // Rejects the whole token when the raw length plus the token would pass 1500, rather than
        // letting the length filter cut it. 1496 plus a 4-character token reaches 1500 and is
        // inserted; 1497 plus 4 is refused.
        if (this.commentInput.getText().toString().length() + emojiText.length() > 1500) {
            return;
        }
        EmojiUtils.insertText(editText, emojiText);
    }

    private void deleteChar(EditText editText) {
        EmojiUtils.deleteBackward(editText);
    }

    private void showEmojiPanel() {
        // Starts the panel grow animation with a delay; it has an effect only in multi-window
        // mode.
        animateEmojiPanel(true, 200);
        // If the emoji config has not loaded, the grid is built in onLoaded; a failed load leaves
        // the grid empty.
        if (EmojiConfig.getInstance().isLoaded()) {
            setupEmojiGrid();
        } else {
            EmojiConfig.getInstance().load(CoreContextHolder.getContext(), new EmojiConfig.EmojiLoadListener() {
                @Override
                public void onLoaded() {
                    CommentDialog.this.setupEmojiGrid();
                }

                @Override
                public void onLoadFailed() {
                }

                @Override
                public void onFinished() {
                }
            });
        }
        addEmojiScrollListener();
        // From SDK 30 the keyboard is hidden first and the views swap 150 ms later. Below 30 the
        // grid shows at once and the quick row collapses.
        if (Build.VERSION.SDK_INT >= 30) {
            SoftInputUtils.hideSoftInput(this.commentInput);
            this.emojiMainLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommentDialog.this.templateRecyclerView.setVisibility(8);
                    CommentDialog.this.defaultEmojisLayout.setVisibility(8);
                    CommentDialog.this.emojiMainLayout.setVisibility(0);
                }
            }, 150L);
        } else {
            this.templateRecyclerView.setVisibility(8);
            this.emojiMainLayout.setVisibility(0);
            animateDefaultEmojisClose();
            SoftInputUtils.hideSoftInput(this.commentInput);
        }
        // Template items are dropped while the emoji grid is shown and loaded again the next time
        // the template panel opens.
        this.templateAdapter.clearItems();
        this.templateAdapter.notifyDataSetChanged();
        // Runs after the grid has laid out its cells, so cells near the delete button can be faded
        // at their real positions.
        this.emojiRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommentDialog.this.updateEmojiAlpha();
            }
        }, 200L);
        this.emojiRecyclerView.setVisibility(0);
    }

    private void showTemplatePanel() {
        // No start delay here, unlike the emoji panel.
        animateEmojiPanel(true, 0);
        this.emojiButton.setImageResource(R.drawable.emoji_btn);
        this.templateButton.setImageResource(R.drawable.keyboard_btn);
        // From SDK 30 the keyboard is hidden and, 150 ms later, the quick row is shown, the emoji
        // grid hidden and the template list revealed.
        if (Build.VERSION.SDK_INT >= 30) {
            SoftInputUtils.hideSoftInput(this.commentInput);
            this.templateRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CommentDialog.this.defaultEmojisLayout.getVisibility() == 8) {
                        CommentDialog.this.defaultEmojisLayout.setVisibility(0);
                    }
                    CommentDialog.this.emojiMainLayout.setVisibility(8);
                    CommentDialog.this.templateRecyclerView.setVisibility(0);
                }
            }, 150L);
        } else {
            SoftInputUtils.hideSoftInput(this.commentInput);
            animateDefaultEmojisOpen();
            this.emojiMainLayout.setVisibility(8);
            this.templateRecyclerView.setVisibility(0);
        }
        this.emojiPanelShown = false;
        // Templates cached in shared preferences for this comment type are shown at once;
        // loadTemplates only refreshes that cache, so new server templates appear the next time
        // the panel opens.
        this.templateAdapter.setItems(HotNewsCommunicationSpUtils.getCommentTemplates(CoreContextHolder.getContext(), getCommentType()));
        this.templateAdapter.notifyDataSetChanged();
        loadTemplates();
    }

    private void hideTemplatePanel() {
        // Collapses the panel container (only in multi-window mode) and brings the keyboard back.
        animateEmojiPanel(false, 0);
        this.emojiButton.setImageResource(R.drawable.emoji_btn);
        this.templateButton.setImageResource(R.drawable.template_btn);
        if (Build.VERSION.SDK_INT >= 30) {
            this.templateRecyclerView.setVisibility(8);
        }
        this.emojiMainLayout.setVisibility(8);
        SoftInputUtils.showSoftInput(this.commentInput);
        this.emojiPanelShown = false;
    }

    private void hideEmojiPanel() {
        // Reverses showEmojiPanel. From SDK 30 the grid is hidden and the quick row returns; below
        // 30 the grid stays visible under the keyboard while the quick row grows back.
        animateEmojiPanel(false, 0);
        this.emojiButton.setImageResource(R.drawable.emoji_btn);
        this.templateButton.setImageResource(R.drawable.template_btn);
        if (Build.VERSION.SDK_INT >= 30) {
            this.emojiMainLayout.setVisibility(8);
            this.defaultEmojisLayout.setVisibility(0);
        } else {
            this.emojiMainLayout.setVisibility(0);
            animateDefaultEmojisOpen();
        }
        this.templateRecyclerView.setVisibility(8);
        SoftInputUtils.showSoftInput(this.commentInput);
        this.templateAdapter.clearItems();
        this.templateAdapter.notifyDataSetChanged();
        this.templatePanelShown = false;
    }

    /**
     * Returns -1 when no source is set, otherwise the channel id. A value of 1 disables the panels
     * on the config path, and the value selects which cached templates are shown.
     */
    protected int getCommentType() {
        if (commentSource == null) {
            return -1;
        }
        return commentSource.getChannelId();
    }

    /**
     * Runs on a worker thread. It posts the user id (only when non-empty), the device id, the
     * package name and the account token (when account info exists) to the template endpoint. A
     * reply whose retcode is non-zero is ignored, parse errors are swallowed, and a good reply is
     * only written to the template cache.
     */
    private void loadTemplates() {
        ThreadManager.getInstance().runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                String openId = null;
                if (AccountManager.getInstance().isLoggedIn()) {
                    openId = AccountManager.getInstance().getAccountInfo().openId;
                }
                Map<String, String> params = new HashMap<>();
                if (!TextUtils.isEmpty(openId)) {
                    params.put("userId", openId);
                }
                params.put("imei", DeviceInfo.getInstance().getDeviceId());
                params.put("clientPackage", CoreContextHolder.getContext().getPackageName());
                AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
                if (accountInfo != null) {
                    params.put("token", accountInfo.vivoToken);
                }
                HttpClient.getInstance().post(NetConstant.COMMENT_TEMPLATE_URL, params, new JsonBodyCallback() {
                    @Override
                    public void onResult(JSONObject response) {
                        if (JsonUtils.getJsonInt("retcode", response) != 0) {
                            return;
                        }
                        try {
                            JSONArray dataArray = JsonUtils.getJsonArray("data", response);
                            List<CommentTemplateOutput> templates = new Gson().fromJson(dataArray.toString(), new TypeToken<List<CommentTemplateOutput>>() {
                            }.getType());
                            HotNewsCommunicationSpUtils.saveCommentTemplateConfigs(CoreContextHolder.getContext(), templates);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Inserts the template at the cursor, then reports the click using the same source values as
     * the emoji show report.
     */
    private void onTemplateSelected(String template) {
        insertAtCursor(template);
        if (this.useConfigSource) {
            HotNewsReporter.reportSourceClick((commentConfig == null || commentConfig.newsItem == null || !commentConfig.newsItem.getSelected()) ? "1" : "2");
        } else {
            HotNewsReporter.reportSourceClick(getReportSource());
        }
    }

    /**
     * Returns "1" when there is no source or it cannot be commented on, "3" when commenting is
     * allowed and the comment count is exactly 1, and "2" otherwise.
     */
    private String getReportSource() {
        if (commentSource == null) {
            return "1";
        }
        if (commentSource.isCanComment()) {
            return commentSource.getCommentCount() == 1 ? "3" : "2";
        }
        return "1";
    }

    private void insertAtCursor(String text) {
        if (this.commentInput == null || this.commentInput.getText() == null) {
            return;
        }
        // Inserts at the selection start without replacing any selected text.
        this.commentInput.getText().insert(this.commentInput.getSelectionStart(), text);
    }

    /**
     * Appends eight fixed bracketed tokens, one per column of the 8-column quick row.
     */
    private void loadDefaultEmojis() {
        this.defaultEmojiList.add("[哈哈]");
        this.defaultEmojiList.add("[笑哭]");
        this.defaultEmojiList.add("[鼓掌]");
        this.defaultEmojiList.add("[祈祷]");
        this.defaultEmojiList.add("[赞]");
        this.defaultEmojiList.add("[加油]");
        this.defaultEmojiList.add("[玫瑰]");
        this.defaultEmojiList.add("[发怒]");
    }

    /**
     * Builds the quick row now if the emoji config is loaded, otherwise in onLoaded; a failed load
     * leaves the row empty.
     */
    private void prepareEmojiPanels() {
        if (EmojiConfig.getInstance().isLoaded()) {
            setupDefaultEmojiGrid();
        } else {
            EmojiConfig.getInstance().load(CoreContextHolder.getContext(), new EmojiConfig.EmojiLoadListener() {
                @Override
                public void onLoaded() {
                    CommentDialog.this.setupDefaultEmojiGrid();
                }

                @Override
                public void onLoadFailed() {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    private void setupEmojiGrid() {
        // The grid holds every unique protocol text from the emoji config; a click inserts that
        // text through the 1500-character check.
        this.emojiList = EmojiConfig.getInstance().getUniqueProtocolTexts();
        this.emojiAdapter = new EmojiAdapter(this.emojiList, getContext());
        this.emojiAdapter.setPaddingEnabled(true);
        this.emojiAdapter.setItemClickListener(new EmojiAdapter.OnEmojiItemClickListener() {
            @Override
            public void onEmojiClick(String emojiItem) {
                CommentDialog.this.insertEmoji(CommentDialog.this.commentInput, emojiItem);
            }
        });
        this.emojiRecyclerView.setLayoutManager(this.emojiLayoutManager);
        this.emojiRecyclerView.setAdapter(this.emojiAdapter);
        // The delete button's touch handling is attached here, so it only works once the emoji
        // grid has been built.
        this.deleteEmojiButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Action 0 is ACTION_DOWN: the button dims and the first auto-delete is scheduled
                // 800 ms later.
                if (event.getAction() == 0) {
                    CommentDialog.this.deleteEmojiButton.setAlpha(0.3f);
                    if (CommentDialog.this.deleteHandler != null) {
                        CommentDialog.this.deleteHandler.sendEmptyMessageDelayed(0, 800L);
                    }
                } else if (event.getAction() == 1) {
                    if (TextUtils.isEmpty(CommentDialog.this.commentInput.getText())) {
                        CommentDialog.this.deleteEmojiButton.setAlpha(0.3f);
                    } else {
                        CommentDialog.this.deleteEmojiButton.setAlpha(1.0f);
                    }
                    if (CommentDialog.this.deleteHandler != null) {
                        CommentDialog.this.deleteHandler.removeCallbacksAndMessages(null);
                        if (!CommentDialog.this.deleteRepeating) {
                            CommentDialog.this.deleteChar(CommentDialog.this.commentInput);
                        } else {
                            CommentDialog.this.deleteRepeating = false;
                        }
                    }
                } else if (event.getAction() == 3) {
                    if (TextUtils.isEmpty(CommentDialog.this.commentInput.getText())) {
                        CommentDialog.this.deleteEmojiButton.setAlpha(0.3f);
                    } else {
                        CommentDialog.this.deleteEmojiButton.setAlpha(1.0f);
                    }
                    if (CommentDialog.this.deleteHandler != null) {
                        CommentDialog.this.deleteHandler.removeCallbacksAndMessages(null);
                        if (CommentDialog.this.deleteRepeating) {
                            CommentDialog.this.deleteRepeating = false;
                        }
                    }
                }
                // Consumes every touch so the button's own click handling never runs.
                return true;
            }
        });
    }

    private void setupDefaultEmojiGrid() {
        loadDefaultEmojis();
        this.defaultEmojiAdapter = new DefaultEmojiAdapter(this.defaultEmojiList, getContext());
        this.defaultEmojiAdapter.setEmojiClickListener(new DefaultEmojiAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(String emojiText) {
                CommentDialog.this.insertEmoji(CommentDialog.this.commentInput, emojiText);
            }
        });
        // Eight columns with vertical scrolling turned off keep the quick emojis on one fixed row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        this.defaultEmojiRecyclerView.setLayoutManager(layoutManager);
        this.defaultEmojiRecyclerView.setAdapter(this.defaultEmojiAdapter);
    }

    private void addEmojiScrollListener() {
        // Every scroll step re-applies the fade for cells that pass under the delete button.
        this.emojiRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                CommentDialog.this.updateEmojiAlpha();
            }
        });
    }

    private void animateDefaultEmojisOpen() {
        // Does nothing when panels are disabled or the row is already visible. Otherwise the row
        // is made visible when the animation starts and grows from 0 to 46 dp over 200 ms.
        if (this.defaultEmojisLayout == null || !this.panelsEnabled) {
            return;
        }
        if (this.defaultEmojisLayout.getVisibility() == 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, BrowserUtils.dipToPx(CoreContextHolder.getContext(), 46.0f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = CommentDialog.this.defaultEmojisLayout.getLayoutParams();
                if (params == null) {
                    return;
                }
                params.height = (Integer) animation.getAnimatedValue();
                CommentDialog.this.defaultEmojisLayout.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                CommentDialog.this.defaultEmojisLayout.setVisibility(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(200L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    private void animateDefaultEmojisClose() {
        if (this.defaultEmojisLayout == null) {
            return;
        }
        // Shrinks the row from 46 dp to 0 over 200 ms. At the end its height is set back to 46 dp
        // and it is hidden, so a later plain show gets the full height.
        ValueAnimator animator = ValueAnimator.ofInt(BrowserUtils.dipToPx(CoreContextHolder.getContext(), 46.0f), 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = CommentDialog.this.defaultEmojisLayout.getLayoutParams();
                if (params == null) {
                    return;
                }
                params.height = (Integer) animation.getAnimatedValue();
                CommentDialog.this.defaultEmojisLayout.setLayoutParams(params);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = CommentDialog.this.defaultEmojisLayout.getLayoutParams();
                params.height = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 46.0f);
                CommentDialog.this.defaultEmojisLayout.setVisibility(8);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(200L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    // The last two cells of the bottom three rows lie under the delete button and fade out near it
    private void updateEmojiAlpha() {
        if (this.panelAnimating) {
            return;
        }
        int firstVisible = this.emojiLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = this.emojiLayoutManager.findLastVisibleItemPosition();
        // The rows to fade are counted from the last visible cell. With lastVisible 34, totalRows
        // is 35 / 7 = 5, and the positions excluded from the normal path are 34 and 33, 27 and 26,
        // then 20 and 19. With no items, lastVisible is -1, so no cell is found and nothing
        // changes.
        int totalRows = (lastVisible + 1) / 7;
        List<Integer> excludedPositions = new ArrayList<>();
        for (int row = totalRows; row >= totalRows - 2; row--) {
            int rowStart = row * 7;
            excludedPositions.add(rowStart - 1);
            excludedPositions.add(rowStart - 2);
        }
        for (int pos = firstVisible; pos <= lastVisible; pos++) {
            View view = this.emojiLayoutManager.findViewByPosition(pos);
            if (view != null) {
                // Cells outside those positions are always fully opaque and clickable.
                if (!excludedPositions.contains(Integer.valueOf(pos))) {
                    view.setAlpha(1.0f);
                    view.setEnabled(true);
                } else if (this.deleteEmojiButton != null) {
                    // The offset is the vertical distance between the center of the cell and the
                    // center of the delete button.
                    applyFadeAlpha(view, Math.abs(((view.getTop() + view.getBottom()) / 2) - ((this.deleteEmojiButton.getTop() + this.deleteEmojiButton.getBottom()) / 2)));
                }
            }
        }
    }

    private void applyFadeAlpha(View view, int offset) {
        if (view == null) {
            return;
        }
        // Hidden and disabled inside MIN_FADE_OFFSET, opaque and enabled beyond MAX_FADE_OFFSET.
        // At density 3 the bounds are 57 px and 99 px, so an offset of 78 gives (78 - 57) / 42 =
        // 0.5.
        if (Math.abs(offset) < MIN_FADE_OFFSET) {
            view.setAlpha(0.0f);
            view.setEnabled(false);
        } else if (Math.abs(offset) > MAX_FADE_OFFSET) {
            view.setAlpha(1.0f);
            view.setEnabled(true);
        } else {
            float alpha = (float) Math.abs(offset - MIN_FADE_OFFSET) / (MAX_FADE_OFFSET - MIN_FADE_OFFSET);
            view.setAlpha(alpha);
            // A partly faded cell stays disabled, so taps near the delete button cannot insert an
            // emoji.
            view.setEnabled(false);
        }
    }

    private void animateEmojiPanel(boolean show, int startDelay) {
        int targetHeight;
        // Acts only in multi-window mode; otherwise the call changes nothing and the panel sizes
        // come from the keyboard height instead.
        if (WindowUtils.isInMultiWindowMode(getContext())) {
            if (show) {
                targetHeight = EMOJI_PANEL_HEIGHT;
            } else {
                targetHeight = 0;
            }
            int initialHeight = this.emojiTemplatePanel.getLayoutParams().height;
            // When the panel is already at the target height there is no animation and
            // panelAnimating is not touched.
            if (initialHeight == targetHeight) {
                return;
            }
            ValueAnimator animator = ValueAnimator.ofInt(initialHeight, targetHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ViewGroup.LayoutParams params = CommentDialog.this.emojiTemplatePanel.getLayoutParams();
                    if (params == null) {
                        return;
                    }
                    params.height = (Integer) animation.getAnimatedValue();
                    CommentDialog.this.emojiTemplatePanel.requestLayout();
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Blocks updateEmojiAlpha while the height changes; on end or cancel it is
                    // cleared and the fade is applied once at the final positions.
                    CommentDialog.this.panelAnimating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    CommentDialog.this.panelAnimating = false;
                    CommentDialog.this.updateEmojiAlpha();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    CommentDialog.this.panelAnimating = false;
                    CommentDialog.this.updateEmojiAlpha();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.setDuration(200L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Any positive startDelay gives a fixed 200 ms delay; zero starts at once.
            if (startDelay > 0) {
                animator.setStartDelay(200L);
            }
            animator.start();
        }
    }

    /**
     * Hook for CommentBaseDialog to place the window at the bottom of the screen.
     */
    @Override
    protected boolean isGravityBottom() {
        return true;
    }

    /**
     * Hook for CommentBaseDialog to give the window the full screen width.
     */
    @Override
    protected boolean isFullWidth() {
        return true;
    }

    /**
     * Overridable limit for the trimmed text; the counter and the over-limit toast still use a
     * fixed 500.
     */
    protected int getMaxCommentLength() {
        return 500;
    }

    /**
     * Returning false makes afterTextChanged leave the submit button's state and style alone.
     */
    protected boolean isSendEnabled() {
        return true;
    }

    /**
     * Whether the progress dialog shown while sending can be cancelled.
     */
    protected boolean isLoadingCancelable() {
        return true;
    }

    /**
     * Receives the raw reply code, message and data along with the trimmed text that was sent.
     */
    public interface CommentResultListener {
        void onResult(long code, String message, Object data, String content);
    }

    /**
     * Plain holder for article parameters; this class reads only articleId, for the draft key, and
     * newsItem, for report values.
     */
    public static class HotNewsCommentConfig {
        public String articleId;
        public String articleTitle;
        public String channelId;
        public int sourceType = -1;
        public String authorId;
        public ProtraitCommentInfo newsItem;
        public String extraData;
        public String extraInfo;
        public CityLocationService locationProvider;
    }
}
