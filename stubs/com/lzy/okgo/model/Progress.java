// Stand-in for OkGo's download progress (see com.lzy.okgo.OkGo): bytes received so far, the total
// (-1 when the server does not say) and the fraction done.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize = -1;
    public float fraction;
}
