/*
 * Callback through which an item reports that its view finished loading.
 */
package com.vivo.content.common.picturemode;

import android.view.View;

interface ItemViewListener {

	void onViewReady(View view);
}
