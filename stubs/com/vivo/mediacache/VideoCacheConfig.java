/* Stand-in for the com.vivo.mediacache SDK class VideoCacheConfig: only the members its callers use. */
package com.vivo.mediacache;

public class VideoCacheConfig {
}
