/*
 * Keeps the Context given to SecurityManager.init; a new holder is created on each init run that
 * gets past the early return.
 */
package com.vivo.content.base.security.api;

import android.content.Context;

class SecurityContextHolder implements BaseSecurityApi {

    private Context context;

    SecurityContextHolder(Context context) {
        this.context = context;
    }
}
