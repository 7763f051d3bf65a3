/*
 * Adds nothing to RefreshFlags; PullRefreshConfig implements it to answer those flags.
 */
package com.vivo.video.online;

public interface RefreshFlagsSource extends RefreshFlags{
}
