/*
 * A ViewSwitcher that shows hint words sliding upward. Each new word rises from below while fading
 * in, and the old one moves up while fading out. Item views are built through makeView with the
 * current text color and size, and the setters also restyle views already built. Clicks on the
 * switcher go to the visible item, whose listener reports its word to the ItemClickListener. The
 * animations are attached only by setAnimationTimeDuration.
 */
package com.vivo.browser.ui.module.hinthotword;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.vivo.browser.feeds.R;
import com.vivo.content.common.baseutils.SingleClickListener;

public class VerticalScrollHintHotWordTextView extends ViewSwitcher implements ViewSwitcher.ViewFactory, TextSwitcherView<String> {

    private AnimationSet inAnimationSet;
    private AnimationSet outAnimationSet;
    private TextSwitcherView.ItemClickListener<String> clickListener;
    private int textColor = Color.WHITE;
    private float textSizeSp = 14;
    /**
     * True until setNextAndShow has set a word; clicks before that report an empty word.
     */
    private boolean firstShow = true;

    public VerticalScrollHintHotWordTextView(Context context) {
        super(context);
        initAnimations();
    }

    public VerticalScrollHintHotWordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    private void initAnimations() {
        // setFactory makes ViewSwitcher build its two item views now through makeView, using the
        // color and size fields already initialized.
        setFactory(this);
        // AnimationSet(true) shares the set's decelerate interpolator with both child animations.
        inAnimationSet = new AnimationSet(true);
        // Half the padding63 dimension in pixels: the incoming word starts that far below its
        // resting place.
        float offset = getContext().getResources().getDimensionPixelOffset(R.dimen.padding63) / 2f;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, offset, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1f);
        inAnimationSet.setInterpolator(new DecelerateInterpolator());
        inAnimationSet.addAnimation(alphaAnimation);
        inAnimationSet.addAnimation(translateAnimation);

        outAnimationSet = new AnimationSet(true);
        // The same distance, negated, so the outgoing word moves up by it.
        float outOffset = -getContext().getResources().getDimensionPixelOffset(R.dimen.padding63) / 2f;
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, outOffset);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1f, 0.6f);
        outAnimationSet.setInterpolator(new DecelerateInterpolator());
        outAnimationSet.addAnimation(alphaAnimation1);
        outAnimationSet.addAnimation(animation);
    }

    /**
     * Durations are set on both sets before they are attached, so the in and out animations always
     * take the same time.
     */
    public void setAnimationTimeDuration(long timeDurationMs) {
        inAnimationSet.setDuration(timeDurationMs);
        outAnimationSet.setDuration(timeDurationMs);
        setInAnimation(inAnimationSet);
        setOutAnimation(outAnimationSet);
    }

    /**
     * Applies to the item views already built and to any makeView builds later.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Updates the two item views already built; each is expected to contain the
        // obscure_hot_word text view.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i).findViewById(R.id.obscure_hot_word)).setTextColor(textColor);
        }
    }

    /**
     * Applies like setTextColor; the size is in sp, not pixels.
     */
    public void setTextSizeSp(float textSizeSp) {
        this.textSizeSp = textSizeSp;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i).findViewById(R.id.obscure_hot_word)).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
    }

    @Override
    public boolean performClick() {
        // Forwards the click to the visible item so its listener runs; returns false when there is
        // no item.
        return getCurrentView() != null &&
                getCurrentView().performClick();
    }

    @Override
    public boolean callOnClick() {
        return getCurrentView() != null &&
                getCurrentView().callOnClick();
    }

    @Override
    public View makeView() {
        // attachToRoot is false because ViewSwitcher adds the returned view itself.
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.hint_hot_word_vertical_scroll_item, this, false);

        TextView textView = (TextView) rootView.findViewById(R.id.obscure_hot_word);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);

        rootView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (clickListener == null) {
                    return;
                }
                TextView word = (TextView) v.findViewById(R.id.obscure_hot_word);
                // Until the first word has been shown, report an empty word
                clickListener.onItemClick(firstShow ? "" : (String)word.getText());
            }
        });

        return rootView;
    }

    public void setOnViewClickListener(final ItemClickListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setNextAndShow(String word) {
        // The hidden child gets the word, and showNext then animates it in over the current one.
        View view = getNextView();
        // Without a next child there is nothing to switch, and firstShow stays true.
        if (view == null) {
            return;
        }
        TextView textView = (TextView) view.findViewById(R.id.obscure_hot_word);
        textView.setText(word);
        // Once a word is set, clicks report the displayed text instead of an empty word.
        if(firstShow) {
            firstShow = false;
        }
        showNext();
    }
}
