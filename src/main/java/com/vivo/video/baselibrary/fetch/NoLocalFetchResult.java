/*
 * FetchResult with Void as the local type, created by NoLocalFetchRepository for each fetch.
 */
package com.vivo.video.baselibrary.fetch;

public class NoLocalFetchResult<NetResultType> extends FetchResult<NetResultType, Void> {
}
