/*
 * Callback interface with a single no-argument, no-result method, refreshMoney.
 */
package com.quareren.bangouweb.callback;

public interface ProductCallBack {
    void refreshMoney();

}
