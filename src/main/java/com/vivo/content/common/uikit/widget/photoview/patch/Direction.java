package com.vivo.content.common.uikit.widget.photoview.patch;

public class Direction {

}
