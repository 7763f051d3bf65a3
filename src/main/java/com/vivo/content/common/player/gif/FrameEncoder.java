package com.vivo.content.common.player.gif;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one GIF89a frame into its own stream, so that frames can be encoded in parallel and
 * their bytes joined in index order afterwards. The first frame also writes the file header,
 * the logical screen and the looping extension; the last one writes the trailer.
 *
 * <p>All frames share one fixed global palette (a 6x7x6 colour cube, 252 colours), so no frame
 * needs another frame's data. Pixels map to their nearest cube colour; fully transparent pixels
 * become black.
 */
public class FrameEncoder {

    private static final int R_LEVELS = 6;
    private static final int G_LEVELS = 7;
    private static final int B_LEVELS = 6;
    private static final byte[] PALETTE = buildPalette();

    private OutputStream out;
    private int delayCs;
    private int repeat = -1;
    private boolean firstFrame;
    private int index;

    /** Frame delay in milliseconds (GIF stores hundredths of a second). */
    public void setDelay(int ms) {
        delayCs = Math.max(0, Math.round(ms / 10f));
    }

    /** Loop count for the looping extension: 0 loops forever, -1 writes no extension. */
    public void setRepeat(int iter) {
        repeat = iter;
    }

    /** Whether this frame opens the file and so writes the header and global palette. */
    public void setFirstFrame(boolean first) {
        firstFrame = first;
    }

    /** Sets the stream the frame's bytes go to. */
    public boolean start(OutputStream os, int frameIndex) {
        out = os;
        index = frameIndex;
        return os != null;
    }

    /**
     * Writes everything of the frame up to its image data and returns the frame, whose encoder
     * holds the palette-indexed pixels for {@link #configure}.
     */
    public GifFrame encodeFrame(Bitmap bitmap, int frameIndex) throws IOException {
        if (out == null) {
            throw new IOException("start() was not called");
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] indexed = toIndexed(argb);
        if (firstFrame) {
            writeString("GIF89a");
            writeShort(w);
            writeShort(h);
            out.write(0x80 | 0x70 | 7); // global table, 8-bit colour resolution, 256 entries
            out.write(0);               // background colour index
            out.write(0);               // pixel aspect ratio
            out.write(PALETTE);
            if (repeat >= 0) {
                writeNetscapeExt();
            }
        }
        // graphic control extension: no transparency, dispose = none, delay
        out.write(0x21);
        out.write(0xf9);
        out.write(4);
        out.write(0);
        writeShort(delayCs);
        out.write(0);
        out.write(0);
        // image descriptor, whole screen, no local table
        out.write(0x2c);
        writeShort(0);
        writeShort(0);
        writeShort(w);
        writeShort(h);
        out.write(0);
        return new GifFrame(new LzwEncoder(w, h, indexed, 8), frameIndex);
    }

    /** Writes the frame's compressed pixels and, for the last frame, the GIF trailer. */
    public void configure(boolean isLastFrame, LzwEncoder encoder) throws IOException {
        encoder.encodeImage(out);
        if (isLastFrame) {
            out.write(0x3b);
        }
        out.flush();
    }

    public int getIndex() {
        return index;
    }

    static byte[] toIndexed(int[] argb) {
        byte[] idx = new byte[argb.length];
        for (int i = 0; i < argb.length; i++) {
            int c = argb[i];
            if ((c >>> 24) == 0) {
                c = 0;
            }
            idx[i] = (byte) nearest((c >> 16) & 0xff, (c >> 8) & 0xff, c & 0xff);
        }
        return idx;
    }

    static int nearest(int r, int g, int b) {
        int ri = (r * (R_LEVELS - 1) + 127) / 255;
        int gi = (g * (G_LEVELS - 1) + 127) / 255;
        int bi = (b * (B_LEVELS - 1) + 127) / 255;
        return (ri * G_LEVELS + gi) * B_LEVELS + bi;
    }

    private static byte[] buildPalette() {
        byte[] p = new byte[256 * 3];
        int n = 0;
        for (int r = 0; r < R_LEVELS; r++) {
            for (int g = 0; g < G_LEVELS; g++) {
                for (int b = 0; b < B_LEVELS; b++) {
                    p[n++] = (byte) (r * 255 / (R_LEVELS - 1));
                    p[n++] = (byte) (g * 255 / (G_LEVELS - 1));
                    p[n++] = (byte) (b * 255 / (B_LEVELS - 1));
                }
            }
        }
        return p;
    }

    private void writeNetscapeExt() throws IOException {
        out.write(0x21);
        out.write(0xff);
        out.write(11);
        writeString("NETSCAPE2.0");
        out.write(3);
        out.write(1);
        writeShort(repeat);
        out.write(0);
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    private void writeString(String s) throws IOException {
        for (int i = 0; i < s.length(); i++) {
            out.write((byte) s.charAt(i));
        }
    }
}
