/*
 * Builds the argument Bundle for follow fragments, storing the container view id under one fixed
 * key.
 */
package com.vivo.browser.ui.module.follow.base;

import android.os.Bundle;

public abstract class FollowFragmentArgs {
    public static Bundle createArguments(int containerId){
        Bundle bundle = new Bundle();
        bundle.putInt(INT_CONTAINER_ID_KEY, containerId);
        return bundle;
    }

    private static final String INT_CONTAINER_ID_KEY = "IFollowFragmentInterface.container.id";
}
