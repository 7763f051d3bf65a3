/*
 * Holds one encoded frame's index, LZW encoder and byte stream; frames sort by ascending index, so
 * GifEncoder can concatenate frames encoded in parallel in capture order.
 */
package com.vivo.content.common.player.gif;

import java.io.ByteArrayOutputStream;

public class GifFrame implements Comparable {
    private int index;
    private LzwEncoder encoder;
    private ByteArrayOutputStream data;

    @Override
    public int compareTo(Object obj) {
        return compareTo((GifFrame) obj);
    }

    GifFrame(LzwEncoder lzwEncoder, int frameIndex) {
        encoder = lzwEncoder;
        index = frameIndex;
    }

    public int compareTo(GifFrame other) {
        return index - other.index;
    }

    public LzwEncoder getEncoder() {
        return encoder;
    }

    public ByteArrayOutputStream getData() {
        return data;
    }

    public void setData(ByteArrayOutputStream frameData) {
        data = frameData;
    }
}
