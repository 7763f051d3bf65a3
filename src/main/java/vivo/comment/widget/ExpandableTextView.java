/*
 * Shows comment text folded to a line limit with a clickable expand tag, or unfolded with a
 * collapse tag, plus a variant that appends a smaller, differently coloured suffix. setContent and
 * setContentWithSuffix first need the text width. They take it from a static cache keyed by type
 * and view id, or wait for the next global layout to measure and cache it, then build a
 * DynamicLayout to pick where to cut. Tag clicks flip the folded flag and rebuild from the stored
 * content. A long press opens CommentTextCopyDialog, whose callbacks this view implements to copy
 * the visible comment, reply, delete or report, each forwarding to an optional listener.
 */
package vivo.comment.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import vivo.comment.R;

public class ExpandableTextView extends AppCompatTextView implements CommentTextCopyDialog.ActionListener {

    /**
     * Set by the tag spans during a touch and reset at the start of each onTouchEvent.
     * performClick reads it so a tag tap does not also count as a click on the whole view.
     */
    public boolean clickConsumed;

    /**
     * Static, so every instance shares it: maps "type_viewId" to the measured content width. For
     * example, type 3 with id 42 gives key "3_42", letting later rows with the same key skip
     * waiting for layout.
     */
    private static Map<String, Integer> widthCache = new HashMap<>();
    /**
     * Fold limit default: 2 lines in the Kaixinkan host, 5 in News, otherwise 8. The foldMaxLine
     * attribute overrides it.
     */
    private int defaultMaxLine = HostApp.isKaixinkan() ? 2 : (HostApp.isNews() ? 5 : 8);
    /**
     * Only assigned through setContext. The long-press handler casts it to FragmentActivity, so it
     * must be set to one before the first long press.
     */
    private Context context;
    /**
     * 折叠时的最大行数
     */
    private int foldMaxLine = defaultMaxLine;
    /**
     * 展开时的最大行数，0表示不限制
     */
    private int unFoldMaxLine;

    private boolean folded = true;
    /**
     * True when the last setRealContent needed more than foldMaxLine lines. getSelectText combines
     * it with folded and foldEndOffset to find where the copyable text ends.
     */
    private boolean overflowed = false;
    private CharSequence content;
    private TextPaint paint;
    private int contentWidth;
    private DynamicLayout layout;
    /**
     * Content offset where the folded text is cut, just before the expand tag; only updated in the
     * folded branch.
     */
    private int foldEndOffset;
    /**
     * Copy start override for getSelectText; zero keeps the start at 0.
     */
    private int cutIndex = 0;
    private int longClickBgColorId = R.color.comment_click_bg;
    private SpannableStringBuilder contractText = new SpannableStringBuilder("收起");
    private SpannableStringBuilder expandText = new SpannableStringBuilder("...展开");
    /**
     * Length of the separator plus suffix appended by setRealContentWithSuffix. It is subtracted
     * from the copy end and is nonzero once that method has run.
     */
    private int  suffixLength  = 0;
    /**
     * Copy end override for getSelectText; zero keeps the computed end.
     */
    private int cutEndIndex=0;
    /**
     * A value of 1 switches both tag spans to the UGC content colour.
     */
    private int source;
    private boolean showDeleteBtn;
    private CommentTextCopyDialog menuDialog;
    private CommentLongClickListener longClickListener;
    private CopyListener copyListener;
    private ReplyListener replyListener;
    private DeleteListener deleteListener;
    private AccusationListener accusationListener;

