package com.vivo.content.common.uikit.widget.photoview;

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
 * Zoomable picture of the gallery. The picture is fitted into the view; it can be pinched
 * (1x to 3x), double-tapped (1x/2x) and dragged while zoomed. At 1x a vertical drag (when
 * enabled and allowed by the callback) slides the whole view: far enough and released, it
 * leaves and the callback hears onSlideStart; otherwise it springs back.
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    private OnMatrixChangedListener matrixChangeListener;
    private OnScaleChangeListener scaleChangeListener;
    private OnViewTapListener viewTapListener;
    private VerticalSlideCallback slideCallback;

    private boolean verticalSliding;
    private Direction slideDirection = Direction.UpDown;
    private long exitAnimationTime = 200;
    private long backAnimationTime = 200;
    private boolean sliding;
    private float slideStartY;
    private ValueAnimator slideAnimator;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float factor = d.getScaleFactor();
                float scale = getScale();
                if ((scale < MAX_SCALE || factor < 1f) && (scale > MIN_SCALE || factor > 1f)) {
                    float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                    float f = target / scale;
                    suppMatrix.postScale(f, f, d.getFocusX(), d.getFocusY());
                    applyMatrix();
                    if (scaleChangeListener != null) {
                        scaleChangeListener.onScaleChange(f, d.getFocusX(), d.getFocusY());
                    }
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoView.this, e.getX(), e.getY());
                    return true;
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getScale() > 1.01f ? 1f : 2f;
                float f = target / getScale();
                suppMatrix.postScale(f, f, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (getScale() > 1.01f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    applyMatrix();
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener l) {
        matrixChangeListener = l;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener l) {
        scaleChangeListener = l;
    }

    public void setOnViewTapListener(OnViewTapListener l) {
        viewTapListener = l;
    }

    public void setVerticalSlidingCallback(VerticalSlideCallback callback) {
        slideCallback = callback;
    }

    /** Enables slide-to-close at 1x for drags in the given direction. */
    public void setVerticalSliding(boolean enabled, Direction direction) {
        verticalSliding = enabled;
        slideDirection = direction == null ? Direction.UpDown : direction;
    }

    public void setExitAnimationTime(int ms) {
        exitAnimationTime = Math.max(0, ms);
    }

    public void setBackAnimationTime(int ms) {
        backAnimationTime = Math.max(0, ms);
    }

    /** The current zoom, 1 when the picture just fits. */
    public float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    /** Where the picture is drawn, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        return displayRect;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void resetMatrix() {
        suppMatrix.reset();
        baseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + vw, getPaddingTop() + vh);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps a zoomed picture covering the view where it is larger, centred where it is smaller. */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        RectF r = getDisplayRect();
        if (r != null) {
            float dx = 0;
            float dy = 0;
            int vw = getWidth();
            int vh = getHeight();
            if (r.width() <= vw) {
                dx = (vw - r.width()) / 2f - r.left;
            } else if (r.left > 0) {
                dx = -r.left;
            } else if (r.right < vw) {
                dx = vw - r.right;
            }
            if (r.height() <= vh) {
                dy = (vh - r.height()) / 2f - r.top;
            } else if (r.top > 0) {
                dy = -r.top;
            } else if (r.bottom < vh) {
                dy = vh - r.bottom;
            }
            if (dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(suppMatrix);
            }
        }
        setImageMatrix(drawMatrix);
        if (matrixChangeListener != null) {
            RectF rect = getDisplayRect();
            if (rect != null) {
                matrixChangeListener.onMatrixChanged(new RectF(rect));
            }
        }
    }

    private float slideDistance() {
        return Math.max(1f, getHeight() / 4f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (handleSlide(event)) {
            return true;
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        if (getScale() > 1.01f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    private boolean handleSlide(MotionEvent event) {
        if (!verticalSliding || getScale() > 1.01f || event.getPointerCount() > 1) {
            if (sliding) {
                finishSlide();
            }
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                slideStartY = event.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getRawY() - slideStartY;
                if (!sliding) {
                    if (Math.abs(dy) > 24 && slideDirection.allows(dy)
                            && (slideCallback == null || slideCallback.canSlide())) {
                        sliding = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        return false;
                    }
                }
                setTranslationY(dy);
                if (slideCallback != null) {
                    slideCallback.onSlideProgress(Math.abs(dy) / slideDistance());
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    finishSlide();
                    return true;
                }
                return false;
            default:
                return sliding;
        }
    }

    private void finishSlide() {
        sliding = false;
        final float from = getTranslationY();
        final boolean leave = Math.abs(from) >= slideDistance();
        final float to = leave ? Math.signum(from) * getHeight() : 0f;
        if (slideAnimator != null) {
            slideAnimator.cancel();
        }
        slideAnimator = ValueAnimator.ofFloat(from, to);
        slideAnimator.setDuration(leave ? exitAnimationTime : backAnimationTime);
        slideAnimator.addUpdateListener(a -> {
            float y = (float) a.getAnimatedValue();
            setTranslationY(y);
            if (slideCallback != null && !leave) {
                slideCallback.onSlideProgress(Math.abs(y) / slideDistance());
            }
        });
        if (leave && slideCallback != null) {
            slideCallback.onSlideStart();
        }
        slideAnimator.start();
    }
}
