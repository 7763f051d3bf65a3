/*
 * Draws a custom vertical scrollbar for a host View and handles its touches, called from the view
 * through the ScrollDelegate hooks. dispatchDraw aligns scrollbarMode with the slider type, picks
 * the bar or thumb drawable and sets its alpha from the fader state. It then places the drawable
 * with updateThumbBounds, which reads the view's vertical extent and range by reflection and
 * subtracts any content top offset from the web view proxy. onTouchEvent lets the user grab the
 * thumb in mode 2 and turns drag distance into a scroll position; for slider type 3 it promotes
 * repeated fast flings to mode 2. awakenScrollBars marks the nested ScrollbarFader ON and posts
 * it; the fader starts a fade-out interpolation, which dispatchDraw steps frame by frame and ends.
 * A slider must be set before any draw or touch, because getSlider() is dereferenced without a
 * null check.
 */
package com.vivo.v5.extension.scrollbars;

import android.graphics.Canvas;
import android.graphics.Interpolator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.vivo.v5.common.reflect.ReflectClass;
import com.vivo.v5.common.reflect.ReflectMethod;
import com.vivo.v5.compat.IWebViewProxy;
import com.vivo.v5.util.ScrollbarMath;

public final class ScrollbarController implements ScrollDelegate {
    /**
     * Drawable state sets for the thumb: pressed while a drag is held, empty to return it to its
     * normal look on release.
     */
    private static final int[] pressedState = new int[] { android.R.attr.state_pressed };
    private static final int[] emptyState = new int[0];

    /**
     * Host whose scroll position, padding and scrollbar side drive all geometry; it also receives
     * the invalidations and the delayed fader posts.
     */
    View view;
    /**
     * May be null; when set, its positive content top offset is subtracted from both extent and
     * range, in the drag mapping and in the bounds computation alike.
     */
    IWebViewProxy webViewProxy;

    // Minimium touch target size for touchRect.
    int minThumbWidth = 0;
    int minThumbLength = 0;

    // mode = 2: thumb is drawn and can be dragged
    // mode = 1: bar is drawn
    int scrollbarMode = 0;

    // Rect for the vertical thumb.
    Rect thumbBounds;

    // Page handles scroll related, get scroll infos through reflecting method.
    ReflectClass reflector;

    /**
     * Four times the fader's default delay; the minimum wait before fading while in mode 2, and
     * the delay used after a drag ends.
     */
    int idleDelay;

    // Tracking scroll speed.
    long lastFlingTime;
    /**
     * Sum of absolute Y velocities of flings less than 800 ms apart; reset to zero when a fade
     * finishes.
     */
    float flingVelocity;
    /**
     * Obtained once in the constructor, cleared at each ACTION_DOWN and fed every event, so
     * velocities cover one gesture only.
     */
    VelocityTracker velocityTracker;
    /**
     * Half the platform's scaled maximum fling velocity; it caps computed velocities and sets the
     * 80% threshold for switching to mode 2.
     */
    int maxFlingVelocity;

    ScrollbarFader fader;
    /**
     * Supplies the type (0 disables drawing, 1 bar, 2 thumb, 3 bar that can turn into a thumb),
     * the drawables and the auto-sizing flag.
     */
    ScrollDelegate.Slider slider;

    int edgePadding;
    /**
     * Hit-test rectangle in view-local coordinates, rebuilt at each press and enlarged to the
     * minimum touch size.
     */
    Rect touchRect = new Rect();
    /**
     * Y of the press; move deltas are measured from it, not from the previous move event. Set to
     * -1 when a drag ends.
     */
    float touchY;
    /**
     * Thumb top relative to the visible area's top at the moment of the press (top padding plus
     * thumb offset); adding the finger delta gives the thumb's target position.
     */
    int dragOffset;
    /**
     * True only from a press that hit touchRect until the next UP or CANCEL, or until reflection
     * fails during a move.
     */
    boolean dragging;

