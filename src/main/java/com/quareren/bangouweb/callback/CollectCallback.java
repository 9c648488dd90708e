/*
 * Single-method callback reporting a list position together with a boolean selection flag.
 */
package com.quareren.bangouweb.callback;

public interface CollectCallback {
    void delCollection(int position,boolean isChoose);
}
