/*
 * Adds no methods of its own; LongVideoServiceProxy implements this type on top of
 * LongVideoService.
 */
package com.vivo.video.online.service;

public interface ExtendedLongVideoService extends LongVideoService {
}
