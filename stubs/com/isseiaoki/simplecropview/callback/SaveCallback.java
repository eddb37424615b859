// Stand-in for the crop view library's save callback, which no registry here serves. The app
// saves nothing through the crop view (it passes null), so the type has no members.
package com.isseiaoki.simplecropview.callback;

public interface SaveCallback {
}
