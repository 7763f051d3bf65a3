/*
 * Extends the SDK player view with sizing presets, frame capture, a surface refresh on screen
 * state changes and a rotation callback. At construction it uses reflection to read private fields
 * declared on VivoPlayerView, so that captureBitmap and the refresh can act on the superclass's
 * own surface view. If a field is missing or inaccessible, the helper logs the exception and
 * leaves it null, and both features then do nothing. setVideoDimension first forces MATCH_PARENT
 * through setVideoSize, which resets the view mode to 0, and only then selects the requested mode.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.playersdk.ui.VivoPlayerView;
import com.vivo.video.baselibrary.log.Logger;

import java.lang.reflect.Field;

public class UnitedPlayerView extends VivoPlayerView{
    private View surfaceView;
    private FrameLayout captureLayout;
    private Boolean screenCaptured;
    public RotateListener rotateListener;

    public UnitedPlayerView(Context context) {
        this(context, null);
    }

    public UnitedPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super(...) returns, so the superclass constructor has already assigned the
        // fields read here.
        initViews();
    }

    private void initViews() {
        // Passes VivoPlayerView.class rather than getClass(), because getDeclaredField finds only
        // fields declared by that exact class and never inherited ones.
        captureLayout = getPrivateField(VivoPlayerView.class,this, "captureLayout");
        screenCaptured = getPrivateField(VivoPlayerView.class,this, "mScreenCaptured");
        surfaceView = getPrivateField(VivoPlayerView.class,this, "surfaceView");
    }

    /**
     * Maps each VideoSizeType to the custom view mode number passed to the superclass, and any
     * other value to 0. The size reset must come first, because setVideoSize itself sets mode 0
     * and would otherwise overwrite the chosen mode.
     */
    public void setVideoDimension(VideoSizeType sizeType) {
        setVideoSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        switch (sizeType) {
            case FIX_WIDTH:
                setCustomViewMode(1);
                break;
            case FIT_HEIGHT:
                setCustomViewMode(2);
                break;
            case FIT_XY:
                setCustomViewMode(3);
                break;
            default:
                setCustomViewMode(0);
        }
    }


    /**
     * Every screen state change triggers the refresh, whatever the value of screenState.
     */
    @Override
    public void onScreenStateChanged(int screenState) {
        refreshSurface();
    }


    /**
     * Requires the view to already hold FrameLayout.LayoutParams; a null or different params
     * object makes the cast or the field writes throw.
     */
    public void setVideoSize(int width, int height) {
        setCustomViewMode(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        invalidate();
    }

    /**
     * Returns null when the surface view was not found or is not a TextureView; otherwise it
     * returns a bitmap of the current frame.
     */
    public Bitmap captureBitmap() {
        if (surfaceView == null) {
            return null;
        }
        // Only a TextureView can provide its content as a bitmap
        if (surfaceView instanceof TextureView) {
            return ((TextureView) surfaceView).getBitmap();
        }
        return null;
    }

    /**
     * Makes a field declared directly on clazz accessible and reads it from instance, logging and
     * returning null when the field is missing or access fails. The cast to T is unchecked, so a
     * type mismatch shows up as a ClassCastException at the caller's assignment.
     */
    private <T> T getPrivateField(Class clazz, Object instance, String name) {
        T result = null;
        Field field;
        try {
            field = clazz.getDeclaredField(name);
            if (field != null) {
                field.setAccessible(true);
                result = (T) field.get(instance);
            }
        } catch (NoSuchFieldException e) {
            Logger.logException(e);
        } catch (IllegalAccessException e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     *  Toggle the surface visibility and restore it to force a refresh
     */
    private void refreshSurface() {
        if (surfaceView == null) {
            return;
        }
        int visibility = surfaceView.getVisibility();
        // A VISIBLE surface flips to INVISIBLE, which keeps its layout space, while an INVISIBLE
        // or GONE surface flips briefly to VISIBLE; the next line restores the original value.
        surfaceView.setVisibility(visibility == View.VISIBLE ? INVISIBLE : VISIBLE);
        surfaceView.setVisibility(visibility);
    }

    public interface RotateListener {
        void onRotate(float angle);
    }

    public void setOnPlayerViewRotateListener(RotateListener rotateListener) {
        this.rotateListener = rotateListener;
    }


    /**
     * The listener receives the same angle in degrees, synchronously and after the superclass has
     * applied it.
     */
    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        if (rotateListener != null) {
            rotateListener.onRotate(rotation);
        }
    }
}
