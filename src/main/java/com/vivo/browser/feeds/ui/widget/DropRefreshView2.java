/*
 * Draws a pull-to-refresh header: a Lottie animation child that follows the pull, and after a
 * refresh a result message inside a rounded badge. The owner passes pull progress and offset to
 * updatePullProgress, switches animations with resetPullIcon and resetRefreshIcon, and sets state.
 * When state is 2 and showResultTxt is on, onDraw paints the badge and text and drawChild hides
 * the Lottie child. Switching animations copies the current frame into refreshBitmap and sets
 * bitmapPending, so that for one frame this snapshot is drawn instead of the child. pullUpMode
 * moves the icon and the badge to the bottom edge, for loading more at the end of a list.
 */
package com.vivo.browser.feeds.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.content.common.baseutils.ResourceUtils;

public class DropRefreshView2 extends FrameLayout implements RefreshView {

    private final static String TAG = "DropRefreshView2";

    /**
     * The view's own child, created in initLottie; it plays hot_news_pull.json while pulling and
     * hot_news_refresh.json while refreshing.
     */
    private LottieAnimationView lottieView;

    private float density;

    /**
     * 50dp side of the square icon, used as the child's size, as the destination size of the
     * snapshot and as the pull distance at which the icon starts to move at reduced speed.
     */
    private int iconSize;

    /**
     * Pull scale from setPullScale, turned into a text zoom in onDraw; it keeps its last value
     * while showResultTxt is false.
     */
    private float scale;

    /**
     * Centered layout for the result text, rebuilt by showResultText; until then it holds a
     * placeholder sentence so onDraw has something to measure.
     */
    private StaticLayout textLayout;

    private TextPaint textPaint;

    /**
     * Last Lottie frame captured when the animation is switched; it is drawn for one frame and
     * recycled when the view is detached.
     */
    private Bitmap refreshBitmap;

    /**
     * Set on each animation switch; onDraw draws the snapshot while it is true, and drawChild
     * clears it on the next draw pass.
     */
    private boolean bitmapPending = false;

    private PaintFlagsDrawFilter drawFilter;

    // 结果文案的测量边界
    private Rect textBounds;

    /**
     * Top y of the badge: 11dp in top mode; in pull-up mode onDraw sets it to the height minus
     * 41dp.
     */
    private int textTop;

    // 结果文案背景色
    private int resultBgColor = Color.parseColor("#f7f7f7");

    private RectF bgRect;
    private Paint bgPaint;

    /**
     * Starts as the screen width; onDraw and onConfigurationChanged replace it with the laid-out
     * width. It centers the badge and sets the width of the text layout.
     */
    private int viewWidth = 0;
    private RectF iconRect;
    /**
     * The code checks only for value 2, where the result badge replaces the animation.
     */
    private int state = 0;

    // 结果文案是否包含数字
    private boolean hasDigits = false;

    // 是否底部刷新
    private boolean pullUpMode = false;

    // 是否显示动效提示的文案
    private boolean showResultTxt = true;

    public DropRefreshView2(Context context) {
        super(context);
        initView(context);
    }

    public DropRefreshView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DropRefreshView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        iconSize = FeedUtils.dp2px(context, 50.0F);
        textTop = FeedUtils.dp2px(context, 11.0F);
        initLottie();
        iconRect = new RectF(0, 0, iconSize, iconSize);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        viewWidth = metrics.widthPixels;
        density = metrics.density;
        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // A raw pixel size, used only for the placeholder layout; showResultText replaces it with
        // the caller's size.
        textPaint.setTextSize(39);
        textPaint.setColor(Color.WHITE);
        textLayout = new StaticLayout("9 articles update to you!", textPaint, viewWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        textBounds = new Rect();
        bgPaint = new Paint();
        bgPaint.setColor(resultBgColor);
        bgPaint.setAntiAlias(true);
        bgRect = new RectF();
        // The result text and the snapshot are drawn in onDraw, which a FrameLayout skips without this.
        setWillNotDraw(false);
    }

