// Stand-in for the AndroidVideoCache proxy (no registry serves it): no caching, getProxyUrl gives
// back the original URL, which is directly playable.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
