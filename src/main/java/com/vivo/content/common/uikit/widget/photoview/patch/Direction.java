package com.vivo.content.common.uikit.widget.photoview.patch;

/** Which vertical drags may slide the picture away. */
public enum Direction {
    Up, Down, UpDown;

    public boolean allows(float dy) {
        return this == UpDown || (this == Up && dy < 0) || (this == Down && dy > 0);
    }
}
