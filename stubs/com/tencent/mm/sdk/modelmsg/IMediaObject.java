/* Stand-in for the WeChat SDK's shared-content marker. */
package com.tencent.mm.sdk.modelmsg;

public interface IMediaObject {
}
