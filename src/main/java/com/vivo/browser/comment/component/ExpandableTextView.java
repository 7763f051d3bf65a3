/*
 * Shows a text block that collapses to six lines and can be expanded with a toggle view. The
 * layout must give it two TextView children, content first and toggle second, which are picked up
 * once inflation finishes. After every measure pass it checks the line count, hides the toggle for
 * text of six lines or fewer, and otherwise sets the content height from the line height. A click
 * listener on the toggle flips between the two heights and updates the toggle label.
 */
package com.vivo.browser.comment.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;

public class ExpandableTextView extends LinearLayout {

    private TextView contentView;
    private TextView toggleView;
    /**
     * Whether the full text is currently shown; starts collapsed.
     */
    private boolean expanded = false;
    private String fullTextLabel;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fullTextLabel = context.getString(R.string.full_text_all);
    }

    private void updateExpandState() {
        final int lineCount = contentView.getLineCount();
        if (lineCount <= 6) {  // 限制显示六行。
            toggleView.setVisibility(View.GONE);
            return;
        }
        toggleView.setVisibility(View.VISIBLE);

        // Height is set only when it differs, because setHeight requests a new layout and this
        // runs from onMeasure. Example: line height 40 and 10 lines gives 400 expanded and 240
        // collapsed.
        if (expanded && contentView.getHeight() != lineCount * contentView.getLineHeight()) {
            contentView.setHeight(contentView.getLineHeight() * contentView.getLineCount());
        } else if (!expanded && contentView.getHeight() != contentView.getLineHeight() * 6) {
            contentView.setHeight(contentView.getLineHeight() * 6);
        }

        // The listener is (re)installed on each pass unless the toggle already shows the full-text
        // label.
        if (shouldShowToggle()) {
            toggleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (expanded) {
                        contentView.setHeight(contentView.getLineHeight() * 6);
                        toggleView.setText(R.string.full_text_expand);
                        expanded = false;
                    } else {
                        contentView.setHeight(contentView.getLineHeight() * contentView.getLineCount());
                        toggleView.setText(R.string.full_text_off);
                        expanded = true;
                    }
                }
            });
        }
    }

    private boolean shouldShowToggle() {
        // True unless the toggle already shows the full-text label.
        if (TextUtils.isEmpty(fullTextLabel)) {
            return true;
        }
        return !fullTextLabel.equals(toggleView.getText());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after the superclass measure so getLineCount reflects the current width.
        updateExpandState();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are bound by position only if not already set, so index order in the layout
        // matters.
        if (contentView == null || toggleView == null) {
            contentView = (TextView) getChildAt(0);
            toggleView = (TextView) getChildAt(1);
        }
    }
}
