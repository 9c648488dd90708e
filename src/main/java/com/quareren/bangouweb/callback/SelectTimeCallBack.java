/*
 * Single-method callback passing one int position to refreshListData.
 */
package com.quareren.bangouweb.callback;

public interface  SelectTimeCallBack{
    void refreshListData(int position);

}
