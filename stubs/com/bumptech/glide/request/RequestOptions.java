// Stands in for Glide 4's com.bumptech.glide.request.RequestOptions: the one option the code sets, whether a
// load skips the memory cache.
package com.bumptech.glide.request;

public class RequestOptions {

	private boolean skipMemoryCache;

	public static RequestOptions skipMemoryCacheOf(boolean skipMemoryCache) {
		RequestOptions options = new RequestOptions();
		options.skipMemoryCache = skipMemoryCache;
		return options;
	}

	public boolean isSkipMemoryCacheSet() {
		return skipMemoryCache;
	}
}
