package com.vivo.content.common.uikit.widget.photoview;

public interface OnMatrixChangedListener {
}
