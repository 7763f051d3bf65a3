/* Stand-in for the com.vivo.playersdk.model SDK class MediaTrackInfo: only the members its callers use. */
package com.vivo.playersdk.model;

public class MediaTrackInfo {
}
