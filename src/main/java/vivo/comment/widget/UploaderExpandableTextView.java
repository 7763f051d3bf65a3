/*
 * Shows text in a child TextView and, when that text wraps to more than maxLines lines at the
 * measured width, replaces it with one of two versions. The collapsed version ends in a clickable
 * expand label, and the expanded version ends in a collapse label. needsCollapse and computeTexts
 * lay the text out with StaticLayout at textWidth, using the TextView's own paint and line
 * spacing, so the measured heights match what the TextView draws. Tapping a label, routed through
 * ClickMovementMethod to toggleSpan, flips expanded and animates this layout's height between
 * collapsedHeight and expandedHeight. While collapsing, it may also scroll a parent ScrollView
 * along. onFinishInflate must run before any text is applied, because it finds the TextView and
 * measures the width.
 */
package vivo.comment.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.video.PlaybackState;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import vivo.comment.R;

/**
 * Text view that collapses long text to a fixed number of lines and toggles it with an expand/collapse label
 */
public class UploaderExpandableTextView extends LinearLayout {
    private TextView textView;

    private Context context;

    /**
     * Track the expansion state of the text
     */
    private boolean expanded = false;
    /**
     * The text when TextView is expanded
     */
    private SpannableString expandedText;
    /**
     * The text when TextView is collapsed
     */
    private SpannableString collapsedText;
    /**
     * The label that expands the text
     */
    private String expandLabel;
    /**
     * The label that collapses the text
     */
    private String collapseLabel;
    /**
     * Number of lines shown while collapsed
     */
    private int maxLines;

    /**
     * Width used for every StaticLayout in this class; it stays -1 until measureTextWidth runs.
     * The two heights below are the collapsed and expanded layout heights from computeTexts; they
     * are the animation's endpoints and set its duration.
     */
    private int textWidth = -1;
    private int expandedHeight = -1;
    private int collapsedHeight = -1;

    /**
     * The multiplier to be applied on the spacing between lines of text
     */
    private float lineSpacingMultiplier;
    /**
     * The addition to be applied on the spacing between lines of text
     */
    private float lineSpacingExtra;

    /**
     * Optional parent ScrollView that is scrolled along as this view shrinks. animating is true
     * from the start to the end of a height animation, and label taps are ignored meanwhile.
     */
    private ScrollView scrollView;
    private boolean animating;


    public UploaderExpandableTextView(Context context) {
        this(context, null);
    }

