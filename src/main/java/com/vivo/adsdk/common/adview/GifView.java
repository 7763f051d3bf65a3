/*
 * An ImageView that animates a decoded android.graphics.Movie, or falls back to ordinary ImageView
 * drawing when there is no movie. A GIF can be set from a raw resource, a byte array or a ready
 * Movie. onMeasure derives the scale and drawn size, onLayout turns them into centering offsets,
 * and onDraw advances the frame time and keeps redrawing itself while not paused. Subclasses reuse
 * the protected fields and change only how scale and size are measured.
 */
package com.vivo.adsdk.common.adview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vivo.adsdk.common.report.AdsdkLog;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends ImageView {
    protected Movie movie;

    // 默认为true， 循环执行gif动画
    protected boolean loop = true;

    // 是否暂停
    protected volatile boolean paused = false;
    // 延迟开始播放gif
    protected int delay = 0;
    // 播放状态 
    protected int playState = 1;
    // 资源id
    protected int resId;
    // 用户控制当前gif播放到那一帧
    protected int movieTime = 0;
    // 图片缩放比例
    protected float scale;
    // 屏幕适配
    protected int viewWidth, viewHeight;
    // 左边留白与上边留白，绘制时的坐标偏移
    protected float offsetX, offsetY;

    // 开始播放的时间
    protected long startTime;
    // 是否为静态gif图
    protected boolean isStatic = true;

    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 默认gif是静态图
        isStatic = true;
    }

    /**
     * 使用软件绘制层
     */
    @SuppressLint("NewApi")
    private void enableSoftwareLayer() {
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * 设置gif图资源
     *
     * @param resId 资源id
     */
    public void setMovieResource(int resId) {
        this.resId = resId;

        // 直接解析流文件
        InputStream is = this.getResources().openRawResource(this.resId);
        // The stream is closed in finally even when decoding throws, and a close failure is only
        // logged.
        try {
            movie = Movie.decodeStream(is);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                AdsdkLog.logDebug("GifView", "close stream error");
            }
        }
        AdsdkLog.logDebug("GifView", "mMovie info:" + (movie != null && movie.isOpaque()));
        // A failed decode or a zero duration means there is no animation. The movie is dropped and
        // the same resource is shown as a static image.
        if (movie == null || movie.duration() == 0) {
            movie = null;
            AdsdkLog.logDebug("GifView", "gif parse error show Static img");
            setImageResource(resId);
            this.isStatic = true;
        }
        requestLayout();
    }

    /**
     * 设置GIF资源
     *
     * @param datas
     * @throws Exception
     */
    public void setMovieResource(byte[] datas) throws Exception {

        // Unlike the resource overload, a null decode throws instead of falling back; only a
        // zero-duration movie falls back, to a bitmap decoded from the same bytes.
        movie = Movie.decodeByteArray(datas, 0, datas.length);
        if (movie == null) {
            throw new IllegalArgumentException("movie is error");
        }
        if (movie.duration() == 0) {
            movie = null;
            this.isStatic = true;
            AdsdkLog.logDebug("GifView", "gif parse error show Static img");
            setImageBitmap(BitmapFactory.decodeByteArray(datas, 0, datas.length));
        }
        requestLayout();
    }

    /**
     * 由外部提供 Movie 解析的信息
     *
     * @param movie
     */
    public void setMovie(Movie movie) {
        this.movie = movie;
        requestLayout();
        invalidate();
    }

    /**
     * 返回Movie
     *
     * @return
     */
    public Movie getMovie() {
        return movie;
    }

    /**
     * 设置播放到第几帧
     *
     * @param movieTime
     */
    public void setMovieTime(int movieTime) {
        this.movieTime = movieTime;
        invalidate();
    }

    /**
     * 设置是否循环播放
     */
    public void setmIsLoop(boolean visibility) {
        loop = visibility;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            // Resuming moves startTime back by the frame already reached, so playback continues
            // from there: paused at movieTime 300 and resumed at uptime 10000 gives startTime
            // 9700.
            startTime = SystemClock.uptimeMillis() - movieTime;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            AdsdkLog.logInfo("GifView", "onMeasure " + movieWidth + " " + movieHeight);
            int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Fits the GIF to the measured width and scales the height with it: a 200x100 GIF at
            // width 1080 gives ratio about 0.185, scale 5.4 and a 1080x540 view. A zero ratio,
            // from a zero movie width, is replaced by 1 so 1 / ratio stays finite.
            float ratio = movieWidth / (screenWidth * 1f);
            if (ratio == 0) {
                ratio = 1;
            }
            scale = (1 / ratio);
            viewWidth = screenWidth;
            viewHeight = (int) (movieHeight * scale);

            setMeasuredDimension(viewWidth, viewHeight);
        } else {
            if (isStatic) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // 默认400宽高，gif本身未指定大小
                AdsdkLog.logInfo("GifView", "onMeasure" + getSuggestedMinimumWidth() + "  " + getSuggestedMinimumWidth());
                // Unlike the static case, the incoming specs and the ImageView measurement are
                // ignored here.
                setMeasuredDimension(400, 400);
            }
        }

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        AdsdkLog.logInfo("GifView", "onLayout");
        // The offsets center the scaled drawing in the laid-out view; they become negative when
        // the drawing is larger than the view, as in the center-crop subclass.
        offsetX = (getWidth() - viewWidth) / 2f;
        offsetY = (getHeight() - viewHeight) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {//==null 显示静态图片
            AdsdkLog.logInfo("GifView", "onDraw");
            super.onDraw(canvas);
        } else {
            if (!paused) {
                // 用户设置的延迟播放
                if (delay > 0 && playState == 1) {
                    startTime = 0;
                    playState = 0;
                }
                updateFrameTime();
                drawMovie(canvas);
                if (delay == 0 || (delay > 0 && playState == 0)) {
                    invalidate();
                } else if (delay > 0 && playState == 1) {
                    postInvalidateDelayed(delay); //延迟发起重绘
                }
            } else {
                drawMovie(canvas);
            }
        }

    }

    /**
     * 更新播放画面时间轴
     */
    private void updateFrameTime() {
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        if (duration == 0) {
            // A zero duration is treated as 1000 so the modulo below never divides by zero.
            duration = 1000;
        }
        if (loop) {
            // Looping wraps the elapsed time, while a single play holds on the last frame: with
            // duration 1000 and 2500 elapsed, loop gives 500 and no loop gives 1000.
            movieTime = (int) ((now - startTime) % duration);
        } else {
            movieTime = now - startTime >= duration ? duration : (int) ((now - startTime) % duration);
        }
        if (delay > 0 && now >= (startTime + duration)) {
            playState = 1;
        }
    }

    /**
     * 由时间轴绘制当前帧下的画面
     *
     * @param canvas
     */
    protected void drawMovie(Canvas canvas) {
        movie.setTime(movieTime);
        canvas.save();
        // The canvas is scaled, so the offsets are divided by scale to land at the right screen
        // position: offsetX 100 at scale 2 draws at 50 in movie units.
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        canvas.restore();
    }

    /**
     * 设置是否静态图片
     *
     * @param isStatic
     */
    public void setIsStatic(boolean isStatic) {
        this.isStatic = isStatic;
        if (!this.isStatic) {
            // Only the animated case switches to a software layer; setting static back to true
            // leaves the layer type unchanged.
            enableSoftwareLayer();
        }
    }
}
