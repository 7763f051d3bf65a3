// p12-generated
/* Stand-in for the com.vivo.playersdk.player.impl SDK class ExoPlayerImpl: only the members its callers use. */
package com.vivo.playersdk.player.impl;

public class ExoPlayerImpl extends com.vivo.playersdk.player.base.BasePlayerImpl {
}