    private void initLottie() {
        lottieView = new LottieAnimationView(getContext());
        lottieView.setAnimation("hot_news_pull.json");
        lottieView.setRepeatCount(0);
        LayoutParams param = new LayoutParams(iconSize, iconSize);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        lottieView.setLayoutParams(param);
        addView(lottieView);
    }

    /**
     * A BitmapDrawable gives back its own bitmap. Any other drawable is painted into a new
     * ARGB_8888 bitmap at its intrinsic size, with each side clamped to at least 1 because
     * Bitmap.createBitmap rejects sizes of zero or less.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        if (width <= 0) {
            width = 1;
        }
        int height = drawable.getIntrinsicHeight();
        if (height <= 0) {
            height = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // Stretches the drawable over the whole bitmap so the snapshot matches the frame at full
        // size.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // 更新下拉刷新状态
    public void updateState(int state) {
        // Redraws so that onDraw and drawChild switch between the animation and the result badge.
        this.state = state;
        invalidate();
        LogUtils2.debug(TAG, "updateState state=" + state);
    }

    // 更新下拉刷新或者上滑加载更多进度
    public void updatePullProgress(float progress, float scrollY) {
        LogUtils2.debug(TAG, "onScrollChanged() progress: "+progress+" state: "+state);
        // Any pull update makes the header visible again, even if it was hidden earlier.
        setVisibility(View.VISIBLE);
        lottieView.setProgress(progress);
        // With iconSize 150 in top mode: scrollY 60 gives -90, so the icon still sits partly above
        // its slot; 150 gives 0; 250 gives (250-150)*0.7 = 70. Pull-up mode mirrors this for
        // negative scrollY: -60 gives 90, -150 gives 0 and -250 gives -70. Both branches meet at
        // the threshold, so the icon does not jump.
        float offSet = scrollY;
        if (pullUpMode) { //底部加载更多
            offSet += iconSize;
            if (Math.abs(scrollY) >= iconSize) {
                offSet = (iconSize + scrollY) * 0.7f;
            }
        } else { //顶部刷新
            offSet = -iconSize + scrollY;
            if (scrollY >= iconSize) {
                offSet = ( scrollY - iconSize) * 0.7f;
            }
        }
        lottieView.setTranslationY(offSet);
        invalidate();
    }

    // 结果文案的缩放进度
    public void setPullScale(float pullScale) {
        // Ignored while the result text is turned off, so the zoom is only tracked when a badge
        // can be drawn.
        if (showResultTxt) {
            scale = pullScale;
            invalidate();
        }
    }

    public void setHideHome(boolean hideHome) {

    }

    @Override
    public void setCircleColor(int color) {

    }

    @Override
    public void setProgressColor(int color) {

    }

    @Override
    public void setNeedSkin(boolean needSkin) {

    }

    @Override
    public void setSkinColors(int textColor, int circleColor) {

    }

    // 重置为下拉动画
    public void resetPullIcon() {
        LogUtils2.debug(TAG, "---> resetPullIcon");
        // The outgoing frame is captured before the animation changes, so the next frame shows the
        // old image instead of a blank child. The pull animation is loaded but not played, because
        // updatePullProgress drives its progress.
        if (lottieView.getDrawable() != null) {
            refreshBitmap = toBitmap(lottieView.getDrawable());
            bitmapPending = true;
        }
        lottieView.cancelAnimation();
        lottieView.setAnimation("hot_news_pull.json");
        lottieView.setRepeatCount(0);
        invalidate();
    }

    // 刷新中动画
    public void resetRefreshIcon() {
        LogUtils2.debug(TAG, "---> resetRefreshIcon");
        if (lottieView.getDrawable() != null) {
            refreshBitmap = toBitmap(lottieView.getDrawable());
            bitmapPending = true;
        }
        lottieView.setAnimation("hot_news_refresh.json");
        // A repeat count of -1 loops the refresh animation until resetPullIcon or detaching
        // cancels it.
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();
        // Queues a second redraw on the child's message queue; the invalidate in the snapshot pass
        // alone is not queued here.
        lottieView.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // 切换动画后先跳过一次lottie的绘制，由onDraw绘制截图
        if (bitmapPending) {
            bitmapPending = false;
            return true;
        }
        // In the result state the Lottie child is hidden and only the badge from onDraw shows.
        if (state == 2 && showResultTxt) {
            return true;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width of 0 before layout is ignored, so the screen width from initView stays in use
        // until the view is laid out.
        if (getWidth() != 0 && viewWidth != getWidth()) {
            viewWidth = getWidth();
        }
        if (state == 2 && showResultTxt) {
            float textScale;
            // The zoom peaks at mid-pull: scale 0.25 gives 1.05, 0.5 gives 1.1, 0.75 gives 1.05
            // and 1 gives 1.0.
            if (scale <= 0.5f) {
                textScale = 1 + scale * 0.2f;
            } else {
                textScale = 1 + (1 - scale) * 0.2f;
            }
            if (pullUpMode) {
                // The badge is 30dp tall, so sitting 41dp above the bottom leaves an 11dp gap, the
                // same as the top margin in top mode.
                textTop = getHeight() - FeedUtils.dp2px(getContext(), 41.0F);
            }
            canvas.save();
            // The badge is the text width plus 12dp of padding on each side, using the density
            // truncated to an int. With viewWidth 1080, text width 300 and density 3: left =
            // (1080-300-72)/2 = 354 and right = (1080+372)/2 = 726.
            int left = (viewWidth - textBounds.width() - 12 * (int) density * 2) / 2;
            int top = textTop;
            int right = (viewWidth + textBounds.width() + 12 * (int) density * 2) / 2;
            int bottom = textTop + FeedUtils.dp2px(getContext(), 30.0F);
            bgRect.set(left, top, right, bottom);
            // The badge is scaled around the horizontal center of the text layout and a point half
            // the layout height below textTop, then restored, so the text below gets its own
            // transform.
            canvas.scale(textScale, textScale, textLayout.getWidth() / 2, textTop + textLayout.getHeight() / 2);
            canvas.drawRoundRect(bgRect, 16 * density, 16 * density, bgPaint);
            canvas.restore();

            canvas.save();
            // The 1.4x digit span makes the line taller, and such text is moved only 4dp into the
            // badge instead of 8dp. Both offsets grow with textScale.
            if (hasDigits) {
                canvas.translate(0, textTop  + FeedUtils.dp2px(getContext(), 4.0F) * textScale);
            } else {
                canvas.translate(0, textTop  + FeedUtils.dp2px(getContext(), 8.0F) * textScale);
            }
            // After the translate, the pivot is given in the layout's own coordinates.
            canvas.scale(textScale, textScale, textLayout.getWidth() / 2, textLayout.getHeight() / 2);
            // Adds anti-alias and bitmap-filter flags to later draws on this canvas, for the
            // scaled text.
            canvas.setDrawFilter(drawFilter);
            textLayout.draw(canvas);
            canvas.restore();
            // The result state returns here, so the snapshot block below only runs while the
            // animation is showing.
            return;
        } else {
            super.onDraw(canvas);
        }
        // This runs before drawChild in the same pass, so the snapshot is drawn before drawChild
        // clears bitmapPending and skips the child.
        if (bitmapPending && refreshBitmap != null && !refreshBitmap.isRecycled()) {
            // The snapshot is placed at the child's resting position, not at its current
            // translationY. With viewWidth 1080 and iconSize 150, dx is (1080-150)/2 = 465; in
            // pull-up mode dy puts it on the bottom edge, matching the child's BOTTOM gravity.
            float dx = (viewWidth - iconSize) / 2;
            float dy = 0;
            if (pullUpMode) {
                dy = getHeight() - iconSize;
            }
            canvas.save();
            // 绘制的时候令bitmap处于原始位置
            canvas.translate(dx, dy);
            canvas.drawBitmap(refreshBitmap, null,iconRect, null);
            canvas.restore();
        }
    }

    /**
     * Stops the looping refresh animation and frees the snapshot when the header leaves the
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (lottieView != null) {
            lottieView.cancelAnimation();
        }
        if (refreshBitmap != null) {
            refreshBitmap.recycle();
        }
    }

    @Override
    public void setRefreshResultColor(int color) {

    }

    @Override
    public void showResultText(CharSequence resultText, float textSize, int color) {
        // The standard result color resource is replaced with a gray used only by this animated
        // header.
        if (color == ResourceUtils.getColor(R.color.news_refresh_result_text_color)) {
            color = Color.parseColor("#888888"); //动效文本的特殊颜色
        }
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        SpannableString html = new SpannableString(resultText);
        // If highlighting throws, the plain unspanned text is used and hasDigits keeps its
        // previous value.
        try {
            html = highlightNumbers(resultText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getTextBounds measures the plain string at the base text size; the span is not taken
        // into account, so the enlarged digits do not widen the badge.
        textPaint.getTextBounds(html.toString(), 0, html.length(), textBounds);
        // The layout spans the whole view width, so ALIGN_CENTER centers the text within the view.
        textLayout = new StaticLayout(html, textPaint, viewWidth, Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        invalidate();
    }

    // 数字放大
    private SpannableString highlightNumbers(CharSequence resultText) {
        // The span runs from the first digit to the last digit and includes everything between
        // them. In "Found 12 new, 3 hot" it covers indices 6 to 15, "12 new, 3". A single digit
        // leaves end at -1, so only that character is enlarged.
        SpannableString html = new SpannableString(resultText);
        int start = -1;
        int end = -1;
        for (int i = 0; i < resultText.length(); i++) {
            char ch = resultText.charAt(i);
            if ((Character.isDigit(ch))) {
                if (start == -1) {
                    start = i;
                } else {
                    end = i;
                }
            }
        }
        if (start != -1) {
            // 数字字体放大
            html.setSpan(new RelativeSizeSpan(1.4f), start, end == -1 ? start + 1 : end + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            hasDigits = true;
        } else {
            hasDigits = false;
        }
        return html;
    }

    @Override
    public void showTipText(String tipText, float textSize, int txtColor) {

    }

    @Override
    public void showTitleText(String titleText, float textSize, int txtColor) {

    }

    @Override
    public void resetResult() {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        viewWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // The screen width is used at once; a one-shot layout listener then replaces it with the
        // laid-out width and removes itself after the first layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewWidth = getWidth();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setPullUpMode(boolean pullUpMode) {
        this.pullUpMode = pullUpMode;
        // Only the true case changes the child's layout params, anchoring it to the bottom center.
        if (this.pullUpMode) {
            LayoutParams param = (LayoutParams) lottieView.getLayoutParams();
            param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            lottieView.setLayoutParams(param);
        }
    }

    public void setShowResultTxt(boolean showResultTxt) {
        this.showResultTxt = showResultTxt;
    }

    public boolean getShowResultTxt() {
        return showResultTxt;
    }

    @Override
    public void setHomeDrawableColor(int color) {

    }

    @Override
    public void setCircleMaxRadius(float maxRadius) {

    }

    @Override
    public void setCircleMinRadius(float minRadius) {

    }

    @Override
    public void setVerticalGaps(float verticalSpacing) {

    }

    /**
     * The icon is square, so its height is the same 50dp value as its width.
     */
    public int getIconHeight() {
        return iconSize;
    }

    @Override
    public void setHomeAreaHeight(float height) {

    }

    @Override
    public void setHomeCircleMaxRadius(float homeCircleMaxRadius) {

    }

    @Override
    public void setRefreshAreaHeight(float height) {

    }

    @Override
    public void setRefreshTextTopMargin(float margin) {

    }

    public void setRefreshResultBackgroundColor(int color) {
        // Only the paint is updated; the new color appears on the next redraw.
        resultBgColor = color;
        bgPaint.setColor(resultBgColor);
    }

}
