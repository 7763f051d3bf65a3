/*
 * Checked exception carrying no message or cause; it has only a no-argument constructor.
 */
package com.vivo.adsdk.common.error;

public class AdException extends Exception{

    public AdException() {
        super();
    }
}
