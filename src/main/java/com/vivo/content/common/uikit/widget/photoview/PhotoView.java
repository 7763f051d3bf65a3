/*
 * Draws the drawable through a matrix with two parts. baseMatrix fits and centres the picture in
 * the view, suppMatrix holds the user's zoom and pan, and their product, drawMatrix, is handed to
 * setImageMatrix. Each touch event goes first to a pinch detector, then to a tap/scroll detector,
 * then to the vertical slide handler. Every zoom or pan passes through checkBoundsAndApply before
 * it is shown. A new drawable or view size resets both matrices. The slide-out moves the whole
 * view with translationY and animates it off screen or back on release.
 */
package com.vivo.content.common.uikit.widget.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.vivo.content.common.uikit.widget.photoview.patch.Direction;
import com.vivo.content.common.uikit.widget.photoview.patch.VerticalSlideCallback;

/**
 * An ImageView that fits its picture to the view, zooms it by pinch or double tap, pans it while
 * zoomed, and, when vertical sliding is on, lets an unzoomed picture be dragged up or down to leave
 * the screen.
 */
public class PhotoView extends ImageView {

    /**
     * Scales are measured on suppMatrix, so 1 means the fitted size and the range is clamped to
     * 1..3 in scaleBy.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MID_SCALE = 2f;
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * getScale reads this matrix's X scale, so zoom is always relative to the fitted picture.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * getDisplayRect reuses and returns this object, so a caller's rectangle changes on the next
     * call.
     */
    private final RectF displayRect = new RectF();

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    private OnMatrixChangedListener matrixChangeListener;
    private OnScaleChangeListener scaleChangeListener;
    private OnViewTapListener viewTapListener;

    private boolean verticalSliding;
    private Direction slideDirection = Direction.UpDown;
    private VerticalSlideCallback slideCallback;
    private int exitAnimationTime = 300;
    private int backAnimationTime = 300;
    private boolean sliding;
    /**
     * Raw screen Y is used because the view itself moves with translationY during a slide, which
     * would shift view-relative coordinates.
     */
    private float slideStartY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The MATRIX scale type makes ImageView draw with the image matrix set in applyMatrix.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so the scale is built
                // up step by step.
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles: at 1.5 the target is 2 (factor 2/1.5 ≈ 1.33); at 2 or 3 the
                // target is 1.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                scaleBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Panning only happens while zoomed and not sliding; distances are previous minus
                // current, hence the negation.
                if (getScale() > MIN_SCALE && !sliding) {
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    checkBoundsAndApply();
                }
                return true;
            }
        });
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.matrixChangeListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        this.scaleChangeListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setVerticalSliding(boolean enabled, Direction direction) {
        this.verticalSliding = enabled;
        this.slideDirection = direction;
    }

    public void setVerticalSlidingCallback(VerticalSlideCallback callback) {
        this.slideCallback = callback;
    }

    public void setExitAnimationTime(int millis) {
        this.exitAnimationTime = millis;
    }

    public void setBackAnimationTime(int millis) {
        this.backAnimationTime = millis;
    }

    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // The drawable's intrinsic bounds mapped through drawMatrix give its on-screen rectangle.
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set a drawable before this class's fields are initialized.
        if (suppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        if (getParent() != null) {
            // While zoomed, the pager must not take the drag.
            getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || sliding);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        handleVerticalSlide(event);
        // Consuming every event keeps the detectors receiving the moves and the up of each
        // gesture.
        return true;
    }

    private void handleVerticalSlide(MotionEvent event) {
        // The slide only runs for an unzoomed picture and a single pointer.
        if (!verticalSliding || getScale() > MIN_SCALE || event.getPointerCount() > 1) {
            return;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                slideStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - slideStartY;
                // A slide starts past a twentieth of the height, for example 50 px in a 1000 px
                // view, in an allowed direction, and only when the callback agrees.
                if (!sliding && Math.abs(dy) > getHeight() / 20f && allows(dy)
                        && slideCallback != null && slideCallback.canSlide()) {
                    sliding = true;
                }
                if (sliding) {
                    setTranslationY(dy);
                    // Progress is the distance over a third of the height: in a 900 px view, dy
                    // 150 gives 0.5, and it can exceed 1.
                    slideCallback.onSlideProgress(Math.abs(dy) / exitDistance());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    sliding = false;
                    // Release past half the exit distance, a sixth of the height (150 px for 900),
                    // exits; otherwise the view springs back.
                    finishSlide(Math.abs(getTranslationY()) >= exitDistance() / 2);
                }
                break;
            default:
                break;
        }
    }

    private boolean allows(float dy) {
        return slideDirection == Direction.UpDown
                || (slideDirection == Direction.Down && dy > 0)
                || (slideDirection == Direction.Up && dy < 0);
    }

    private float exitDistance() {
        // The floor of 1 keeps the progress division defined when the height is 0.
        return Math.max(1f, getHeight() / 3f);
    }

    private void finishSlide(final boolean exit) {
        final float from = getTranslationY();
        // Exiting moves a full height further in the drag's direction; the threshold above
        // guarantees the translation is not zero here.
        final float to = exit ? Math.signum(from) * getHeight() : 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(exit ? exitAnimationTime : backAnimationTime);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setTranslationY(value);
            if (slideCallback != null) {
                slideCallback.onSlideProgress(Math.abs(value) / exitDistance());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onSlideStart is told only when the exit animation ends; the return animation
                // reports progress alone.
                if (exit && slideCallback != null) {
                    slideCallback.onSlideStart();
                }
            }
        });
        animator.start();
    }

    private void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: scale 2.5 with factor 1.5 wants 3.75, is clamped to 3, so applied = 1.2.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        float applied = target / scale;
        suppMatrix.postScale(applied, applied, focusX, focusY);
        if (scaleChangeListener != null) {
            // Listeners get the clamped factor, not the one the gesture asked for.
            scaleChangeListener.onScaleChange(applied, focusX, focusY);
        }
        checkBoundsAndApply();
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        // Without a drawable or sizes, baseMatrix stays identity and the picture is drawn at its
        // intrinsic size from the top-left.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps a zoomed picture from leaving gaps at the edges, and centres it on an axis where it is
     * smaller than the view.
     */
    private void checkBoundsAndApply() {
        // drawMatrix is rebuilt first, because the rectangle must reflect the suppMatrix change
        // just made.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF rect = getDisplayRect();
        if (rect != null) {
            float dx = 0;
            float dy = 0;
            if (rect.width() <= getWidth()) {
                // A picture no wider than the view is centred: view 1000, width 800, left 50 gives
                // dx = 100 − 50 = 50.
                dx = (getWidth() - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction is stored in suppMatrix, so later gestures start from the bounded
            // position.
            suppMatrix.postTranslate(dx, dy);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        RectF rect = getDisplayRect();
        // Listeners receive the shared displayRect, which later calls overwrite.
        if (rect != null && matrixChangeListener != null) {
            matrixChangeListener.onMatrixChanged(rect);
        }
    }
}
