/*
 * Reports whether this call came less than the given number of milliseconds after the previous
 * call, using one timestamp shared by all callers.
 */
package com.vivo.video.baselibrary.utils;

public class ClickThrottle {

	private static long lastCallTime;

	/**
	 * 是否在interval间隔内
	 *
	 * @param interval 间隔
	 * @return 是否在interval内重复
	 */
	public static boolean isWithinInterval(final int interval) {
		final long now = System.currentTimeMillis();
		boolean result = now - lastCallTime < interval;
		// The timestamp is updated even when the call is rejected, so steady rapid taps keep being
		// rejected.
		lastCallTime = now;
		return result;
	}
}