    public UploaderExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        expandLabel = "";
        collapseLabel = "";
        // Default number of collapsed lines, changeable through setDefaultShowLineNumber. A
        // spacing multiplier of 1.0 stays in effect if onFinishInflate cannot read the TextView's
        // spacing.
        maxLines = 3;
        lineSpacingMultiplier = 1.0f;
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // These labels replace the empty strings set in the constructor. They are appended at the
        // end of the collapsed and expanded texts, and toggleSpan covers exactly their characters.
        expandLabel = "展开";
        collapseLabel = "收起";
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain a TextView with this id; without it, inflation fails here with a
        // RuntimeException instead of failing later on a null TextView.
        textView = (TextView) findViewById(R.id.video_common_expandable_textview);
        if (textView == null) {
            throw new RuntimeException("Can't get mExpandableTextView view!");
        }
        // The line spacing getters exist only from API 16. Below that level, StaticLayouts are
        // built with multiplier 1.0 and extra 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            lineSpacingExtra = textView.getLineSpacingExtra();
            lineSpacingMultiplier = textView.getLineSpacingMultiplier();
        }
        // At inflation the TextView has not been laid out yet, so its width is 0 and
        // measureTextWidth falls back to the estimate based on screen width.
        measureTextWidth();

    }

    /**
     * Text set this way always starts collapsed.
     */
    public void setText(CharSequence text) {
        applyText(text, false);
    }

    /**
     * Text that fits within maxLines is set as is, leaving expanded, the movement method and the
     * heights untouched. Otherwise both versions are rebuilt and the one matching expand is shown.
     * Any exception from computeTexts is logged and the raw text is shown instead, without a
     * label.
     */
    public void applyText(CharSequence text, boolean expand) {
        // When no need to collapse, directly display
        if (!needsCollapse(text)) {
            textView.setText(text);
            return;
        }
        this.expanded = expand;
        // Measures again only when no positive width has been obtained yet.
        if (textWidth <= 0) {
            measureTextWidth();
        }

        try {
            computeTexts(text);
            textView.setText(expanded ? expandedText : collapsedText);
            textView.setMovementMethod(ClickMovementMethod.getInstance());
        } catch (Exception e) {
            Logger.error("DetailExpandableTextView", e.getMessage());
            textView.setText(text);
        }
    }

    /**
     * Both versions come from one full layout of the original text. The collapsed text keeps the
     * lines up to index maxLines - 1 and ends with the expand label. The expanded text is the
     * whole text plus the collapse label, built against the last line index. Each result is laid
     * out again to record its height, and then toggleSpan is attached to its trailing label.
     * Example: with maxLines 3, the collapsed version is cut within line index 2 of the full
     * layout.
     */
    private void computeTexts(CharSequence originalText) {
        final TextPaint textPaint = textView.getPaint();

        final StaticLayout staticLayout = createLayout(originalText, textPaint,
                                          textWidth, Layout.Alignment.ALIGN_NORMAL, true);

        // Collapsed text ending with the expand label
        final String expandText = buildTruncatedText(originalText, expandLabel,
                                  maxLines - 1, false, staticLayout, textPaint);
        StaticLayout collapseLayout = createLayout(expandText, textPaint,
                                      textWidth, Layout.Alignment.ALIGN_NORMAL, true);
        collapsedHeight = collapseLayout.getHeight();
        collapsedText = new SpannableString(expandText);
        // buildTruncatedText always ends its result with the label, so the length minus the
        // label's length is where the label begins.
        collapsedText.setSpan(toggleSpan, expandText.length() - expandLabel.length(),
                              expandText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        String collapseText = buildTruncatedText(originalText, collapseLabel,
                              staticLayout.getLineCount() - 1, true, staticLayout, textPaint);
        StaticLayout expandLayout = createLayout(collapseText, textPaint,
                                    textWidth, Layout.Alignment.ALIGN_NORMAL, true);
        expandedHeight = expandLayout.getHeight();
        expandedText = new SpannableString(collapseText);
        expandedText.setSpan(toggleSpan, collapseText.length() - collapseLabel.length(),
                             collapseText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Uses the TextView's actual width when it has one. When that width is 0 or less, it estimates
     * the width as the screen width minus twice a dimension resource; for example, a 1080 px
     * screen and a 24 px dimension give 1032 px.
     */
    private void measureTextWidth() {
        textWidth = textView.getWidth();
        if (textWidth <= 0) {
            // Get text size
            final int padding = 2 * getResources().getDimensionPixelSize(
                                    R.dimen.certificate_error_dialog_text_size);
            // Get screen width
            textWidth = ResourceUtils.getScreenWidthPixels() - padding;
        }
        Logger.info("DetailExpandableTextView", "mTextViewWidth=" + textWidth);
    }

    /**
     * Lays the text out at textWidth with the TextView's paint. With maxLines 3, a five-line
     * layout needs collapsing and a three-line layout does not.
     */
    private boolean needsCollapse(CharSequence text) {
        final TextPaint paint = textView.getPaint();

        final StaticLayout staticLayout = createLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, true);
        //If more than the maximum number of lines, need to collapse
        return staticLayout.getLineCount() > maxLines;
    }

    /**
     * Every measurement goes through this method so that line spacing matches the TextView; this
     * class always passes includePad as true.
     */
    private StaticLayout createLayout(CharSequence text, TextPaint textPaint, int width,
                                                        Layout.Alignment alignment, boolean includePad) {
        StaticLayout staticLayout = new StaticLayout(text, textPaint, width,
                                    alignment, lineSpacingMultiplier, lineSpacingExtra, includePad);
        return staticLayout;
    }

    /**
     * Builds the text that ends on line index lineCount of staticLayout, followed by label.
     * beforeWidth is that line's width, and labelWidth is the label's width with its prefix: an
     * ellipsis plus a full-width space when collapsing, or only the full-width space when
     * expanding. If both widths fit within textWidth, the label joins the line. Otherwise the
     * collapsed form cuts the line shorter, and the expanded form moves the label onto a new line.
     */
    private String buildTruncatedText(CharSequence text, String label, int lineCount,
                                      boolean isExpand, StaticLayout staticLayout, TextPaint textPaint) {
        int start = staticLayout.getLineStart(lineCount);
        int end = staticLayout.getLineEnd(lineCount);
        String originalString = text.toString();
        String displayString = originalString.substring(start, end);

        float beforeWidth = StaticLayout.getDesiredWidth(originalString, start, end, textPaint);
        float labelWidth = StaticLayout.getDesiredWidth(!isExpand ? "...　" + label : "　" + label, textPaint);
        // The label does not fit on the given line
        String resultString;
        // Example: with textWidth 1000, a line width of 900 and a label width of 150, the total is
        // 1050, which is more than 1000, so the label does not fit on this line.
        if (beforeWidth + labelWidth > textWidth) {
            if (!isExpand) {
                // The line is laid out again in textWidth - labelWidth. The end of that layout's
                // first line is the last offset that leaves room for the ellipsis and label. In
                // the example above the width is 850, so the first line ends earlier and the text
                // is cut at that point.
                int trimStart = start;
                // Lay out the line in the width left beside the label to get its last character
                StaticLayout newStaticLayout = createLayout(displayString, textPaint, (int) (
                                               textWidth - labelWidth), Alignment.ALIGN_NORMAL, true);
                // Offset where the label can be placed
                trimStart = trimStart + newStaticLayout.getLineEnd(0);
                // Cut the original string at that offset
                resultString = originalString.substring(0, trimStart) + "...　";
            } else {
                // In the expanded state the label goes on a new line
                resultString = originalString + "\n";
                expandedHeight += (expandedHeight - collapsedHeight) / (staticLayout.getLineCount() -
                                   maxLines);
            }
        } else {
            if (!isExpand) {
                // Drop a trailing line break, otherwise append an ellipsis
                if (displayString.endsWith("\n")) {
                    // A line ending in a line break is cut just before it and gets no ellipsis, so
                    // the label directly follows the last character kept.
                    end -= 1;
                    resultString = originalString.substring(0, end);
                } else {
                    // Otherwise the text through this line's end is kept, and the ellipsis and a
                    // full-width space are placed before the label.
                    resultString = originalString.substring(0, end) + "...　";
                }
            } else {
                // The label fits on the last line, put a full-width space in front of it
                return originalString + "　" + label;
            }
        }
        // Append the label
        return resultString + label;
    }

    /**
     * Click target attached to the label in both texts. Its color comes from PlaybackState: a
     * nonzero mode is passed to ResourceUtils.getColor as the color resource, and 0 selects
     * uploader_collapse. Underlining is turned off.
     */
    ClickableSpan toggleSpan = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            int clickableSpanTextColor = R.color.uploader_collapse;
            int mode = PlaybackState.getInstance().getMode();
            textPaint.setColor(ResourceUtils.getColor(mode != 0 ? mode : clickableSpanTextColor));
            textPaint.setAntiAlias(true);
            textPaint.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // Taps during an animation are dropped, so expanded cannot fall out of step with the
            // height being animated.
            if (animating) {
                return;
            }

            expanded = !expanded;

            // Expanding shows the full text first and then grows the height, so nothing is swapped
            // at the end. Collapsing keeps the full text while the height shrinks and passes
            // collapsedText to be set when the animation ends, so the text does not change before
            // the view has shrunk.
            if (expanded) {
                textView.setText(expandedText);
                animateHeight(UploaderExpandableTextView.this, collapsedHeight, expandedHeight, null);
            } else {
                animateHeight(UploaderExpandableTextView.this, expandedHeight, collapsedHeight, collapsedText);
                textView.setText(expandedText);
            }
        }
    };

    private int getAnimatorDurationForDistance() {
        // The duration in milliseconds equals the height difference in pixels, clamped to the
        // range 500 to 2000. A 300 px difference gives 500 ms, 1200 px gives 1200 ms and 3000 px
        // gives 2000 ms.
        int duration = Math.min(Math.max(500, expandedHeight - collapsedHeight), 2000);
        Logger.info("DetailExpandableTextView",
                             "getAnimatorDurationForDistance   duration=" + duration + "   height=" +
                                                         (expandedHeight - collapsedHeight));
        return duration;
    }

    /**
     * Compares the parent scroll view's top, offset by this view's y, with this view's top in the window
     *
     * @return true when there is no parent scroll view or the offset top lies above this view's top
     */
    private boolean isViewAboveScroll() {
        // position[1] is reused. It first holds the ScrollView's window y, to which this view's y
        // within its parent is added, and then holds this view's own window y. Example: a scroll
        // view at 200 and getY 150 give 350; if this view's window top is 100, then 350 >= 100 and
        // the method returns false.
        if (scrollView != null) {
            int[] position = new int[2];
            scrollView.getLocationInWindow(position);
            int scrollTopPoint = position[1] + (int) getY();

            getLocationInWindow(position);
            if (scrollTopPoint >= position[1]) {
                return false;
            }
        }
        return true;
    }

    private void animateHeight(final View view, int from, int to, final SpannableString text) {
        // Captured once before the animation starts, so the scroll decision does not change as the
        // view moves during the animation.
        final boolean uploaderTopViewAboveScroll = isViewAboveScroll();

        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(getAnimatorDurationForDistance());
        animator.setInterpolator(new DecelerateInterpolator(2.0f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                int lastHeight = params.height;
                // The animated value is written straight into this view's layout params, so during
                // and after the animation its height is a fixed number of pixels.
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
                // The parent is scrolled only while collapsing and only when isViewAboveScroll
                // returned false. It scrolls by this frame's height change, which is negative as
                // the view shrinks.
                if (!expanded && scrollView != null) {
                    if (uploaderTopViewAboveScroll) {
                        return;
                    }
                    // Scroll along with the shrinking height
                    scrollView.smoothScrollBy(0, params.height - lastHeight);
                }
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the collapse path passes text. Setting it here keeps the full text visible
                // until the height has finished shrinking.
                if (text != null) {
                    textView.setText(text);
                }
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        animator.start();
    }

    /**
     * Movement method installed on the TextView so that ClickableSpans receive taps; a single
     * shared instance is created lazily under a class lock.
     */
    public static class ClickMovementMethod extends BaseMovementMethod {

        private static ClickMovementMethod instance;

        private ClickMovementMethod() { /* cannot be instantiated */ }

        public static ClickMovementMethod getInstance() {
            if (instance == null) {
                synchronized (ClickMovementMethod.class) {
                    if (instance == null) {
                        instance = new ClickMovementMethod();
                    }
                }
            }
            return instance;
        }


        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                 MotionEvent event) {
            // Touch coordinates are converted to layout coordinates by subtracting the total
            // padding and adding the scroll offset, then mapped to a line and a character offset.
            // A span at that offset fires onClick only on ACTION_UP, and ACTION_DOWN is consumed
            // so that the matching up event arrives. The method returns true for every event, so
            // the TextView consumes all touches passed to it.
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] list = buffer.getSpans(off, off, ClickableSpan.class);

                if (list.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        list[0].onClick(widget);
                    }
                    return true;
                }
            }
            return true;
        }
    }

    /**
     * A null argument is ignored, so a parent set earlier cannot be cleared through this method.
     */
    public void setParentScrollView(ScrollView scrollView) {
        if (scrollView != null) {
            this.scrollView = scrollView;
        }
    }

    /**
     * Set the number of display lines
     *
     * @param lineNumber Set the number of lines displayed
     */
    public void setDefaultShowLineNumber(int lineNumber) {
        // Values below 1 are ignored. A new value takes effect from the next setText or applyText
        // call, because texts already built are not recomputed.
        if (lineNumber >= 1) {
            maxLines = lineNumber;
        }
    }
}
