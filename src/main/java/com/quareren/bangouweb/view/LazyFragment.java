package com.quareren.bangouweb.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * ViewPager 中的懒加载 Fragment：页面对用户可见、已添加到 Activity 且视图已创建时调用 lazyLoad()
 */
public abstract class LazyFragment extends Fragment {

    private boolean isViewCreated = false;

    /**
     * ViewPager 可能在视图创建之前（甚至 Fragment 添加之前）就标记页面可见，
     * 那时不加载，等 onActivityCreated 再加载。
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isViewCreated && isAdded()) {
            lazyLoad();
        }
    }

    /** 在子类的 onCreateView/onViewCreated 之后运行，视图和数据列表都已就绪 */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewCreated = true;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        isViewCreated = false;
        super.onDestroyView();
    }

    protected abstract void lazyLoad();
}
