/*
 * Single-method callback passing one int position to changeLayout.
 */
package com.quareren.bangouweb.callback;

public interface StoreLeftCallBack {
    void changeLayout(int position);
}
