// Stand-in for the crop view library's load callback, which no registry here serves.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    void onSuccess();

    void onError();
}