    /**
     * Rejects a null view up front because the constructor reads its context right away; the proxy
     * may be null.
     */
    public static ScrollbarController create(View view, IWebViewProxy webViewProxy) {
        if (view == null) {
            throw new NullPointerException("attached view shouldn't null!");
        }
        return new ScrollbarController(view, webViewProxy);
    }

    private ScrollbarController(View view, IWebViewProxy webViewProxy) {
        this.view = view; this.webViewProxy = webViewProxy;
        ViewConfiguration configuration =
                ViewConfiguration.get(this.view.getContext());
        fader = new ScrollbarFader(this.view);
        velocityTracker = VelocityTracker.obtain();
        thumbBounds = new Rect();
        // Reflection on View.class lets the controller call the protected
        // computeVerticalScrollExtent and computeVerticalScrollRange on the host.
        reflector = ReflectClass.of(View.class);

        // Example: with a scaled maximum of 8000 px/s this is 4000, so accumulated flings of 3200
        // px/s or more switch to mode 2.
        maxFlingVelocity = (int)
                (ViewConfiguration.get(this.view.getContext()).getScaledMaximumFlingVelocity() * 0.5f);

        // Calculate real density and minThumbWidth.
        float density = this.view.getContext().getResources().getDisplayMetrics().density;
        // Example at density 3.0: minThumbWidth is 165 px, minThumbLength is 412 px (412.5
        // truncated), edgePadding is 6 px.
        minThumbWidth = (int)(55f * density);

        // Minimum touch length is 2.5 times the minimum touch width.
        minThumbLength = (int)(minThumbWidth * 2.5f);

        // Distance of the thumb from the view edge, 2 dp.
        edgePadding = (int)(2 * density);

        // Example: if getScrollDefaultDelay returns 300 ms, idleDelay is 1200 ms.
        idleDelay = fader.defaultDelay * 4;
    }

