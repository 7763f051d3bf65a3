/*
 * TextView that cuts its text to a fold line count, ends the cut with an ellipsis and a colored
 * tip label, and when expanded shows up to a larger line count. setText waits for the first
 * pre-draw so a Layout exists. layoutText then sets the raw text, and applyFold counts lines and,
 * on overflow, builds the shortened text through appendTip. The tip span (when tipClickable) and
 * toggleExpand both flip the state and set ignoreClick, so the next onClick is swallowed.
 * foldListener is told once per reset whether the text overflows.
 */
package com.vivo.video.postads.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vivo.video.online.R;

/**
 * Description: Supports inline folding of plain text
 */

public class SpannableFoldTextView extends AppCompatTextView implements View.OnClickListener {
    public SpannableFoldTextView(Context context) {
        this(context, null);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public interface FoldStateListener {
        void onStateChanged(boolean foldState);
    }
    public interface  UgcExpandListener {
        void onExpand();
    }
    public FoldStateListener foldListener;
    public void setSpannableFoldTextViewListener(FoldStateListener listener) {
        this.foldListener = listener;
    }
    private UgcExpandListener ugcListener;
    public void setUgcSetRealTextListener(UgcExpandListener listener) {
        ugcListener = listener;
    }

    private class FoldSpan extends ClickableSpan {

        /**
         * Acts only when tipClickable: it flips expanded, marks the coming click to be ignored and
         * re-applies the stored original text through setText.
         */
        @Override
        public void onClick(View widget) {
            if (tipClickable) {
                expanded = !expanded;
                ignoreClick = true;
                setText(originalText);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(tipColor);
            paint.setUnderlineText(false);
        }
    }

    /**
     * Without attrs every count stays 0, so currentMaxLine is 0 and setText passes text straight
     * through. With attrs the defaults are fold 2 lines, unfold 5, gravity 0, a white tip and a
     * tip that is not clickable.
     */
    public SpannableFoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {

            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpannableFoldTextView);
            foldMaxLine = typedArray.getInt(R.styleable.SpannableFoldTextView_foldMaxLine, 2);
            currentMaxLine = foldMaxLine;
            unFoldMaxLine = typedArray.getInt(R.styleable.SpannableFoldTextView_unFoldMaxLine, 5);
            tipGravity = typedArray.getInt(R.styleable.SpannableFoldTextView_tipGravity, 0);
            tipColor = typedArray.getColor(R.styleable.SpannableFoldTextView_tipColor, Color.WHITE);
            tipClickable = typedArray.getBoolean(R.styleable.SpannableFoldTextView_tipClickable, false);
            foldText = typedArray.getString(R.styleable.SpannableFoldTextView_foldText);
            expandText = typedArray.getString(R.styleable.SpannableFoldTextView_expandText);
            showTipAfterExpand = typedArray.getBoolean(R.styleable.SpannableFoldTextView_showTipAfterExpand, false);
            isSetParentClick = typedArray.getBoolean(R.styleable.SpannableFoldTextView_isSetParentClick, false);
            typedArray.recycle();
        }
        // Missing labels become "" so appendTip can take their length without a null check.
        if (TextUtils.isEmpty(expandText)) {
            expandText = "";
        }
        if (TextUtils.isEmpty(foldText)) {
            foldText = "";
        }
    }

    private boolean showTipAfterExpand;
    private boolean tipClickable;
    private int tipGravity;
    private int tipColor;
    private boolean expanded;
    private boolean ignoreClick;
    private String foldText;
    private String expandText;
    private int foldMaxLine;
    private int unFoldMaxLine;

    public void setUnFoldMaxLine(int unFoldMaxLine) {
        this.unFoldMaxLine = unFoldMaxLine;
    }

