/*
 * Mutable box around one int, so every holder sharer sees updates.
 */
package com.vivo.video.online;

public class IntValueHolder {
    public int value;
    public IntValueHolder(int value){
        this.value = value;
    }
}
