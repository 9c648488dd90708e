/*
 * Single-method callback that hands its implementer one int position.
 */
package com.quareren.bangouweb.callback;

/**
 * 类的描述：orderFragment左右滑动监听
 */

public interface ScrollCallBack {
    void refresh(int position);
}
