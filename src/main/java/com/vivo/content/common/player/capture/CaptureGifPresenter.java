/*
 * Runs one GIF capture session at a time. startCapture queues a worker task that polls the
 * callback for frames, shrinks each one to 45% and streams it into a GifEncoder until stopCapture
 * or cancelCapture sets its flag. On stop, the last captured bitmap is posted to the main thread
 * through onCaptured. The encoder then finishes in the background, reporting each completed frame
 * for progress and the saved path through onGifSaved. The capturing, stopRequested and
 * cancelRequested flags are shared between the caller's thread and the worker, and startCapture is
 * ignored while a session's loop is running.
 */
package com.vivo.content.common.player.capture;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.baseutils.BitmapUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.player.gif.GifEncoder;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class CaptureGifPresenter implements CaptureController{

    private AtomicBoolean capturing = new AtomicBoolean();
    private AtomicBoolean stopRequested = new AtomicBoolean();
    private AtomicBoolean cancelRequested = new AtomicBoolean();
    private Handler captureHandler;
    private Handler mainHandler;
    private HandlerThread captureThread;
    /**
     * Progress counters: frames that finish encoding after capture ended, frames that finished
     * while still capturing, and frames added to the encoder; the last one is also the next frame
     * index.
     */
    private int frameCount;
    private int skippedFrames;
    /**
     * Set when stop is requested and again after the loop exits, so the save log measures from the
     * end of the loop to the file being written.
     */
    private long startTime;
    private int totalFrames;


    private CaptureController.CaptureCallback callback;
    private String tag;

    public CaptureGifPresenter(CaptureController.CaptureCallback captureCallback,String from) {
        mainHandler = new Handler(Looper.getMainLooper());
        captureThread = new HandlerThread("capture_video_thread");
        captureThread.start();
        captureHandler = new Handler(captureThread.getLooper());
        this.callback = captureCallback;
        this.tag=from;
    }

    @Override
    public boolean isCapturing() {
        return capturing.get();
    }

    @Override
    public void startCapture() {
        // Quick check only; the worker's compareAndSet is what prevents two loops when
        // startCapture is called twice before either task runs.
        if (capturing.get()) {
            return;
        }
        this.frameCount=0;
        this.skippedFrames=0;
        this.totalFrames=0;
        // Cleared here so a stop or cancel left from an earlier session does not end the new loop
        // at once.
        cancelRequested.set(false);
        stopRequested.set(false);
        ThreadManager.getInstance().postTask(new Runnable() {
            @Override
            public void run() {
                if (!capturing.compareAndSet(false, true)) {
                    return;
                }
                // A new encoder per session writes to the fixed cache path, replacing any earlier
                // GIF.
                final GifEncoder gifEncoder = new GifEncoder(createGifPath(), 200, ThreadManager.getInstance().getExecutor(), new GifEncoder.GifListener() {
                    @Override
                    public void onEncodeFinish(String outputPath) {
                        LogUtils2.info("CaptureGifModel", "capture gif time " + (System.currentTimeMillis() - startTime));
                        callback.onGifSaved(outputPath, outputPath,tag);
                    }
                    @Override
                    public void onEncodeStart() {
                        // frames encoded while still capturing are not part of the progress
                        if (capturing.get()) {
                            skippedFrames++;
                        } else {
                            frameCount++;
                            if (totalFrames > 0) {
                                // For example, totalFrames 10 with 4 skipped leaves 6 to count, so
                                // the third completion reports 3 / 6 * 100 = 50.
                                int progress = (int) ((frameCount / (float) (totalFrames - skippedFrames)) * 100);
                                callback.onProgress(progress);
                            }
                        }
                    }
                });
                Bitmap lastCaptureBitmap = null;
                int tryCount = 1;
                while (!stopRequested.get()&&!cancelRequested.get()) {
                    // There is no wait before the first poll; after that, frames are requested at
                    // most every 200 ms plus the time nextFrame takes. An interrupt is printed and
                    // polling goes on.
                    if (tryCount != 1) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // nextFrame runs on the worker thread; a null result is skipped, but tryCount
                    // still advances, so the next poll waits.
                    Bitmap bitmap = callback.nextFrame();
                    tryCount++;
                    if (bitmap != null) {
                        // Scales each side to 45%, truncated toward zero, e.g. 1280x720 becomes
                        // 576x324.
                        final Bitmap scaleBitmap = BitmapUtils.scaleBitmap(bitmap, (int) ((float) bitmap.getWidth() * 0.45), (int) ((float)bitmap.getHeight() * 0.45));
                        if (scaleBitmap != null) {
                            lastCaptureBitmap = scaleBitmap;
                            // Only accepted frames take an index. The frame is flagged last when
                            // stop was requested during this poll, which fixes the encoder's
                            // total.
                            gifEncoder.addFrame(scaleBitmap, totalFrames++, stopRequested.get());
                        }
                    }
                }
                // On cancel the flags are cleared and the task returns without onCaptured and
                // without adding a closing frame.
                if(cancelRequested.get()){
                    cancelRequested.set(false);
                    stopRequested.set(false);
                    capturing.set(false);
                    return;
                }
                // If stop arrived after the last addFrame, no frame carries the last flag, so the
                // last bitmap is added again under a new index to set expectedFrames. When nothing
                // was captured the bitmap is null and addFrame ignores it.
                if (!gifEncoder.hasFrames()) {
                    LogUtils2.info("CaptureGifModel", "push last capture thread");
                    gifEncoder.addFrame(lastCaptureBitmap, totalFrames++, true);
                }
                startTime = System.currentTimeMillis();
                final Bitmap lastBitmap = lastCaptureBitmap;
                // onCaptured runs on the main thread while frames may still be encoding.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCaptured(lastBitmap);
                    }
                });
                // The flags are cleared only after everything above, so startCapture stays ignored
                // until this session's loop is done.
                capturing.set(false);
                cancelRequested.set(false);
                stopRequested.set(false);
            }
        });
    }
    /**
     * Always the same file name in the app's external cache directory; an existing file is deleted
     * first.
     */
    private String createGifPath() {
        String path = CoreContextHolder.getContext().getExternalCacheDir() + "/";
        File file = new File(path + "video_capture_gif.gif");
        if (file.exists()) {
            file.delete();
        }
        return path + "video_capture_gif.gif";
    }
    @Override
    public void stopCapture() {
        if (capturing.get()) {
            stopRequested.set(true);
            startTime = System.currentTimeMillis();
            // onStart is called on the caller's thread, before the worker notices the flag.
            callback.onStart();
        }
    }

    @Override
    public void release() {
        // Stops only the HandlerThread; a capture loop running on the ThreadManager pool keeps
        // going.
        captureThread.quitSafely();
    }

    @Override
    public void cancelCapture() {
        // Takes effect only while capturing; the loop sees the flag at its next check, after
        // finishing its current poll.
        if(capturing.get()){
            cancelRequested.set(true);
        }
        captureHandler.removeCallbacksAndMessages(null);
        // capturing is cleared by the capture loop once it notices cancelRequested.
    }
}
