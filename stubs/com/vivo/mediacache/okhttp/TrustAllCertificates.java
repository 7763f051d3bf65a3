// p12-generated
/* Stand-in for the com.vivo.mediacache.okhttp SDK class TrustAllCertificates: only the members its callers use. */
package com.vivo.mediacache.okhttp;

public class TrustAllCertificates {
}
