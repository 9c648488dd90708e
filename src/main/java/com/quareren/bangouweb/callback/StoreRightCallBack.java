/*
 * Three position-based callbacks, each with a num string; productUpdata also receives a classid.
 */
package com.quareren.bangouweb.callback;

public interface StoreRightCallBack {
    void productAdd(int position,String num);
    void productUpdata(int position, String classid,String num);
    void productCut(int position,String num);
}
