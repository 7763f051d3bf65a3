package com.vivo.video.dragbacklayout;

import java.io.Serializable;

/**
 * Where the tapped cover sits on screen (left, top, width, height in pixels), handed to a detail
 * page in its intent so the page can grow out of that cover and shrink back into it.
 */
public class ImageBean implements Serializable {
    public int left;
    public int top;
    public int width;
    public int height;
}
