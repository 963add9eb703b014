package com.bratabex.jby.view;

import android.support.v4.app.Fragment;

/**
 * A page of a ViewPager that loads when the user turns to it: the pager reports visibility through
 * setUserVisibleHint, which is kept in isVisible and, once visible, calls lazyLoad().
 */
public abstract class LazyFragment extends Fragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        lazyLoad();
    }

    protected abstract void lazyLoad();
}
