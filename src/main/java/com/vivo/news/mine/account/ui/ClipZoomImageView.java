/*
 * Shows the avatar image through a matrix and lets the user drag, pinch and double-tap it while
 * the square crop area in the center stays covered. Every gesture edits the single baseMatrix:
 * onScale and ZoomAnimator post-scale it, onTouch post-translates it, and each change passes
 * through checkBorder before setImageMatrix applies it. onGlobalLayout sets the starting matrix
 * once, after the first layout that has a drawable, and derives the vertical padding from the
 * horizontal padding, so that must be set beforehand. getClipBitmap then renders the view and cuts
 * out the square around its center.
 */
package com.vivo.news.mine.account.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.vivo.news.mine.R;

/**
 * 上传头像裁剪时 图片缩放
 *
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Receives the nine matrix values on every getScale call.
     */
    private final float[] matrixValues = new float[9];
    /**
     * 最大缩放尺寸
     */
    public static float maxScale = 4.0f;
    /**
     * 中等缩放尺寸
     */
    private static float midScale = 2.0f;
    /**
     * 最小缩放尺寸
     */
    private float minScale;
    /**
     * 初始化缩放尺寸
     */
    private float initScale = 1.0f;
    /**
     * Gap between each side of the view and the crop square, supplied through
     * setHorizontalPadding.
     */
    private int horizontalPadding;
    /**
     * Set in onGlobalLayout so the crop area is square: (height - (width - 2 * horizontalPadding))
     * / 2.
     */
    private int verticalPadding;
    /**
     * Crop circle radius in pixels, from the same dimension the mask view draws with; onScale and
     * getClipBitmap rely on it.
     */
    private int radius;
    /**
     * 是否为首次布局
     */
    private boolean firstLayout = true;
    private android.view.ScaleGestureDetector scaleDetector = null;
    private GestureDetector mGestureDetector;
    /**
     * 是否在自动放大缩小中
     */
    private boolean isAnimating = false;

    /**
     * The one matrix that all gestures accumulate into; only uniform scales and translations are
     * applied, so its x scale is the overall zoom that getScale reports.
     */
    private final Matrix baseMatrix = new Matrix();

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type makes the view draw through setImageMatrix instead of fitting the
        // image itself.
        setScaleType(ImageView.ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Taps during an animation are swallowed so two animators never drive the same
                // matrix at once.
                if (isAnimating) {
                    return true;
                }

                float x = e.getX();
                float y = e.getY();
                // Toggles zoom: below midScale it animates toward midScale about the tap point,
                // otherwise back to initScale. midScale and maxScale are static, so they hold the
                // values set by the most recent instance to lay out.
                if (ClipZoomImageView.this.getScale() < ClipZoomImageView.midScale) {
                    ClipZoomImageView.this.postDelayed(new ZoomAnimator(ClipZoomImageView.midScale, x, y), 16);
                    isAnimating = true;
                } else {
                    ClipZoomImageView.this.postDelayed(new ZoomAnimator(initScale, x, y), 16);
                    isAnimating = true;
                }

                return true;
            }
        });

        scaleDetector = new android.view.ScaleGestureDetector(context, this);
        this.setOnTouchListener(this);
        radius = getResources().getDimensionPixelOffset(R.dimen.clip_image_radius);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Without a drawable there is nothing to size against, so the gesture is consumed and
        // ignored.
        if (getDrawable() == null) {
            return true;
        }

        float mScale = getScale();
        float scaleFactor = detector.getScaleFactor();
        // minScale is the larger of these two ratios, so both image sides stay at least the crop
        // diameter; e.g. a 400 px radius and a 1600 x 1000 image give 0.5 and 0.8, so minScale is
        // 0.8.
        float widthScale = radius * 2f / getDrawable().getIntrinsicWidth();
        float heightScale = radius * 2f / getDrawable().getIntrinsicHeight();

        if (widthScale > heightScale) {
            minScale = widthScale;
        } else {
            minScale = heightScale;
        }
        // Only zooming in below maxScale or out above minScale is applied, and the factor is then
        // clamped so the result lands inside that range, e.g. scale 1.0, factor 0.5 and minScale
        // 0.8 turn the factor into 0.8.
        if (mScale < maxScale && scaleFactor > 1.0f
                || mScale > minScale && scaleFactor < 1.0f) {
            if (scaleFactor * mScale < minScale) {
                scaleFactor = minScale / mScale;
            }
            if (scaleFactor * mScale > maxScale) {
                scaleFactor = maxScale / mScale;
            }

            baseMatrix.postScale(scaleFactor, scaleFactor, detector
                    .getFocusX(), detector.getFocusY());
            // Scaling about the fingers can pull an edge inside the crop area, so the border check
            // follows every scale step.
            checkBorder();
            setImageMatrix(baseMatrix);
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep delivering onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    private float lastX;
    private float lastY;
    private boolean isDragging;
    private int lastPointerCount;
    private int touchSlop;

    /**
     * 根据当前图片的Matrix获得图片的范围
     */
    private RectF getMatrixRectF() {
        Matrix baseMatrix = this.baseMatrix;

        // Intrinsic bounds mapped through the matrix give the image's on-screen rectangle; with no
        // drawable the rectangle stays empty.
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            baseMatrix.mapRect(rect);
        }
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A recognised double tap consumes the event before the scale detector or the drag logic
        // sees it.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);

        float x = 0, y = 0;
        // 拿到触摸点的个数
        final int pointerCount = event.getPointerCount();
        // Dragging follows the average position of all fingers, so a two-finger move pans as one
        // point.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x = x / pointerCount;
        y = y / pointerCount;
        // Adding or lifting a finger makes the average jump; resetting the last position and the
        // drag flag keeps that jump from moving the image.
        if (pointerCount != lastPointerCount) {
            isDragging = false;
            lastX = x;
            lastY = y;
        }

        lastPointerCount = pointerCount;
        // getAction is not masked, so secondary pointer down and up events match none of these
        // cases and only update the counters above.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;

                if (!isDragging) {
                    // A drag starts once the move since the last point reaches touchSlop, and
                    // stays on until the pointer count changes.
                    isDragging = isBeyondSlop(dx, dy);
                }
                if (isDragging && getDrawable() != null) {
                    // 进行边界检查
                    RectF rectF = getMatrixRectF();
                    // An axis on which the image is no wider or taller than the crop area is not
                    // moved.
                    if (rectF.width() <= getWidth() - horizontalPadding * 2) {
                        dx = 0;
                    }
                    if (rectF.height() <= getHeight() - verticalPadding * 2) {
                        dy = 0;
                    }
                    baseMatrix.postTranslate(dx, dy);
                    checkBorder();
                    setImageMatrix(baseMatrix);
                }
                lastX = x;
                lastY = y;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so the first event of the next gesture counts as a new pointer set.
                lastPointerCount = 0;
                break;
        }
        return true;
    }

    public final float getScale() {
        baseMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered while attached and removed on detach, so the view tree stops calling back
        // into a detached view.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Runs once, on the first layout that has a drawable; layouts before an image is set
        // return early and leave firstLayout true.
        if (firstLayout) {
            Drawable d = getDrawable();
            if (d == null) {
                return;
            }

            // Example: a 1080 x 1800 view with horizontalPadding 140 has an 800 px crop width, so
            // verticalPadding is (1800 - 800) / 2 = 500, giving an 800 x 800 square.
            verticalPadding = (getHeight() - (getWidth() - horizontalPadding * 2)) / 2;
            float scale = 1.0f;
            int width = getWidth();
            int height = getHeight();

            int dw = d.getIntrinsicWidth();
            int dh = d.getIntrinsicHeight();

            // 如果图片宽度小于裁剪区域且高度大于裁剪区域，则按宽度放大
            if (dw < getWidth() - horizontalPadding * 2 && dh > getHeight() - verticalPadding * 2) {
                // Example: a 600 x 1200 image against an 800 px square takes 800 / 600, about
                // 1.33, so its width fills the square.
                scale = (getWidth() * 1.0f - horizontalPadding * 2) / dw;
            }

            // 如果图片高度小于裁剪区域且宽度大于裁剪区域，则按高度放大
            if (dh < getHeight() - verticalPadding * 2 && dw > getWidth() - horizontalPadding * 2) {
                scale = (getHeight() * 1.0f - verticalPadding * 2) / dh;
            }

            // 如果图片的宽高均小于裁剪区域，则放大图片至填满裁剪区域
            if (dw < getWidth() - horizontalPadding * 2 && dh < getHeight() - verticalPadding * 2) {
                // When both sides are short the larger ratio wins so both sides fill the square,
                // e.g. 400 x 600 gives max(2.0, 1.33) = 2.0; an image at least as large as the
                // square on both sides keeps scale 1.0.
                float scaleW = (getWidth() * 1.0f - horizontalPadding * 2) / dw;
                float scaleH = (getHeight() * 1.0f - verticalPadding * 2) / dh;
                scale = Math.max(scaleW, scaleH);
            }

            // 缩放比例
            initScale = scale;
            // The double-tap target and the pinch ceiling both follow the starting scale.
            midScale = this.initScale * 2;
            maxScale = this.initScale * 4;

            // 将图片移动至view的中心
            baseMatrix.postTranslate((width - dw) / 2, (height - dh) / 2);
            // The translation centers the unscaled image, and scaling about the view center keeps
            // it centered; integer division can leave it half a pixel off.
            baseMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

            // 图片移动至view的中心
            setImageMatrix(baseMatrix);
            firstLayout = false;
        }

    }

    /**
     * 剪切图片，返回剪切后的bitmap对象
     */
    public Bitmap getClipBitmap() {
        int width = getWidth();
        int height = getHeight();
        // The crop is the 2 * radius square centered in the view; when the view is too short for
        // it, top drops to 0 and the full view height is used instead.
        int left = width / 2 - radius;
        int top = height / 2 - radius;
        // 正方形 直径
        int clipHeight = radius * 2;
        if (top <= 0) {
            top = 0;
            clipHeight = height;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the whole view into an offscreen bitmap captures the image exactly as the
        // current matrix shows it.
        draw(canvas);
        return Bitmap.createBitmap(bitmap, left, top, 2 * radius, clipHeight);
    }

    /**
     * 自动放大缩小的实现
     */
    private class ZoomAnimator implements Runnable {

        private float targetScale;
        private float focusX;
        private float focusY;
        private float scaleStep;

        public ZoomAnimator(float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;

            // Each frame multiplies the scale by about 7 percent up or down toward the target.
            if (getScale() < targetScale) {
                scaleStep = 1.07f;
            } else {
                scaleStep = 0.93f;
            }
        }

        @Override
        public void run() {
            baseMatrix.postScale(scaleStep, scaleStep, focusX, focusY);
            checkBorder();
            setImageMatrix(baseMatrix);

            final float scale = getScale();
            // Frames repeat every 16 ms until the scale reaches or passes the target; e.g. from
            // 1.0 toward 2.0, ten frames reach about 1.97 and the eleventh about 2.10.
            if ((scaleStep > 1.0f && scale < targetScale)
                    || (scaleStep < 1.0f && targetScale < scale)) {
                postDelayed(this, 16);
            } else {
                // The last step removes the overshoot, e.g. 2.0 / 2.10 brings the scale back to
                // exactly 2.0, and then clears isAnimating so the next double tap is accepted.
                final float deltaScale = targetScale / scale;
                baseMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
                checkBorder();
                setImageMatrix(baseMatrix);
                isAnimating = false;
            }
        }
    }

    /**
     * 当图片放大的时候，边界有空隙时，移动图片
     **/
    private void checkBorder() {
        // On each axis where the image is at least as large as the crop area, any gap inside that
        // area is closed by shifting the image; the 0.01 absorbs float error when it fits exactly.
        // Example: crop edges at 140 and 940 with the image's left edge at 200 give deltaX = -60.
        RectF rectF = getMatrixRectF();

        float deltaX = 0, deltaY = 0;
        int width = getWidth();
        int height = getHeight();
        // 如果宽或高大于屏幕，则控制范围
        if (rectF.width() + 0.01 >= width - horizontalPadding * 2) {
            if (rectF.left > horizontalPadding) {
                deltaX = -rectF.left + horizontalPadding;
            }
            if (rectF.right < width - horizontalPadding) {
                deltaX = width - horizontalPadding - rectF.right;
            }
        }
        if (rectF.height() + 0.01 >= height - 2 * verticalPadding) {
            if (rectF.top > verticalPadding) {
                deltaY = -rectF.top + verticalPadding;
            }
            if (rectF.bottom < height - verticalPadding) {
                deltaY = height - verticalPadding - rectF.bottom;
            }
        }
        baseMatrix.postTranslate(deltaX, deltaY);
    }

    private boolean isBeyondSlop(float dx, float dy) {
        double distance = Math.sqrt(dx * dx + dy * dy);
        return (distance >= touchSlop);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        // Read by onGlobalLayout and onTouch, so it needs to be set before the first layout with
        // an image for the crop square to be sized from it.
        this.horizontalPadding = horizontalPadding;
    }
}
