// Stand-in for OkGo 3's com.lzy.okgo.cache.CacheMode: how a request uses the response cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Follows the network only (this stand-in keeps no HTTP-protocol cache). */
    DEFAULT,
    /** Neither reads nor writes the cache. */
    NO_CACHE,
    /** Asks the network; on failure answers from the cache if it holds the key. */
    REQUEST_FAILED_READ_CACHE,
    /** Answers from the cache if it holds the key, else asks the network. */
    IF_NONE_CACHE_REQUEST,
    /** Answers from the cache first (if it holds the key), then from the network. */
    FIRST_CACHE_THEN_REQUEST
}
