package com.vivo.browser.feeds.channel.ui.component;

public class DynamicGridView extends android.widget.GridView {
    public DynamicGridView(android.content.Context context) {
        super(context);
    }

    public DynamicGridView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private int disEnableDragCount;

    public void setDisEnableDragCount(int arg0) {
        this.disEnableDragCount = arg0;
    }

    private boolean wobbleInEditMode;

    public void setWobbleInEditMode(boolean arg0) {
        this.wobbleInEditMode = arg0;
    }

    public void startEditMode(int arg0) {
    }

    private boolean editMode;

    public boolean isEditMode() {
        return editMode;
    }

    public void stopEditMode() {
    }
}