    /**
     * Returns true only when a press lands on the enlarged thumb in mode 2 while the bar is
     * visible; every other event returns false, so the host keeps processing them even during a
     * drag.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        boolean hit = false;
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            {
                // The thumb can only be dragged in mode 2.
                if (scrollbarMode == 2) {
                    // Only a visible bar (fader not OFF) can be grabbed.
                    if (fader.fadeState != ScrollbarFader.OFF) {
                        final int x = (int) ev.getX();
                        final int y = (int) ev.getY();
                        updateThumbBounds(touchRect, scrollbarMode);
                        // updateThumbBounds yields content coordinates that include the scroll, so
                        // this offset converts them to view-local coordinates to match ev.getX and
                        // ev.getY.
                        touchRect.offset(-view.getScrollX(), -view.getScrollY());
                        int currentWidth = touchRect.width();
                        int currentHeight = touchRect.height();
                        // Example: a 12x90 thumb with minimums 165 and 412 gives deltaX 153 and
                        // deltaY 322; on the right side the rect grows 153 px leftward and 161 px
                        // up and down.
                        if (currentWidth < minThumbWidth || currentHeight < minThumbLength) {
                            int deltaX = minThumbWidth > currentWidth ?
                                    minThumbWidth - currentWidth : 0;
                            int deltaY = minThumbLength > currentHeight ?
                                    minThumbLength - currentHeight : 0;

                            // Width is added toward the view's interior: leftward when the bar
                            // sits on the right, rightward when it sits on the left.
                            if (view.getVerticalScrollbarPosition() != View.SCROLLBAR_POSITION_LEFT) {
                                touchRect.set(touchRect.left - deltaX, touchRect.top - deltaY / 2,
                                        touchRect.right, touchRect.bottom + deltaY / 2);

                            } else {
                                touchRect.set(touchRect.left, touchRect.top - deltaY / 2,
                                        touchRect.right + deltaX, touchRect.bottom + deltaY / 2);
                            }
                        }
                        hit = touchRect.contains(x, y);
                        touchY = ev.getY();
                        updateThumbBounds(thumbBounds, 2 /** Fixed mode 2 */);
                        // thumbBounds.top includes scrollY, so subtracting it leaves paddingTop
                        // plus the thumb offset, the starting point for the drag mapping.
                        dragOffset = thumbBounds.top - view.getScrollY();
                        dragging = hit;
                        if (hit) {
                            // Cancelling the pending fader keeps the bar from starting to fade
                            // while it is held.
                            view.removeCallbacks(fader);

                            // Change into press state.
                            getSlider().getThumbDrawable().setState(pressedState);
                        }
                        return hit;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // A drag ends here; the fling check below runs only for releases that were not
                // drags.
                if (dragging) {
                    // Reset state.
                    touchY = -1;
                    dragOffset = -1;
                    dragging = false;

                    // Change into normal state.
                    getSlider().getThumbDrawable().setState(emptyState);

                    // Hiding scrollbars quickly after dragging.
                    awakenScrollBars(idleDelay, true);
                } else if (getSlider().getType() == 3) {
                    // Determine fling velocity.
                    if (scrollbarMode == 1 && fader.fadeState != ScrollbarFader.OFF) {
                        // Velocity in pixels per second, clamped to maxFlingVelocity.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        float velocity = velocityTracker.getYVelocity();
                        long now = SystemClock.uptimeMillis();
                        // Example: with maxFlingVelocity 4000, flings of 2000 and 1500 px/s 500 ms
                        // apart sum to 3500 ≥ 3200, so the bar becomes an opaque draggable thumb.
                        if (now - lastFlingTime < 800) {
                            flingVelocity += Math.abs(velocity);
                        } else {
                            flingVelocity = Math.abs(velocity);
                        }
                        lastFlingTime = now;
                        if (Math.abs(flingVelocity) >= maxFlingVelocity *  0.8f) {
                            // Set always visible when fling velocity has reached 80% of maximum.
                            getSlider().getBarDrawable().setAlpha(255);

                            // Switch to mode 2.
                            scrollbarMode = 2;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                if (dragging) {
                    float newTouchY = ev.getY();
                    // delta is the total movement since the press, so dragOffset + delta is an
                    // absolute thumb position, not an increment.
                    float delta = newTouchY - touchY;

                    ReflectMethod computeVerticalScrollExtentMethod = reflector.getMethod("computeVerticalScrollExtent");
                    ReflectMethod computeVerticalScrollRangeMethod = reflector.getMethod("computeVerticalScrollRange");
                    // If either method cannot be resolved, the drag stops and the thumb is made
                    // transparent instead of scrolling.
                    if (computeVerticalScrollExtentMethod.isValid() && computeVerticalScrollRangeMethod.isValid()) {
                        int extent = (Integer) computeVerticalScrollExtentMethod.invoke(view);
                        int range = (Integer) computeVerticalScrollRangeMethod.invoke(view);
                        // Same top-offset adjustment as updateThumbBounds, so the drag mapping
                        // matches where the thumb is drawn.
                        if (webViewProxy != null) {
                            float topOffsetDip = webViewProxy.getExtension().getWebViewEx().getContentTopOffset();
                            if (topOffsetDip > 0) {
                                extent = (int) (extent - topOffsetDip);
                                range = (int) (range - topOffsetDip);
                            }
                        }
                        final int offset = (int) (dragOffset + delta);
                        Rect thumbB = getSlider().getThumbDrawable().getBounds();
                        int thumbHeight = thumbB.height();
                        final int top = 0;
                        // bottom is the furthest thumb top that still fits inside the extent.
                        final int bottom = extent - thumbHeight;

                        // Keep error as small as possible.
                        final float ratio = Math.min(Math.max(top, offset), bottom) * 1.0f / bottom;

                        // Example: extent 1000, range 5000, thumb height 100 gives bottom 900;
                        // offset 450 yields ratio 0.5 and curY = round(4000 × 0.5) = 2000; offsets
                        // outside 0..900 clamp to scroll 0 or 4000.
                        final int curY = Math.round((range - extent) * ratio);
                        // Horizontal scroll is kept; the thumb follows on the next draw because
                        // its bounds are derived from scrollY.
                        view.scrollTo(view.getScrollX(), curY);
                    } else {
                        dragging = false;
                        getSlider().getThumbDrawable().setAlpha(0);
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * Draws only while the fader is not OFF: it aligns the mode, picks a drawable, sets alpha from
     * the fade, then positions and draws it. During a fade it invalidates its bounds so the next
     * frame advances the animation.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Type 0 turns the scrollbar off entirely.
        if (getSlider().getType() == 0) return;

        // Fader is required.
        if (fader == null) return;

        if (fader.fadeState != ScrollbarFader.OFF) {
            boolean invalidate = true;
            Drawable barDrawable = null;

            // For type 3 a fling promotion to mode 2 is kept; otherwise the mode follows the type.
            // An unknown type ends the draw.
            if (scrollbarMode != getSlider().getType() || scrollbarMode == 3) {
                // Align the mode with the slider type.
                switch (getSlider().getType()) {
                    case 2:
                    {
                        scrollbarMode = 2;
                        break;
                    }
                    case 3:
                    {
                        if (scrollbarMode != 2) {
                            scrollbarMode = 1;
                        }
                        break;
                    }
                    case 1:
                    {
                        scrollbarMode = 1;
                        break;
                    }
                    default: return;
                }
            }
            final int mode = scrollbarMode;

            // Determine shown draw object.
            // Mode = 2, draw thumb image; other modes, draw bar image.
            if (mode == 2) {
                barDrawable = getSlider().getThumbDrawable();
            } else {
                barDrawable = getSlider().getBarDrawable();
            }
            // If the slider has no drawable for the current mode, nothing is drawn.
            if (barDrawable == null) return;

            // Determine draw settings by faderState and mode.
            if (dragging || fader.fadeState != ScrollbarFader.FADING) {
                // Not fading: the draw object is fully opaque.
                barDrawable.mutate().setAlpha(255);
                // A steady opaque bar needs no further frames; only a fading bar schedules
                // redraws.
                invalidate = false;
            } else {
                // Allocated once on first fade and reused as the one-value output of the
                // interpolator.
                if (fader.alphaOut == null) {
                    // Prepare for future animation.
                    fader.alphaOut = new float[1];
                }
                float[] alphaWrapper = fader.alphaOut;
                // Evaluates the current time against the keyframes set by ScrollbarFader.run,
                // which run from alpha 255 down to 0.
                Interpolator.Result interpolatorResult = fader.fadeInterpolator.timeToValues(alphaWrapper);
                // At the end of the fade the fader turns OFF, the mode reverts to the slider type
                // (type 3 back to 1, which drops a fling promotion) and fling accumulation resets.
                // This frame still draws with the previous alpha and invalidates, so the next pass
                // finds the fader OFF and draws nothing.
                if (interpolatorResult == Interpolator.Result.FREEZE_END) {
                    fader.fadeState = ScrollbarFader.OFF;
                    scrollbarMode = getSlider().getType() == 3 ?
                            1 : getSlider().getType();
                    lastFlingTime = 0;
                    flingVelocity = 0;
                } else {
                    barDrawable.mutate().setAlpha(Math.round(alphaWrapper[0]));
                }
            }

            final Rect bounds = thumbBounds;
            // Uses the mode captured before any reset above, reusing the shared thumbBounds rect.
            updateThumbBounds(bounds, mode);
            // An empty rect (failed reflection, non-positive extent, or an auto-sized bar as long
            // as the extent) skips drawing.
            if (bounds.width() == 0 || bounds.height() == 0) return;

            barDrawable.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            barDrawable.draw(canvas);
            if (invalidate) {
                // Redrawing just the bar area keeps the fade moving frame by frame.
                view.invalidate(bounds);
            }
        }
    }

    /**
     * A new slider's type is applied at the next draw while the bar is visible, when the mode is
     * aligned again.
     */
    @Override
    public final void setSlider(Slider slider) {
        this.slider = slider;
    }

    @Override
    public final Slider getSlider() {
        return slider;
    }

    /**
     * Attach and detach need no work here.
     */
    @Override
    public final void onAttachedToWindow() {

    }

    @Override
    public final void onDetachedFromWindow() {

    }

    /**
     * Shows the bar and schedules its fade: it sets the fader ON with a start time startDelay
     * ahead and posts the fader again. Returns false in every case, even when it did work.
     */
    @Override
    public final boolean awakenScrollBars(int startDelay, boolean invalidate) {
        if (fader == null) {
            return false;
        }

        if (invalidate) {
            View view = this.view;
            // postInvalidateOnAnimation exists from API 16; older versions fall back to
            // postInvalidate.
            if (Build.VERSION.SDK_INT >= 16) {
                view.postInvalidateOnAnimation();
            } else {
                view.postInvalidate();
            }
        }

        // Choose a longer delay value for mode = 2.
        if (scrollbarMode == 2) {
            startDelay = Math.max(idleDelay, startDelay);
        }

        // Applied to every mode while the fader is off.
        if (fader.fadeState == ScrollbarFader.OFF) {
            // Example: waking from OFF with startDelay 0 waits 750 ms; in mode 2 with idleDelay
            // 1200 the wait is 1200 ms.
            startDelay = Math.max(appearingFadeDuration, startDelay);
        }

        // Uses the animation clock, the same clock ScrollbarFader.run compares against.
        long fadeStartTime = AnimationUtils.currentAnimationTimeMillis() + startDelay;
        fader.fadeStartTime = fadeStartTime;
        fader.fadeState = ScrollbarFader.ON;

        // Removing first keeps at most one pending fade, so repeated awakenings push the fade
        // further back.
        view.removeCallbacks(fader);
        view.postDelayed(fader, startDelay);
        return false;
    }

    /**
     * Fills bounds in content coordinates (scroll included) for the given mode, or empties it when
     * reflection fails or the extent is not positive. Mode 1 with auto-sizing computes a
     * proportional length; every other case takes width and length from the thumb drawable's
     * current bounds.
     */
    private void updateThumbBounds(Rect bounds, int mode) {
        if (bounds == null) return;

        int verticalScrollbarPosition = view.getVerticalScrollbarPosition();

        ReflectMethod computeVerticalScrollExtentMethod = reflector.getMethod("computeVerticalScrollExtent");
        ReflectMethod computeVerticalScrollRangeMethod = reflector.getMethod("computeVerticalScrollRange");
        if (computeVerticalScrollExtentMethod.isValid() && computeVerticalScrollRangeMethod.isValid()) {
            int vertExtent = (Integer) computeVerticalScrollExtentMethod.invoke(view);
            int vertRange = (Integer) computeVerticalScrollRangeMethod.invoke(view);

            if (webViewProxy != null) {
                float topOffsetDip = webViewProxy.getExtension().getWebViewEx().getContentTopOffset();
                if (topOffsetDip > 0) {
                    vertExtent = (int) (vertExtent - topOffsetDip);
                    vertRange = (int) (vertRange - topOffsetDip);
                }
            }

            final int offset = view.getScrollY();
            final int range = vertRange;

            // The extent can drop to zero or below after the top offset is subtracted; the result
            // is then an empty rect.
            if (vertExtent <= 0) {
                bounds.set(0, 0, 0, 0);
                return;
            }

            final int thumbLength;
            final int thumbOffset;
            final int thumbWidth;

            if (mode == 1 && getSlider().isBarAutoSizing()) {
                thumbWidth = fader.thickness;
                final int minSize = thumbWidth * 2;
                // Example: extent 1000, range 5000, thickness 12 gives size 200 and minSize 24, so
                // length is 200. When range equals extent the length equals extent and becomes 0,
                // so no bar is drawn.
                int size = Math.round((float) vertExtent * vertExtent / range);
                int length = size < minSize ? minSize : size;
                if (length == vertExtent) {
                    thumbLength = 0;
                } else {
                    thumbLength = length;
                }
                thumbOffset = ScrollbarMath.getThumbOffset(vertExtent, thumbLength, vertExtent, range, offset);
            } else {
                Rect thumb = getSlider().getThumbDrawable().getBounds();
                thumbWidth = thumb.width();
                thumbLength = thumb.height();
                thumbOffset = ScrollbarMath.getThumbOffset(vertExtent, thumbLength, vertExtent, range, offset);
            }

            // Adding scrollX keeps the bar at the visible edge in content coordinates, inside the
            // padding plus edgePadding on whichever side it sits.
            if (verticalScrollbarPosition != View.SCROLLBAR_POSITION_LEFT) {
                int x = view.getScrollX() + view.getWidth() - thumbWidth - view.getPaddingRight() - edgePadding;
                bounds.left = x;
            } else {
                int x = view.getScrollX() + view.getPaddingLeft() + edgePadding;
                bounds.left = x;
            }
            bounds.right = bounds.left + thumbWidth;

            // Adding scrollY and top padding places the thumb within the visible area, offset
            // along the track by thumbOffset.
            bounds.top = offset + view.getPaddingTop() + thumbOffset;
            bounds.bottom = bounds.top + thumbLength;
            return;
        }
        bounds.set(0, 0, 0, 0);
    }

    /** Minimum delay in milliseconds before scroll bars that are off start fading */
    private static final int appearingFadeDuration = 750;

    /**
     * The scroll bar fader, responsible for controlling the show and hide
     * behavior of scroll bars.
     */
    private static final class ScrollbarFader implements Runnable {
        /**
         * Thickness in dp; the constructor scales it, e.g. 12 px at density 3.0.
         */
        public static final int DEFAULT_THICKNESS = 4;

        // OFF: All invisible.
        // ON: Preparing fade-out.
        // FADING: Fading out.
        static final int OFF = 0;
        /**
         * States move ON in awakenScrollBars, FADING in run() once the start time is reached, and
         * OFF in dispatchDraw when the interpolation ends.
         */
        static final int ON = 1;
        static final int FADING = 2;

        /**
         * One-value keyframe data for the interpolator: alpha 255 at the fade start and 0 at its
         * end.
         */
        private static final float[] opaqueValues = new float[] { 255 };

        private static final float[] transparentValues = new float[] { 0 };

        /** The interpolator used to animate the scroll bars. */
        public final Interpolator fadeInterpolator = new Interpolator(1, 2);

        /** The view this scroll bar is bound to. */
        public View view;

        /** The current state of this scrollbar. */
        public int fadeState = OFF;

        /** The thickness of the scroll bar. */
        public int thickness;

        /** The length of fade-out animation. */
        public int fadeDuration;

        /**
         * Platform scroll default delay, multiplied by 4 for the controller's idleDelay.
         */
        public int defaultDelay;

        /** The time the fade-out animation began. */
        public long fadeStartTime;

        /** Contains the opacity of the scroll bar. Used for drawing. */
        public float[] alphaOut;

        public ScrollbarFader(View view) {
            // Thickness scaled by the display density.
            thickness = (int) (DEFAULT_THICKNESS * view.getContext().getResources().getDisplayMetrics().density);
            defaultDelay = ViewConfiguration.getScrollDefaultDelay();
            fadeDuration = ViewConfiguration.getScrollBarFadeDuration();
            this.view = view;
        }

        /**
         * Posted with a delay by awakenScrollBars. When it runs early it changes nothing and
         * schedules nothing; otherwise it sets keyframes from now to now + fadeDuration, e.g.
         * alpha 255 at 10000 ms and 0 at 10250 ms for a 250 ms fade, and then enters FADING.
         */
        @Override
        public final void run() {
            final long now = AnimationUtils.currentAnimationTimeMillis();
            if (now >= fadeStartTime) {
                final int nowMillis = (int) now;
                final Interpolator fadeInterpolator = this.fadeInterpolator;
                fadeInterpolator.setKeyFrame(0, nowMillis, opaqueValues);
                fadeInterpolator.setKeyFrame(1, nowMillis + fadeDuration, transparentValues);
                fadeState = FADING;

                // Trigger another invalidation to start the animation
                view.invalidate();
            }
        }
    }
}
