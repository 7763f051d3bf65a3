/* Stand-in for the com.vivo.upgradelibrary.upmode.appdialog SDK class DialogListener: only the members its callers use. */
package com.vivo.upgradelibrary.upmode.appdialog;

public class DialogListener {
}