    /**
     * Takes effect on the next applyFold; it does not change currentMaxLine, which setText checks
     * first.
     */
    public void setFoldMaxLine(int foldMaxLine) {
        this.foldMaxLine = foldMaxLine;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    private int currentMaxLine;
    private boolean ellipsized;
    private boolean firstLayout = true;
    private FoldSpan tipSpan = new FoldSpan();

    private boolean isSetParentClick;

    /**
     * After this, the next setText waits for pre-draw again and foldListener is notified again;
     * currentMaxLine and originalText are kept.
     */
    public void reset() {
        expanded = false;
        laidOut = false;
        ignoreClick = false;
        firstLayout = true;
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        // Empty text or a currentMaxLine of 0 skips folding entirely.
        if (TextUtils.isEmpty(text) || currentMaxLine == 0) {
            super.setText(text, type); // delegate
            return;
        }

        // When expanded, the full original text plus the tip (only if showTipAfterExpand) is set,
        // then applyFold trims it to unFoldMaxLine using the resulting layout.
        if (expanded) {
            appendTip(new SpannableStringBuilder(originalText), type);
            applyFold(getLayout(), type);
        } else if (laidOut) {
            layoutText(text, type);
        } else {
            // Before the first layout, folding waits for one pre-draw; the listener removes itself
            // and sets laidOut so later calls fold at once.
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    getViewTreeObserver().removeOnPreDrawListener(this);

                    laidOut = true;
                    layoutText(text, type);
                    return true;
                }
            });
        }
    }

    private void appendTip(SpannableStringBuilder builder, BufferType type) {
        // The tip is added when collapsed, or when expanded only if showTipAfterExpand; otherwise
        // the builder is set unchanged.
        if (!expanded || showTipAfterExpand) {
            int appendTextLength;
            // Gravity 0 places the tip two spaces after the text; any other value starts it on a
            // new line.
            if ( tipGravity == 0) {
                builder.append("  ");
            } else {
                builder.append("\n");
            }

            if (expanded) {
                builder.append(expandText);
                appendTextLength = expandText.length();
            } else {
                builder.append(foldText);
                appendTextLength = foldText.length();
            }

            if (tipClickable) {
                // The span covers only the appended label; for a 4-character label it runs from
                // length minus 4 to length.
                builder.setSpan(tipSpan, builder.length() - appendTextLength, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // With isSetParentClick the view gives up click, focus and long-click handling;
                // otherwise LinkMovementMethod is installed so the span receives touches.
                if (isSetParentClick) {
                    setClickable(false);
                    setFocusable(false);
                    setLongClickable(false);
                } else{
                    setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            builder.setSpan(new ForegroundColorSpan(tipColor), builder.length() - appendTextLength, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }
        super.setText(builder, type);
    }

    private CharSequence originalText;
    private boolean laidOut;

    private void layoutText(final CharSequence text, final BufferType type) {
        originalText = text;
        Layout layout = getLayout();
        // The raw text is set only when no layout exists or the layout shows different text, so
        // the line count reflects the full original text.
        if (layout == null || !layout.getText().equals(originalText)) {
            super.setText(originalText, type);
            layout = getLayout();
        }
        // If there is still no layout, this waits for a global layout. The listener removes itself
        // only once a layout exists, and applyFold returns early while it is null.
        if (layout == null) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @RequiresApi(16)
                public void onGlobalLayout() {
                    if (getLayout() != null) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    applyFold(getLayout(), type);
                }
            });
        } else {
            applyFold(layout, type);
        }
    }

    private void applyFold(Layout layout, BufferType type) {
        if (layout == null) {
            return;
        }

        int linesCount = layout.getLineCount();
        // Fired once per reset: true when the full text has more lines than the current limit.
        if (firstLayout) {
            if (foldListener != null) {
                foldListener.onStateChanged(linesCount > currentMaxLine);
            }
            firstLayout = false;
        }
        if (expanded) {
            // For example, 8 lines with unFoldMaxLine 5 gives 5, while 3 lines gives 3 and no
            // trimming.
            currentMaxLine = linesCount > unFoldMaxLine ?  unFoldMaxLine : linesCount ;
        } else {
            currentMaxLine = foldMaxLine;
        }

        ellipsized = false;
        if (linesCount > currentMaxLine) {
            ellipsized = true;
            // Takes the end of the last allowed line, clamped to the original length, then drops
            // one more character to make room for the ellipsis; if end falls below 0, the text is
            // left as it is.
            int end = Math.min(layout.getLineVisibleEnd(currentMaxLine - 1), originalText.length());

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            end = end - 1;
            if (end < 0) {
                return;
            }

            spannableStringBuilder.append(originalText.subSequence(0, end));
            spannableStringBuilder.append("…"); // Ellipsis

            // The shortened text is applied only through appendTip; when the text fits, the text
            // set in layoutText stays.
            appendTip(spannableStringBuilder, type);
        }
    }

    private OnClickListener clickListener;

    @Override
    public void onClick(View view) {
        // The first click after a fold toggle is swallowed; later clicks go to clickListener when
        // it is set.
        if (ignoreClick) { // Consume the click that toggled the fold state
            ignoreClick = false;
        } else if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    /**
     * Flips the state and marks the next click to be ignored. If ugcListener is set, it is called
     * instead of re-setting the text.
     */
    public void toggleExpand() {
        //Expand or collapse
        expanded = !expanded;
        ignoreClick = true;
        if (ugcListener != null) {
            ugcListener.onExpand();
        } else {
            setText(originalText);
        }
    }

    public void setOriginalText(CharSequence text) {
        originalText = text;
    }

    public boolean getIsExpand() {
        return expanded;
    }

    /**
     * True when the last applyFold trimmed the text.
     */
    public boolean getIsEllipsiezEnd() {
        return  ellipsized;
    }
}
