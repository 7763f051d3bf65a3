/*
 * A single yes-or-no check that the implementer supplies.
 */
package com.vivo.video.player;

public interface PlayerCondition {
    boolean check();
}
