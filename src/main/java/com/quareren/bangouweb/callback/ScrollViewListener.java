/*
 * Listener receiving a MyScrollView plus its new and old x and y values.
 */
package com.quareren.bangouweb.callback;

import com.quareren.bangouweb.view.MyScrollView;

/**
 * 类的描述：滚动监听
 */

public interface ScrollViewListener {
    void onScrollChanged(MyScrollView scrollView,
                                    int x, int y, int oldx, int oldy);
}
