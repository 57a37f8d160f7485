/*
 * One-method callback through which asynchronous SDK calls hand back their result.
 */
package com.lh.sdk.core.callback;

public interface SdkResult<T> {
    void onResult(T result);
}
