package com.quareren.bangouweb.callback;

public interface StoreRightCallBack {
    void productAdd(int money,String productId);
    void productUpdata(int money, String productId,String isAdd);
    void productCut(int money,String productId);
}
