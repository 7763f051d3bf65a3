/* Stand-in for the com.vivo.v5.interfaces SDK class IWebIconDatabase: only the members its callers use. */
package com.vivo.v5.interfaces;

public class IWebIconDatabase {
}
