/*
 * Has an empty body, so a set answer keeps no fields here.
 */
package com.vivo.video.online.like.network.output;

public class LikeSetOutput {
}