    private ClickableSpan expandSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            clickConsumed = true;
            folded = !folded;
            setRealContent(content);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Tag colour is the News colour in that host, otherwise the default end colour, with
            // source 1 overriding both; the underline is removed.
            super.updateDrawState(ds);
            int textColor;
            if (HostApp.isNews()) {
                textColor = R.color.comment_end_text_color_hotnews;
            } else {
                textColor = R.color.comment_end_text_color;
            }
            textColor = source == 1 ? R.color.ugc_small_video_comment_content_text_color : textColor;
            ds.setColor(ResourceUtils.getColor(textColor));
            ds.setUnderlineText(false);
        }
    };

    private ClickableSpan collapseSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            clickConsumed = true;
            folded = !folded;
            setRealContent(content);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            int textColor;
            if (HostApp.isNews()) {
                textColor = R.color.comment_end_text_color_hotnews;
            } else {
                textColor = R.color.comment_end_text_color;
            }
            textColor = source == 1 ? R.color.ugc_small_video_comment_content_text_color : textColor;
            ds.setColor(ResourceUtils.getColor(textColor));
            ds.setUnderlineText(false);
        }
    };

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs the fields keep their initial values: foldMaxLine at defaultMaxLine and
        // unFoldMaxLine at 0, meaning no limit.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
            foldMaxLine = typedArray.getInt(R.styleable.ExpandableTextView_foldMaxLine, defaultMaxLine);
            unFoldMaxLine = typedArray.getInt(R.styleable.ExpandableTextView_unFoldMaxLine, 0);
            typedArray.recycle();
        }
        init();
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setContractText(SpannableStringBuilder contractText) {
        this.contractText = contractText;
    }

    public void setExpendText(SpannableStringBuilder expandText) {
        this.expandText = expandText;
    }

    public void setCutIndex(int cutIndex) {
        this.cutIndex = cutIndex;
    }

    public void setCutEndIndex(int cutEndIndex){
        this.cutEndIndex=cutEndIndex;
    }

    public void setLongClickBgColorId(int longClickBgColorId) {
        this.longClickBgColorId = longClickBgColorId;
    }

    public void setContent(CharSequence content, int type) {
        final String key = type + "_" + getId();
        // A cached width above zero lets the text be laid out right away. A missing or
        // non-positive entry defers to the next global layout pass.
        if (widthCache.containsKey(key) && widthCache.get(key).intValue() > 0) {
            contentWidth = widthCache.get(key).intValue();
            setContentSafely(content);
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so measuring and laying out happen once rather than on every
                // later layout pass.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                // Only the first measurement per key is stored, and later ones never replace it. A
                // stored value of zero or less fails the check above, so such keys always go
                // through this listener.
                if (!ExpandableTextView.getWidthCache().containsKey(key)) {
                    ExpandableTextView.getWidthCache().put(key, contentWidth);
                }
                setContentSafely(content);
            }
        });
    }

    /**
     * Same width lookup as setContent, but lays the content out with a trailing suffix instead of
     * folding it.
     */
    public void setContentWithSuffix(CharSequence content, int type, String suffix) {
        final String key = type + "_" + getId();
        if (widthCache.containsKey(key) && widthCache.get(key).intValue() > 0) {
            contentWidth = widthCache.get(key).intValue();
            setContentWithSuffixSafely(content, suffix);
            return;
        }

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                if (!ExpandableTextView.getWidthCache().containsKey(key)) {
                    ExpandableTextView.getWidthCache().put(key, contentWidth);
                }
                setContentWithSuffixSafely(content, suffix);
            }
        });
    }

    private void setContentSafely(CharSequence content) {
        // Any exception during layout falls back to plain text with no fold and no tags.
        try {
            setRealContent(content);
        } catch (Exception e) {
            Logger.info("ExpandableTextView", "setRealContent error : %s", e.getMessage());
            setText(content);
        }
    }

    private void setContentWithSuffixSafely(CharSequence content, String suffix) {
        // On failure, shows content and suffix joined by two spaces, without styling.
        try {
            setRealContentWithSuffix(content, suffix);
        } catch (Exception e) {
            Logger.info("ExpandableTextView", "setRealContent error : %s", e.getMessage());
            setText(content + "  " + suffix);
        }
    }

    /**
     * Overridden by EmojiExpandableTextView. Tag clicks call this again with the stored content,
     * so the override's processing runs on each toggle.
     */
    protected void setRealContent(CharSequence content) {
        this.content = content;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Line breaks are computed at contentWidth with the view's own paint. The lines found here
        // decide whether and where to cut.
        layout = new DynamicLayout(this.content, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        int lineCount = layout.getLineCount();
        // Fits within foldMaxLine: shown whole, with no tag, and overflowed is cleared.
        if (lineCount <= foldMaxLine) {
            setRealText(ssb.append(this.content));
            overflowed = false;
            return;
        }
        overflowed = true;

        int line = foldMaxLine - 1;
        int lineEnd = layout.getLineEnd(line);
        int lineStart = layout.getLineStart(line);
        float lineWidth = layout.getLineWidth(line);
        SpannableStringBuilder tag;
        // 折叠
        if (folded) {
            // Folded form: content up to the measured offset, then the expand tag, with only the
            // tag clickable. For example, a cut at offset 25 plus the 5-character "...展开" gives 30
            // characters with the span on the last 5.
            tag = expandText;
            float actionWidth = paint.measureText(tag.toString());
            foldEndOffset = measureFoldOffset(tag.toString(), lineEnd, lineStart, lineWidth, actionWidth, 0);
            ssb.append(this.content.subSequence(0, foldEndOffset));
            ssb.append(tag);
            ssb.setSpan(expandSpan, ssb.length() - expandText.length(), ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {

            tag = contractText;

            //收起的时候需要考虑不展开行数的配置
            if (unFoldMaxLine != 0 && lineCount >= unFoldMaxLine) {

                // Example: with unFoldMaxLine 10 and 12 laid-out lines, line index 9 is cut to
                // leave room for "..." plus the collapse tag.
                String unFoldTag = "..." + tag.toString();
                line = unFoldMaxLine - 1;
                lineEnd = layout.getLineEnd(line);
                lineStart = layout.getLineStart(line);
                lineWidth = layout.getLineWidth(line);
                float actionWidth = paint.measureText(unFoldTag);
                int foldTextOffset = measureFoldOffset(unFoldTag, lineEnd, lineStart, lineWidth, actionWidth, 0);
                ssb.append(this.content.subSequence(0, foldTextOffset));
                ssb.append("...");
                ssb.append(tag);
                ssb.setSpan(collapseSpan, ssb.length() - tag.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // No expanded limit, or fewer lines than the limit: the full content followed by
                // the collapse tag.
                ssb.append(this.content);
                ssb.append(tag);
                ssb.setSpan(collapseSpan, ssb.length() - tag.length(), ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        setRealText(ssb);
    }

    private void setRealContentWithSuffix(CharSequence content, String suffix) {
        this.content = content;
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String leftTag;
        // paint is the view's own TextPaint from getPaint, so these size changes stay on it after
        // this method. Content is measured at 14dp and the suffix at 12dp.
        paint.setTextSize(ResourceUtils.dpToPx(14.0F));
        layout = new DynamicLayout(this.content, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        int lineCount = layout.getLineCount();
        // The width of the last content line decides whether the suffix fits beside it.
        float lineWidth = layout.getLineWidth(lineCount - 1);
        //正文文字大小
        int textSize = 14;
        paint.setTextSize(ResourceUtils.dpToPx(12.0F));
        //后缀信息大小
        int suffixSize = 12;

        leftTag = "  " + suffix;
        float actionWidth = paint.measureText(leftTag);
        // 如果后缀信息能跟正文放一行，那么直接拼接；否则换行再展示
        if ((contentWidth - lineWidth) >= actionWidth) {
            // Example: width 1000 with a last line of 700 leaves 300. A suffix measuring 250 with
            // its two spaces stays on the same line, while one measuring 350 starts a new line.
            leftTag = "  ";
            ssb.append(this.content);
            ssb.append(leftTag);
            ssb.append(suffix);
        } else {
            leftTag = "\n";
            ssb.append(this.content);
            ssb.append(leftTag);
            ssb.append(suffix);
        }
        // For example, two spaces plus a 2-character suffix gives 4, which getSelectText later
        // removes from the copied range.
        suffixLength = leftTag.length() + suffix.length();
        // The content part is drawn at 14 and the suffix at 12, both in dip since the second
        // argument is true, each in its own colour.
        ssb.setSpan(new AbsoluteSizeSpan(textSize, true), 0, this.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ugc_small_video_comment_content_text_color)),
                0, this.content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(suffixSize, true), ssb.length() - suffix.length(), ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.ugc_lib_small_video_comment_color)),
                ssb.length() - suffix.length(), ssb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setRealText(ssb);
    }

    private void setRealText(SpannableStringBuilder realText) {
        setText(realText);
        // LinkMovementMethod is what delivers taps to the ClickableSpan tags; the transparent
        // highlight hides the tap highlight on them.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    private int measureFoldOffset(String fold, int lineEnd, int lineStart, float lineWidth, float actionWidth, float postOffset) {
        // Returns the content offset at which to cut the fold line so the tag fits after it.
        // Spanned content with image spans on that line is cut from the layout's horizontal
        // position; all other content uses a width-proportional estimate checked by measuring.
        if (content instanceof Spanned) {
            // For spanned content, the cut is the offset on lineStart's line at the width left
            // after the tag.
            float foldLinePlaceWidth = contentWidth - paint.measureText(fold);
            int firstEndOffset = layout.getOffsetForHorizontal(layout.getLineForOffset(lineStart), foldLinePlaceWidth);
            CharSequence foldedFirstLine = content.subSequence(lineStart, firstEndOffset);

            if (foldedFirstLine instanceof Spanned) {
                // DynamicDrawableSpan covers image spans. The last one in the kept part of the
                // line is used to pull the cut back.
                DynamicDrawableSpan[] spans = ((Spanned) foldedFirstLine).getSpans(0, foldedFirstLine.length(), DynamicDrawableSpan.class);
                if (spans != null && spans.length > 0) {
                    DynamicDrawableSpan span = spans[spans.length - 1];
                    int spanStart = ((Spanned) foldedFirstLine).getSpanStart(span);
                    int spanEnd = ((Spanned) foldedFirstLine).getSpanEnd(span);
                    if (firstEndOffset >= spanEnd) {
                        // The cut moves back by the span length plus one: a firstEndOffset of 120
                        // with a 4-character span gives 115.
                        return firstEndOffset - (spanEnd - spanStart + 1);
                    } else {
                        return firstEndOffset;
                    }
                }
            }
        }

        // Scales the line's character count by the share of width left after the tag and padding:
        // width 900, tag 150 and 30 characters give (750 * 30) / 900 = 25.
        int estimatedLength = (int) ((lineWidth - (actionWidth + postOffset)) * (lineEnd - lineStart) / lineWidth);
        // If the estimate leaves no more characters than the tag has, the whole line is kept.
        if (estimatedLength <= fold.length()) {
            return lineEnd;
        }
        // If the estimated text is still wider than the space left, the method retries with one
        // more space width of padding, which lowers the estimate over rounds.
        if ((paint.measureText(content.subSequence(lineStart, lineStart + estimatedLength).toString())) > lineWidth - actionWidth) {
            //已测字符串过长，需要加空格量
            return measureFoldOffset(fold, lineEnd, lineStart, lineWidth, actionWidth, postOffset + paint.measureText(" "));
        }
        return lineStart + estimatedLength;
    }

    private void init() {
        // Keeps the view's own paint, so layout measurements use its text size and typeface.
        paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        setMovementMethod(LinkMovementMethod.getInstance());
        setBackgroundResource(R.color.lib_no_color);
        //使不支持复制功能
        setKeyListener(null);
        setTextIsSelectable(false);
        // A long press highlights the background, or gives haptic feedback instead in Kaixinkan,
        // and shows the copy menu. The dialog is built once, so showDeleteBtn is only read at that
        // first creation.
        setOnLongClickListener(view -> {
            if (!HostApp.isKaixinkan()) {
                setBackgroundResource(longClickBgColorId);
            } else {
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
            if (menuDialog == null) {
                menuDialog = new CommentTextCopyDialog();
                menuDialog.setListener(ExpandableTextView.this);
                menuDialog.setShowDelete(showDeleteBtn);
            }
            menuDialog.showAllowingStateLoss(((FragmentActivity)context).getSupportFragmentManager(), "tag_expandable_text_view");
            if (longClickListener != null) {
                longClickListener.onLongClick();
            }
            // Returning false reports the long press as not handled.
            return false;
        });
        FontTextUtil.applyNormalFont(this);
    }

    @Override
    public void onReply() {
        // Reply, report and delete each dismiss the menu and clear the highlight before notifying
        // their listener.
        onCancel();
        if (replyListener != null) {
            replyListener.onReply();
        }
    }

    @Override
    public void onCopy() {
        // The text is copied before the dialog is hidden and the highlight reset, then
        // copyListener is notified.
        getSelectText();
        ToastUtils.showResource(R.string.lib_copy_success);
        resetBackground();
        hideMenuDialog();
        if (copyListener != null) {
            copyListener.onCopy();
        }
    }

    @Override
    public void onAccuse() {
        resetBackground();
        hideMenuDialog();
        if (accusationListener != null) {
            accusationListener.onAccuse();
        }
    }

    private void hideMenuDialog() {
        // Only dismisses a visible dialog, allowing state loss so it can run after the host has
        // saved its state.
        if (menuDialog != null && menuDialog.isVisible()) {
            menuDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCancel() {
        hideMenuDialog();
        resetBackground();
    }

    private void resetBackground() {
        setBackgroundResource(R.color.lib_no_color);
    }

    @Override
    public void onDelete() {
        onCancel();
        if (deleteListener != null) {
            deleteListener.onDelete();
        }
    }

    /**
     * Puts the shown comment text, without tags or suffix, on the clipboard as plain text.
     */
    private void getSelectText() {
        Logger.debug("ExpandableTextView", "getText():"+getText());
        ClipboardManager clipboard =(ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        int selectionStart = 0;
        int selectionEnd;
        // End of the content part: the full text when nothing overflowed, foldEndOffset (where the
        // expand tag begins) when folded, and the length minus the current collapse tag when
        // unfolded.
        if (!overflowed) {
            selectionEnd = getText().length();
        } else {
            if (folded) {
                selectionEnd = foldEndOffset;
            } else {
                selectionEnd = getText().length() - contractText.length();
            }
        }
        Logger.info("ExpandableTextView", "selectionStart="+selectionStart+",selectionEnd="+selectionEnd);
        if (getText() == null) {
            Logger.error("ExpandableTextView", "getSelectText getText is null");
            return;
        }
        // A zero end, as when foldEndOffset was never set, falls back to the whole text.
        if (selectionEnd == 0) {
            selectionEnd = getText().length();
        }
        String txt = getText().toString();
        if (txt.length() < selectionEnd) {
            Logger.error("ExpandableTextView","txt.length() < selectionEnd" + txt.length() + "selectionEnd:" + selectionEnd);
            return;
        }
        // A nonzero cutIndex replaces the default start of 0.
        if(cutIndex != 0){
            selectionStart = cutIndex;
        }

        if (selectionStart >= 0 && selectionEnd <= txt.length() && selectionStart < selectionEnd) {
            // Example: "hello  3h" with suffix "3h" has length 9 and suffixLength 4, so the range
            // becomes 0 to 5, "hello". A nonzero cutEndIndex then replaces the end outright.
            if (suffixLength!=0){
                selectionEnd = selectionEnd-suffixLength;
            }
            selectionEnd=cutEndIndex==0?selectionEnd:cutEndIndex;
            String substring = txt.substring(selectionStart, selectionEnd);
            Logger.info("ExpandableTextView", "substring="+substring);
            ClipData clipData = ClipData.newPlainText(null, substring);
            clipboard.setPrimaryClip(clipData);
        }
    }

    public void setContext(Context context){
        this.context = context;
    }

    public void setCommentLongClickListener(CommentLongClickListener listener){
        this.longClickListener = listener;
    }

    public void setCommentCopyListener(CopyListener listener){
        this.copyListener = listener;
    }

    public void setCommentReplyListener(ReplyListener listener){
        this.replyListener = listener;
    }

    public void setCommentDeleteListener(DeleteListener listener){
        this.deleteListener = listener;
    }

    public void setShowDeleteBtn(boolean showDel){
        showDeleteBtn=showDel;
    }

    public void setCommentAccusationListener(AccusationListener listener){
        this.accusationListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //每次触摸事件先重置，span被点击时会在其onClick中重新置为true
        clickConsumed = false;
        boolean ret = super.onTouchEvent(event);
        return ret;
    }

    @Override
    public boolean performClick() {
        //span已处理点击时，不再执行view本身的点击
        if (clickConsumed) {
            return true;
        }
        boolean ret = super.performClick();
        return ret;
    }

    /**
     * Reply, delete and report listeners are notified after the menu has closed and the background
     * has been reset.
     */
    public interface ReplyListener {
        void onReply();
    }

    public interface DeleteListener {
        void onDelete();
    }

    public interface AccusationListener {
        void onAccuse();
    }

    /**
     * Package-private raw view of the static width cache, used by the layout listeners in
     * setContent and setContentWithSuffix.
     */
    static Map getWidthCache() {
        return widthCache;
    }

    public interface CopyListener {
        void onCopy();
    }

    /**
     * Notified on each long press, after the copy menu has been shown.
     */
    public interface CommentLongClickListener {
        void onLongClick();
    }

}
