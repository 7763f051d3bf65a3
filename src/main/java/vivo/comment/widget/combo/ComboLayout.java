/*
 * An overlay view that draws combo-count animations. addCombo takes an animation from the pool,
 * starts it at an offset from the given point, and starts a handler loop that invalidates the view
 * every 10 ms while any animation is active. Each draw advances every active animation by 10 ms
 * and paints its particle bitmaps. An animation that reaches its duration calls back onComboEnd,
 * which resets it and returns it to the pool. Detaching from the window releases all animations
 * and stops the loop.
 */
package vivo.comment.widget.combo;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.utils.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import vivo.comment.widget.combo.ComboBitmaps.BitmapProvider;

/**
 * 连击动画显示布局
 **/
public class ComboLayout extends View implements ComboEndListener {
    private ComboHandler handler;
    private ComboAnimationPool comboManager;
    private BitmapProvider provider;

    public ComboLayout(@NonNull Context context) {
        this(context, null);
    }

    public ComboLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComboLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        handler = new ComboHandler(this);
        // The pool builds at most 16 animations in total.
        comboManager = new ComboAnimationPool(16);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (comboManager == null) {
            return;
        }
        if (!comboManager.hasActive()) {
            return;
        }
        List<ComboAnimation> active = comboManager.getActive();
        if (active == null) {
            return;
        }
        // Iterates from the end because advance can end an animation, whose callback removes it
        // from the active list inside this loop; only the current entry is removed, so lower
        // indices stay valid.
        for (int j = active.size() - 1; j >= 0; j--) {
            ComboAnimation animation = active.get(j);
            // Time moves a fixed 10 ms per draw rather than by the real frame interval, so a 300
            // ms animation lasts 30 draws however often the view is drawn.
            List<ComboParticle> paricles = animation.advance(10);
            // A null list stops drawing for the rest of this frame, including animations at lower
            // indices.
            if (paricles == null) {
                return;
            }
            for (ComboParticle particle : paricles) {
                canvas.drawBitmap(particle.getBitmap(), particle.getX(), particle.getY(), null);
            }
        }
    }

    /**
     * 以(x,y)为参考位置播放连击动效
     * @param x             x
     * @param y             y
     * @param consecutiveTime 连击数量
     */
    public void addCombo(int x, int y, int consecutiveTime) {
        if (comboManager != null && handler != null) {
            ComboAnimation animation = comboManager.obtain();
            if (animation != null) {
                animation.setEndListener(this);
                // Example at 3x density: a point (500, 400) starts the animation at (500 - 420,
                // 400 + 390) = (80, 790).
                animation.start(x - ResourceUtils.dpToPx(140), y + ResourceUtils.dpToPx(130),
                        getProvider(), consecutiveTime);
            }
            // Clearing pending ticks first keeps only one loop running when combos arrive quickly.
            handler.removeMessages(1001);
            handler.sendEmptyMessageDelayed(1001, 10);
        }
    }

    /**
     * 是否有连击在处理
     */
    public boolean hasActiveCombo() {
        if (comboManager == null) {
            return false;
        }
        return comboManager.hasActive();
    }

    /**
     * 设置bitmap的提供类，这里主要是提供数字的bitmap
     */
    public void setProvider(BitmapProvider provider) {
        this.provider = provider;
    }

    /**
     * 获取bitmap的提供类，这里主要是提供数字bitmap
     */
    public BitmapProvider getProvider() {
        // When none was set, the provider is created from the application context on first use.
        if (provider == null) {
            provider = ComboProviderFactory.create(GlobalContext.getContext());
        }
        return provider;
    }

    /**
     * 重置并回收连击动画
     */
    public void attachCombo(ComboAnimation animation) {
        if (animation == null) {
            return;
        }
        // Resetting before recycling means a reused animation starts with zero elapsed time and an
        // empty particle list.
        animation.reset();
        if (comboManager == null) {
            return;
        }
        comboManager.recycle(animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only releases when something is active; otherwise the loop has already stopped itself.
        if (!hasActiveCombo()) {
            return;
        }
        if (comboManager == null) {
            return;
        }
        comboManager.releaseAll();
        handler.removeMessages(1001);
    }

    @Override
    public void onComboEnd(ComboAnimation animation) {
        if (animation == null) {
            return;
        }
        attachCombo(animation);
    }

    private static final class ComboHandler extends Handler {
        private WeakReference<ComboLayout> layoutRef;

        ComboHandler(ComboLayout layout) {
            this.layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The WeakReference lets the layout be collected while ticks are still queued; once it
            // is gone, nothing reposts and the loop ends.
            if (msg.what == 1001 && layoutRef != null
                    && layoutRef.get() != null) {
                layoutRef.get().invalidate();
                // The check runs right after invalidate, before the draw, so the loop ends at the
                // first tick after the last animation is recycled.
                if (layoutRef.get().hasActiveCombo()) {
                    sendEmptyMessageDelayed(1001, 10);
                }
            }
        }
    }
}
