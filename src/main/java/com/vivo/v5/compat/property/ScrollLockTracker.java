/*
 * Counts consecutive scroll events on one axis and, after six in a row with the same sign of
 * direction, stops allowing scroll that way until reset or a later event reopens it.
 * updateScrollState feeds the counters, and canScrollVertically and canScrollHorizontally read the
 * four flags. A true flag means that direction is still allowed.
 */
package com.vivo.v5.compat.property;

public final class ScrollLockTracker {
	boolean upLocked = true;
	boolean downLocked = true;
	boolean leftLocked = true;
	boolean rightLocked = true;

	boolean verticalActive;
	boolean horizontalActive;

	/**
	 * Last seen sign on each axis, -1, 0 or 1; it is set back to 0 after reset or a lock.
	 */
	int verticalDirection;
	int horizontalDirection;

	int scrollCount = 0;

	public final boolean canScrollVertically(int direction) {
		return direction < 0 ? upLocked : downLocked;
	}

	public final boolean canScrollHorizontally(int direction) {
		return direction < 0 ? leftLocked : rightLocked;
	}

	public final void reset() {
		scrollCount = 0;

		upLocked = true;
		downLocked = true;
		leftLocked = true;
		rightLocked = true;

		verticalActive = false;
		horizontalActive = false;

		verticalDirection = 0;
		horizontalDirection = 0;
	}

	// After 6 consecutive scroll events in the same direction, scrolling that way is disabled
	public final void updateScrollState(int delta, int direction, boolean horizontal, boolean vertical) {
		if (horizontal) {
			if (!leftLocked || !rightLocked) {
				return;
			}

			// Only the sign matters: a delta of -40 becomes -1, so any leftward magnitude counts
			// the same, while 0 stays 0 and at the sixth call clears rightLocked.
			if (delta < 0) {
				delta = -1;
			}
			else if (delta > 0) {
				delta = 1;
			}

			// A switch from the vertical axis or a flip in sign restarts the run and reopens every
			// direction, so an event on this axis also reopens a direction locked on the vertical
			// axis.
			if (verticalActive || horizontalDirection != delta) {
				scrollCount = 0;
				verticalActive = false;
				horizontalDirection = delta;
				upLocked = true;
				downLocked = true;
				leftLocked = true;
				rightLocked = true;
			}

			horizontalActive = horizontal;
			++scrollCount;
			// Example: six calls with delta -3 count from 1 to 6, clear leftLocked and zero the
			// counters; canScrollHorizontally(-1) then returns false, and further horizontal calls
			// return early at the check above.
			if (scrollCount >= 6) {
				if (delta < 0) {
					leftLocked = false;
				} else {
					rightLocked = false;
				}

				scrollCount = 0;
				verticalActive = false;
				horizontalActive = false;
				verticalDirection = 0;
				horizontalDirection = 0;
			}
		}
		else if (vertical) {
			if (!upLocked || !downLocked) {
				return;
			}

			if (direction < 0) {
				direction = -1;
			}
			else if (direction > 0) {
				direction = 1;
			}

			// Mirrors the horizontal branch, but uses direction rather than delta as the signed
			// input.
			if (horizontalActive || verticalDirection != direction) {
				scrollCount = 0;
				horizontalActive = false;
				verticalDirection = direction;
				upLocked = true;
				downLocked = true;
				leftLocked = true;
				rightLocked = true;
			}

			verticalActive = vertical;
			++scrollCount;
			if (scrollCount >= 6) {
				if (direction < 0) {
					upLocked = false;
				} else {
					downLocked = false;
				}

				scrollCount = 0;
				verticalActive = false;
				horizontalActive = false;
				verticalDirection = 0;
				horizontalDirection = 0;
			}
		}
	}
}
