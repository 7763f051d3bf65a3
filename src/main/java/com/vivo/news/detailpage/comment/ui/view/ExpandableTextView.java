/*
 * A TextView for comment text that shows at most five lines ending in a clickable "...展开" label,
 * and shows the full text with a "收起" label once expanded. setContent computes the wrap width from
 * the value given to setDynamicWidth. setRealContent then inserts emoji spans, lays the text out,
 * picks the cut point with findCutOffset and passes the result to setRealText, which adds the
 * optional reply highlight. Long press shows a copy popup whose copy action puts the visible text,
 * without the label, on the clipboard. The expanded flag lets a label tap toggle the state without
 * also running the view's own click.
 */
package com.vivo.news.detailpage.comment.ui.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.communication.emoji.tools.EmojiUtils;
import com.vivo.news.detailpage.comment.ui.CommentCopyPopup;
import com.vivo.news.detailpage.comment.ui.model.HighlightInfo;
import com.vivo.news.home.R;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.Locale;

public class ExpandableTextView extends AppCompatTextView implements CommentCopyPopup.CopyPopupListener {

    private Context     context;
    private TextPaint   paint;
    private String      collapseText        =   "收起";
    private String      expandText          =   "展开";
    private CharSequence fullContent;
    /**
     * Starts true and is flipped only by label taps; it is kept across later setContent calls.
     */
    private boolean     collapsed           =   true;
    /**
     * True when the laid-out text needs more than maxLines lines. It decides whether a label is
     * shown, how the highlight is clipped and how much text is copied.
     */
    private boolean     truncated           =   false;
    private int         maxLines            =   5;
    private int         contentWidth;
    /**
     * Index in fullContent where the collapsed text ends, before "...". It is also the upper bound
     * for the highlight and for the copied range while collapsed.
     */
    private int         cutOffset;
    private DynamicLayout   layout;
    private int         lineCount;
    private int         dynamicWidth;
    private int         defaultTextSize;
    /**
     * When nonzero, used as the start index of the copied text.
     */
    private int         cutIndex = 0;
    private CommentCopyPopup popupMenu;
    private int         emojiSize;
    private int         emojiAlignment;
    /**
     * Set by a label tap, cleared at the start of every touch event, and read by performClick.
     */
    public boolean      expanded;
    /**
     * Both spans do the same thing: mark the tap, flip collapsed and rebuild from the stored
     * fullContent, so either label toggles the view. Both draw in the expand color with no
     * underline.
     */
    private ClickableSpan expandSpan    =   new ClickableSpan() {
                                                @Override
                                                public void onClick(View widget) {
                                                    expanded = true;
                                                    collapsed = !collapsed;
                                                    setRealContent(fullContent);
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    super.updateDrawState(ds);
                                                    ds.setColor(getResources().getColor(R.color.news_comment_detail_expand_text_color));
                                                    ds.setUnderlineText(false); // 去掉下划线
                                                }
                                            };

    private ClickableSpan collapseSpan  =   new ClickableSpan() {
                                                @Override
                                                public void onClick(final View widget) {
                                                    expanded = true;
                                                    collapsed = !collapsed;
                                                    setRealContent(fullContent);
                                                }

                                                @Override
                                                public void updateDrawState(TextPaint ds) {
                                                    super.updateDrawState(ds);
                                                    ds.setColor(getResources().getColor(R.color.news_comment_detail_expand_text_color));
                                                    ds.setUnderlineText(false); // 去掉下划线
                                                }
                                            };

    private HighlightInfo replyInfo;

    public void setCutIndex(int cutIndex) {
        this.cutIndex = cutIndex;
    }

    public ExpandableTextView(Context context) {

        this(context, null);

    }

