/* Stand-in for the com.vivo.analytics SDK class DataExpiration: only the members its callers use. */
package com.vivo.analytics;

public class DataExpiration {
}
