/*
 * Plain mutable pair of a name and an integer code.
 */
package com.vivo.video.baselibrary.lifecycle;

public class ItemInfo {

    public String name;

    public int code;

}
