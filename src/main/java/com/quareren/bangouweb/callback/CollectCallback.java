package com.quareren.bangouweb.callback;

public interface CollectCallback {
    void delCollection(int data,boolean isChoose);
}
