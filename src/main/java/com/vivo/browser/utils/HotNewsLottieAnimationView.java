/*
 * A LottieAnimationView subclass that only passes each of the three standard view constructors to
 * the Lottie library class and adds nothing else.
 */
package com.vivo.browser.utils;

public class HotNewsLottieAnimationView extends com.airbnb.lottie.LottieAnimationView {
    public HotNewsLottieAnimationView(android.content.Context context) {
        super(context);
    }

    public HotNewsLottieAnimationView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public HotNewsLottieAnimationView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
