/*
 * Base class for fragments that load their data lazily, once a view exists and the fragment is
 * visible. onAttach keeps the context, and onCreate registers the fragment on the default
 * EventBus, which onDestroy undoes. onCreateView runs the subclass hook and then asks for the
 * content view. load() is started from two places: setUserVisibleHint, when the view already
 * exists, and onActivityCreated, when the hint is already true. A page can become visible more
 * than once, so load() can run again and has to tolerate repeated calls.
 */
package com.quaralix.diandiandriver.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * BaseFragment
 * <p/>
 * use: 懒加载的Fragment基类：视图已建且对用户可见时调用load()
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach; it stays null until the fragment is attached.
     */
    protected Context mContext;
    protected boolean hasLoad;

    /**
     * Returns the fragment's root view, which onCreateView hands to the framework unchanged.
     */
    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Runs before the content view is created.
     */
    public abstract void onFragmentStart();

    /**
     * Runs each time the fragment is visible with a view, possibly several times over its life.
     */
    public abstract void load();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Swallowing the exception lets subclasses without event handlers still extend this base.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // no @Subscribe method in this fragment
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onFragmentStart();
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    /**
     * A pager page becomes visible here; a fragment outside a pager is visible from the start.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreateView finds no view and is skipped; onActivityCreated
        // then does the load.
        if (isVisibleToUser && getView() != null) load();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment whose hint was already true before its view existed, such as a pager's
        // current page or a plain fragment.
        if (getUserVisibleHint()) load();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
