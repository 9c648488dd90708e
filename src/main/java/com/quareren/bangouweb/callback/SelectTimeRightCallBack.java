/*
 * Single-method callback passing a day position and a time string.
 */
package com.quareren.bangouweb.callback;

public interface SelectTimeRightCallBack {
    void refreshListData(int dayPosition,String time);
}
