/*
 * Turns page-scroll progress and page changes into per-page callbacks on IndicatorListener.
 * onPageScrolled splits the fractional scroll position into the page being left and the page being
 * entered, and sends each of them an offset. setCurrentPosition records the new current page.
 * scaleValues and activeFlags remember what was last sent to each page, so repeated callbacks can
 * be filtered, and setItemCount clears both. onPageSelected goes to non-current pages and
 * onPageDeselected to the current one.
 */
package com.vivo.video.baselibrary.ui.view.customindicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageIndicatorController {

    private int itemCount;

    private int currentPosition;
    private int scrollState;
    private int previousPosition;

    private IndicatorListener listener;

    private float lastOffset;

    private boolean forceUpdate;

    /**
     * True for a page after onPageSelected was sent to it and false after onPageDeselected;
     * entries never set read as false.
     */
    private SparseBooleanArray activeFlags = new SparseBooleanArray();
    /**
     * Last value stored per page: the select offset as given, or 1 minus the deselect offset. 1 is
     * the resting non-current state and 0 the current page. Entries never set read as 0, so they
     * count as needing a reset.
     */
    private SparseArray<Float> scaleValues = new SparseArray<>();

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Fractional scroll position: page 2 with offset 0.3 gives 2.3. Comparing it with
        // lastOffset gives the drag direction.
        float currentOffset = position + positionOffset;
        boolean selectRight = lastOffset <= currentOffset;

        if (scrollState != 0) {

            //if the currentOffset doesn't change, do nothing.
            if (currentOffset == lastOffset) {
                return;
            }

            boolean pageSwipe = true;

            int toPosition;
            // An offset of exactly 0 while moving right means the scroll has landed on position.
            // The pair then becomes position and the page before it, rather than position and
            // position+1.
            if ((positionOffset == 0) && selectRight) {
                toPosition = position - 1;
                pageSwipe = false;
            } else {
                toPosition = position + 1;
            }

            // Forces every page outside the active pair back to 1, so pages passed during a fast
            // fling don't keep a partial value.
            for (int i = 0; i < itemCount; i++) {
                if (i != position && i != toPosition && scaleValues.get(i, 0f) != 1) {
                    updateSelectOffset(i, 1f, selectRight, true);
                }
            }

            if (pageSwipe) {
                if (selectRight) {
                    // Example: position 2, offset 0.3, moving right. Page 2 stores 0.3 and page 3
                    // stores 1-0.3 = 0.7.
                    updateSelectOffset(position, positionOffset, true, false);
                    updateDeselectOffset(toPosition, positionOffset, true, false);

                } else {
                    // Moving left mirrors the offset: position 2 with offset 0.3 gives 0.7. Page 3
                    // then stores 0.7 and page 2 stores 0.3.
                    float positionScale = 1f - positionOffset;

                    updateSelectOffset(toPosition, positionScale, false, false);
                    updateDeselectOffset(position, positionScale, false, false);
                }

            } else {
                // Landed case: positionOffset is 0, so positionScale is 1. Page position-1 stores
                // 1 and position stores 0.
                float positionScale = 1f - positionOffset;

                updateSelectOffset(toPosition, positionScale, true, false);
                updateDeselectOffset(position, positionScale, true, false);
            }

        } else {

            // At rest, each non-current page gets onPageSelected only if it is not already
            // flagged, and is forced to 1 only if it isn't at 1. The current page always receives
            // both deselect calls.
            for (int i = 0; i < itemCount; i++) {
                if (i != currentPosition) {
                    if (!activeFlags.get(i)) {
                        selectPage(i);
                    }

                    if (scaleValues.get(i, 0f) != 1) {
                        updateSelectOffset(i, 1f, false, true);
                    }
                }
            }

            updateDeselectOffset(currentPosition, 1f, false, true);
            deselectPage(currentPosition);
        }

        // The early return above skips this update, which does no harm because the value is
        // unchanged in that case.
        lastOffset = currentOffset;
    }

    /**
     * Fires only when forced, for the current page, or while scrollState is 1. It stores 1-offset,
     * so a full deselect (offset 1) leaves 0.
     */
    private void updateDeselectOffset(int position, float offset, boolean selectRight, boolean force) {
        if (forceUpdate || position == currentPosition || scrollState == 1 || force) {
            if (listener != null) {
                listener.onPageDeselectOffset(position, itemCount, offset, selectRight);
            }
            scaleValues.put(position, 1f - offset);
        }
    }


    /**
     * Beyond the forced cases and scrollState 1, it passes for previousPosition and for neighbours
     * of the current page that aren't already at 1. Other pages are filtered out mid-scroll.
     */
    private void updateSelectOffset(int position, float offset, boolean selectRight, boolean force) {
        if (forceUpdate || position == previousPosition || scrollState == 1 || ((position == currentPosition - 1 || position == currentPosition + 1)
                && scaleValues.get(position, 0f) != 1) || force) {
            if (listener != null) {
                listener.onPageSelectOffset(position, itemCount, offset, selectRight);
            }
            scaleValues.put(position, offset);
        }
    }

    private void deselectPage(int position) {
        if (listener != null) {
            listener.onPageDeselected(position, itemCount);
        }
        activeFlags.put(position, false);
    }

    private void selectPage(int position) {
        if (listener != null) {
            listener.onPageSelected(position, itemCount);
        }
        activeFlags.put(position, true);
    }


    /**
     * when page changed,{currentPosition} is page you really want
     * {previousPosition} is the page you select last time.
     * later will compare {previousPosition} with {ScrollState} to show effection.
     *
     * @param newPosition now page index
     */
    public void setCurrentPosition(int newPosition) {
        previousPosition = currentPosition;
        currentPosition = newPosition;

        // The current page is always deselected. Every other page not yet flagged is selected, so
        // onPageSelected reaches each page once until that page is deselected or setItemCount
        // clears the flags.
        deselectPage(currentPosition);

        for (int i = 0; i < itemCount; i++) {
            if (i != currentPosition && !activeFlags.get(i)) {
                selectPage(i);
            }
        }
    }

    public void setListener(IndicatorListener listener) {
        this.listener = listener;
    }


    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        // Clearing the stored state makes the next scroll or position call resend callbacks for
        // every page.
        this.itemCount = itemCount;
        activeFlags.clear();
        scaleValues.clear();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }


    public int getScrollState() {
        return scrollState;
    }

    /**
     * Receives the offsets traced in onPageScrolled. selectRight is true when the scroll position
     * did not decrease.
     */
    public interface IndicatorListener {
        void onPageSelectOffset(int position, int itemCount, float offset, boolean selectRight);

        void onPageDeselectOffset(int position, int itemCount, float offset, boolean selectRight);

        void onPageSelected(int position, int itemCount);

        void onPageDeselected(int position, int itemCount);

    }
}