    public ExpandableTextView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        init(attrs);

    }

    /**
     * 设置显示内容
     * @param fullContent 完整的内容
     */
    public void setContent(CharSequence fullContent) {
        // contentWidth is dynamicWidth minus horizontal padding, so setDynamicWidth must be called
        // before this.
        contentWidth = dynamicWidth - getPaddingLeft() - getPaddingRight();
        // Any failure while laying out or cutting falls back to the raw text, with no label and no
        // highlight.
        try {
            setRealContent(fullContent);
        } catch (Exception e) {
            setText(fullContent);
        }
    }

    private void setRealContent(CharSequence fullContent) {
        this.fullContent = fullContent;
        // Emoji spans are added to a copy, and that copy replaces fullContent, so the layout, the
        // cut search and later label taps all see the spans.
        SpannableStringBuilder emojiBuilder = new SpannableStringBuilder(fullContent);
        int size = (int) getTextSize();
        EmojiUtils.insertEmojis(getContext(), emojiBuilder, size + 16,
                1, size);
        this.fullContent = emojiBuilder;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The text is wrapped at contentWidth with the view's own paint and 1.2 line spacing, so
        // the line count matches how the view will draw it.
        layout = new DynamicLayout(this.fullContent, paint, contentWidth, Layout.Alignment.ALIGN_NORMAL, 1.2f, 0.0f, true);
        lineCount = layout.getLineCount();
        // Five lines or fewer: the text is shown whole, with no label, and truncated is false.
        if (lineCount <= maxLines) {
            spannableStringBuilder.append(this.fullContent);
            truncated = false;
            setRealText(spannableStringBuilder);
            return;
        } else {
            truncated = true;
        }

        // The cut is made on the last visible line, index maxLines - 1 (4 here).
        int index = maxLines - 1;
        int end = layout.getLineEnd(index);
        int start = layout.getLineStart(index);
        float width = layout.getLineWidth(index);
        if (collapsed) {
            // The span covers only the last expandText.length() characters, so "..." is not
            // clickable. For example, a builder of length 105 gets the span over 103..105.
            String expandTextStr = String.format(Locale.getDefault(), "...%s", expandText);
            float expandTextWidth = paint.measureText(expandTextStr);
            cutOffset = findCutOffset(expandTextStr, end, start, width,
                    expandTextWidth, 0);
            spannableStringBuilder.append(this.fullContent.subSequence(0, cutOffset));
            spannableStringBuilder.append(expandTextStr);
            spannableStringBuilder.setSpan(expandSpan,
                    spannableStringBuilder.length() - expandText.length(),
                    spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            // Expanded: the full text followed by "收起", with the collapse span on those last
            // characters.
            spannableStringBuilder.append(this.fullContent);
            spannableStringBuilder.append(collapseText);
            spannableStringBuilder.setSpan(collapseSpan,
                    spannableStringBuilder.length() - collapseText.length(),
                    spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setRealText(spannableStringBuilder);
    }

    public void setReplyRealContent(HighlightInfo replyRealContent) {
        replyInfo = replyRealContent;
    }

    /**
     * Highlight ranges are indices into spannableString. When collapsed, a range crossing
     * cutOffset is colored only up to cutOffset. A range ending before or exactly at it is colored
     * whole. A range starting at or after it gets no color.
     */
    private void setRealText(SpannableStringBuilder spannableString){
        // The highlight needs setReplyRealContent before setContent or a toggle. Its indices work
        // here because the built text begins with fullContent, so positions match.
        if(replyInfo != null && replyInfo.highlighted){
            if (truncated) {
                if(!collapsed){
                    spannableString.setSpan(new ForegroundColorSpan(replyInfo.color), replyInfo.start, replyInfo.end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if(replyInfo.start < cutOffset && replyInfo.end > cutOffset){
                    spannableString.setSpan(new ForegroundColorSpan(replyInfo.color), replyInfo.start, cutOffset,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }else if(replyInfo.end <= cutOffset){
                    spannableString.setSpan(new ForegroundColorSpan(replyInfo.color), replyInfo.start, replyInfo.end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                spannableString.setSpan(new ForegroundColorSpan(replyInfo.color), replyInfo.start, replyInfo.end,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(spannableString);
        // LinkMovementMethod is needed for the label spans to receive taps, and it is set again on
        // every rebuild.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(getResources().getColor(android.R.color.transparent)); // 点击超链接文字时去掉文字后的背景
    }

    /**
     * Returns the absolute index in fullContent where the last visible line is cut so that "...展开"
     * fits. It first finds the offset at x = contentWidth minus the label width on that line. If
     * the line's last emoji span ends exactly there, the whole emoji is dropped; e.g. an offset of
     * 120 with a 2-char emoji ending at it gives 120 - 3 = 117. If the line has emoji spans ending
     * elsewhere, the offset is used as is. A line without drawable spans falls through to the
     * estimate below.
     */
    private int findCutOffset(String expandTextStr, int lineEnd, int lineStart, float lineWidth, float expandDotsWidth, float spaceWidth) {
        if (this.fullContent instanceof Spanned) {
            float mLayoutWidth = contentWidth - expandDotsWidth;
            int offset = layout.getOffsetForHorizontal(maxLines - 1, mLayoutWidth);
            CharSequence lineText = fullContent.subSequence(lineStart, offset);

            if (lineText instanceof Spanned) {
                Spanned spanned = (Spanned) lineText;
                DynamicDrawableSpan[] drawables = spanned.getSpans(0, lineText.length(), DynamicDrawableSpan.class);
                if (drawables != null && drawables.length > 0) {
                    DynamicDrawableSpan drawableSpan = drawables[drawables.length - 1];
                    int spanStart = spanned.getSpanStart(drawableSpan);
                    int spanEnd = spanned.getSpanEnd(drawableSpan);
                    // 截断点落在末尾表情上时，整个表情一起去掉
                    if (lineText.length() == spanEnd) {
                        return offset - (spanEnd - spanStart + 1);
                    }
                    return offset;
                }
            }
        }
        // 按宽度比例估算截断位置，放不下时每次多预留一个空格宽度再试
        int offset = (int) ((lineWidth - (expandDotsWidth + spaceWidth)) * (lineEnd - lineStart)
                / lineWidth);
        // The estimate is (lineWidth - label width - reserved space) × line chars / lineWidth,
        // e.g. (600 - 60) × 30 / 600 = 27. If that is at most the label's 5 chars, the whole line
        // is kept. If the first 27 chars measure wider than lineWidth minus the label, the search
        // reruns with one more space width reserved, which lowers the estimate each time.
        // Otherwise it returns lineStart + 27.
        if (offset <= expandTextStr.length()) {
            offset = lineEnd;
        } else if (paint.measureText(fullContent.subSequence(
                lineStart, lineStart + offset).toString()) > lineWidth - expandDotsWidth) {
            spaceWidth += paint.measureText(" ");
            offset = findCutOffset(
                    expandTextStr, lineEnd, lineStart, lineWidth, expandDotsWidth, spaceWidth);
        } else {
            offset = lineStart + offset;
        }
        return offset;
    }

    private void init(AttributeSet attrs) {
        paint = getPaint();

        // textview 默认style是FILL
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 保证textview能够响应点击事件
        setMovementMethod(LinkMovementMethod.getInstance());
        // 背景色设为透明
        setBackgroundColor(Color.TRANSPARENT);
        // With no key listener and selection off, the text can be neither edited nor selected;
        // copying goes only through the popup.
        setKeyListener(null);
        setTextIsSelectable(false);

        // Long press tints the background until the popup's copy or dismiss clears it. The popup
        // is created once and reused. Returning false means the long click is not reported as
        // consumed.
        setOnLongClickListener(v -> {
            //设置长按后的效果
            setBackgroundResource(R.color.comment_click_bg);
            if (popupMenu == null) {
                popupMenu = new CommentCopyPopup(ExpandableTextView.this);
                popupMenu.setListener(ExpandableTextView.this);
            }
            popupMenu.show();
            if (longClickListener != null) {
                longClickListener.onLongClick();
            }
            return false;
        });

        // 获取textView的字号
        defaultTextSize =  (int) getTextSize();

        // emojiSize comes from the Emoji styleable and defaults to the text size; emojiAlignment
        // defaults to 1.
        if (attrs == null) {
            emojiSize = (int) getTextSize();
        } else {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
            emojiSize = (int) typedArray.getDimension(R.styleable.Emoji_emojiSize, getTextSize());
            emojiAlignment = typedArray.getInt(R.styleable.Emoji_emojiAlignment, 1);
            typedArray.recycle();
        }

        setText(getText());
    }

    @Override
    public void onPopupClick() {
        // Order: copy to the clipboard, show the toast, restore the transparent background, then
        // notify the copy listener.
        getSelectText();
        ToastUtil.showShortToast(R.string.lib_copy_success);
        clearBackground();
        if (copyListener != null) {
            copyListener.onCopy();
        }
    }

    @Override
    public void onPopupDismiss() {
        clearBackground();
    }

    private void clearBackground() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void getSelectText() {
        LogUtils2.debug("ExpandableTextView", "getText():" + getText());
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied range is the whole text when not truncated, and ends at cutOffset when
        // collapsed, which drops "...展开". When expanded it drops expandText.length() characters
        // from the end, which is two, the same count as the trailing "收起".
        int selectionStart = 0, selectionEnd;
        if (!truncated) {
            selectionEnd = getText().length();
        } else {
            if(collapsed) {
                selectionEnd = cutOffset;
            } else {
                selectionEnd = getText().length() - expandText.length();
            }
        }

        LogUtils2.info("ExpandableTextView", "selectionStart=" + selectionStart + ",selectionEnd=" + selectionEnd);

        if(getText() == null){
            LogUtils2.error("ExpandableTextView", "getSelectText getText is null");
            return ;
        }

        // An end of 0 is widened to the whole text.
        if(selectionEnd == 0) {
            selectionEnd = getText().length();
        }

        String txt = getText().toString();

        if(txt.length()<selectionEnd){
            LogUtils2.error( "ExpandableTextView", "txt.length() < selectionEnd" + txt.length() + "selectionEnd:" + selectionEnd);
            return;
        }

        if (cutIndex != 0) {
            selectionStart = cutIndex;
        }

        // The text is copied as plain text with a null label, replacing the clipboard's primary
        // clip.
        if (selectionStart >= 0 && selectionEnd <= txt.length()) {
            String selectionText = txt.substring(selectionStart, selectionEnd);
            LogUtils2.info("ExpandableTextView", "substring=" + selectionText);
            ClipData clipData = ClipData.newPlainText(null, selectionText);
            clipboard.setPrimaryClip(clipData);
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public interface CommentLongClickListener {
        void onLongClick();
    }

    private CommentLongClickListener longClickListener;

    public void setCommentLongClickListener(CommentLongClickListener commentLongClickListener) {
        longClickListener = commentLongClickListener;
    }

    public interface CommentCopyListener {
        void onCopy();
    }

    private CommentCopyListener copyListener;

    public void setCommentCopyListener(CommentCopyListener listener) {
        copyListener = listener;
    }

    /**
     * Must be set before setContent, which reads it to compute contentWidth.
     */
    public void setDynamicWidth(int dw) {
        dynamicWidth = dw;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event clears the flag. A label span's onClick in the same gesture sets it
        // again, so the performClick that follows a label tap returns early.
        expanded = false;
        return super.onTouchEvent(event);
    }

    /**
     * span点击后会触发onclick事件，这里屏蔽掉
     */
    @Override
    public boolean performClick() {
        if(expanded){
           return true;
        }
        return super.performClick();
    }
}
