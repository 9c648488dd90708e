package com.quareren.bangouweb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.quareren.bangouweb.R;

/**
 * PullToRefreshScrollView whose refreshable view is a MyScrollView with id myScrollView, so the
 * view that scrolls is the one HomeFragment binds and listens to for its sticky bars.
 */
public class PullToRefreshMyScrollView extends PullToRefreshScrollView {

    public PullToRefreshMyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        MyScrollView scrollView = new MyScrollView(context, attrs);
        scrollView.setId(R.id.myScrollView);
        return scrollView;
    }
}
