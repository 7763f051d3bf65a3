/*
 * Encodes bitmaps into one GIF file by handing each frame to a worker executor, collecting the
 * encoded frames and writing them in index order once the expected count has finished. Callers
 * mark the final frame, so expectedFrames becomes its index plus one. Each task encodes its frame,
 * stores its GifFrame, bumps finishedFrames under the object lock and posts message 200. The task
 * that makes the count match writes the file and posts message 100. Both messages reach the
 * GifListener on the main thread.
 */
package com.vivo.content.common.player.gif;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class GifEncoder {
    public static final String TAG = "b";
    private int delay;
    private List<GifFrame> frames;
    private ByteArrayOutputStream gifBytes;
    private String outputPath;
    private int expectedFrames;
    private GifListener listener;
    private ExecutorService executor;
    private Handler mainHandler;
    private int finishedFrames;

    public GifEncoder(String outputPath, int delay, ExecutorService workExecutor, GifListener callback) {
        gifBytes = new ByteArrayOutputStream();
        // Synchronized because several executor tasks add frames at once; completion order is
        // arbitrary, so writeGifIfDone sorts before writing.
        frames = Collections.synchronizedList(new ArrayList<GifFrame>());
        executor = workExecutor;
        this.delay = delay;
        this.outputPath = outputPath;
        listener = callback;
        // Callbacks arrive on the main looper: 100 means the file was written, and 200 means one
        // frame task completed.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (listener == null) {
                    return;
                }
                switch (msg.what) {
                    case 100:
                        listener.onEncodeFinish(GifEncoder.this.outputPath);
                        break;
                    case 200:
                        listener.onEncodeStart();
                        break;
                }
            }
        };
    }

    public void addFrame(Bitmap frame, int frameIndex, boolean isLastFrame) {
        if (frame == null || frame.getHeight() == 0 || frame.getWidth() == 0) {
            return;
        }
        // Only the frame flagged last sets the total, e.g. frame index 9 gives expectedFrames 10;
        // hasFrames stays false until then.
        if (isLastFrame) {
            this.expectedFrames = frameIndex + 1;
        }
        executor.execute(new FrameEncodeTask(frame, frameIndex));
    }

    public boolean hasFrames() {
        return this.expectedFrames > 0;
    }

    /**
     * Synchronized so the increment, the count check and the file write happen in exactly one
     * task. The file is each frame's stream concatenated in ascending index order.
     */
    private synchronized void writeGifIfDone() throws IOException {
        this.finishedFrames++;
        if (this.finishedFrames == this.expectedFrames && this.expectedFrames > 0) {
            Collections.sort(this.frames);
            for (GifFrame gifFrame : this.frames) {
                this.gifBytes.write(gifFrame.getData().toByteArray());
            }
            byte[] gifData = this.gifBytes.toByteArray();
            File gifFile = new File(this.outputPath);
            if (!gifFile.getParentFile().exists()) {
                gifFile.getParentFile().mkdirs();
            }
            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(gifFile));
            try {
                outputStream.write(gifData);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
            this.mainHandler.sendEmptyMessage(100);
        }
    }

    private class FrameEncodeTask implements Runnable {
        Bitmap bitmap;
        ByteArrayOutputStream frameBytes = new ByteArrayOutputStream();
        FrameEncoder frameEncoder = new FrameEncoder();
        int index;

        FrameEncodeTask(Bitmap frameBitmap, int frameIndex) {
            this.frameEncoder.setDelay(GifEncoder.this.delay);
            this.frameEncoder.start(this.frameBytes, frameIndex);
            this.frameEncoder.setFirstFrame(frameIndex == 0);
            this.frameEncoder.setRepeat(0);
            this.bitmap = frameBitmap;
            this.index = frameIndex;
        }

        @Override
        public void run() {
            try {
                boolean isLastFrame = true;
                GifFrame gifFrame = this.frameEncoder.encodeFrame(this.bitmap, this.index);
                FrameEncoder frameEncoder = this.frameEncoder;
                // The last flag is decided when the task runs, not when it was queued, so it holds
                // only if expectedFrames was already set.
                if (GifEncoder.this.expectedFrames <= 0 || this.index != GifEncoder.this.expectedFrames - 1) {
                    isLastFrame = false;
                }
                frameEncoder.configure(isLastFrame, gifFrame.getEncoder());
                gifFrame.setData(this.frameBytes);
                GifEncoder.this.frames.add(gifFrame);
                GifEncoder.this.writeGifIfDone();
                // Sent after every frame completes, including the one that wrote the file; an
                // exception skips it and is only printed.
                GifEncoder.this.mainHandler.sendEmptyMessage(200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface GifListener {
        void onEncodeStart();

        void onEncodeFinish(String path);
    }
}
