package com.vivo.browser.feeds.channel.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;

import com.vivo.browser.feeds.channel.ui.NonSlidingGridView;

/**
 * A grid whose items can be dragged to new places while it is in edit mode. The first
 * {@link #setDisEnableDragCount(int) fixed} items neither move nor take others' places; each move
 * reorders the adapter and is told to the drag listener. It shows all its rows inside the
 * manager's scroll view.
 */
public class DynamicGridView extends NonSlidingGridView {
    public interface OnDragListener {
        void onDragStarted(int position);

        void onDragPositionsChanged(int oldPosition, int newPosition);
    }

    private int disEnableDragCount;
    private boolean wobbleInEditMode;
    private boolean editMode;
    private int dragPosition = INVALID_POSITION;
    private OnDragListener dragListener;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDisEnableDragCount(int count) {
        this.disEnableDragCount = count;
    }

    public void setWobbleInEditMode(boolean wobble) {
        this.wobbleInEditMode = wobble;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Enters edit mode and starts dragging the item at position, when it may move. */
    public void startEditMode(int position) {
        editMode = true;
        if (position >= disEnableDragCount && position < getCount()) {
            dragPosition = position;
            if (dragListener != null) {
                dragListener.onDragStarted(position);
            }
        }
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!editMode || dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != INVALID_POSITION && target != dragPosition && target >= disEnableDragCount) {
                    moveItem(dragPosition, target);
                    dragPosition = target;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }

    private void moveItem(int from, int to) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof ChannelListAdapter) {
            ((ChannelListAdapter) adapter).onItemMove(from, to);
        }
        if (dragListener != null) {
            dragListener.onDragPositionsChanged(from, to);
        }
    }
}
