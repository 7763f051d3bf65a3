package com.vivo.video.baselibrary.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The collect button of a collection: it shows the "collect" or "collected" text for its state
 * and runs the action on a click.
 */
public class UgcCollectionButton extends AppCompatTextView {

    private String uncollectedText;
    private String collectedText;
    private boolean collected;

    public UgcCollectionButton(Context context) {
        this(context, null);
    }

    public UgcCollectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The state, the two texts and what a click does. */
    public void setup(boolean collected, String uncollectedText, String collectedText, Runnable onClick) {
        this.uncollectedText = uncollectedText;
        this.collectedText = collectedText;
        setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
        setCollected(collected);
    }

    public void init(boolean collected, String uncollectedText, String collectedText, Runnable onClick) {
        setup(collected, uncollectedText, collectedText, onClick);
    }

    public void bindCollectState(boolean collected, String uncollectedText, String collectedText, Runnable onClick) {
        setup(collected, uncollectedText, collectedText, onClick);
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
        setSelected(collected);
        setText(collected ? collectedText : uncollectedText);
    }

    public boolean isCollected() {
        return collected;
    }
}
