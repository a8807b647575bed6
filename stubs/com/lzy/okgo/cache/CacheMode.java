// Stand-in for OkGo's cache modes (see com.lzy.okgo.OkGo); the app asks only for NO_CACHE, and this
// stand-in keeps no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
