/* Stand-in for the com.vivo.v5.webkit SDK class ClientCertRequest: only the members its callers use. */
package com.vivo.v5.webkit;

public class ClientCertRequest {
}
