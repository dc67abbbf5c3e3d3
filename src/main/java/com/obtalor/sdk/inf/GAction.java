/*
 * One-method callback delivering a single result of type T.
 */
package com.obtalor.sdk.inf;

public interface GAction<T> {

    void onResult(T data);
}
