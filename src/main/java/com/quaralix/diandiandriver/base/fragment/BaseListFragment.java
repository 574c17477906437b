/*
 * Pull-to-refresh list screen built from the base_list_fragment layout, which holds a
 * SwipeRefreshLayout around a RecyclerView. Subclasses supply the layout manager, adapter,
 * presenter and request params. A swipe calls onRefresh, which passes freshly built params to the
 * presenter. The presenter answers through the IListView callbacks: setData fills the adapter and
 * stops the spinner, and the failure callbacks show a Snackbar through showMessage. The
 * ifShowError flag, set through showError, silences the error callbacks.
 */
package com.quaralix.diandiandriver.base.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.base.adapter.BaseListAdapter;
import com.quaralix.diandiandriver.base.common.utils.SnackbarUtil;
import com.quaralix.diandiandriver.base.params.BaseParams;
import com.quaralix.diandiandriver.base.presenter.BaseListPresenter;
import com.quaralix.diandiandriver.base.view.iview.IListView;

import java.util.List;

/**
 * BaseListFragment
 * <p/>
 * use: 下拉刷新的列表Fragment，刷新时重新发送setParams()的参数
 */
public abstract class BaseListFragment extends BaseFragment implements IListView {

    protected SwipeRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected BaseListPresenter presenter;
    protected BaseListAdapter adapter;
    /**
     * Gates the connection-failure, error and response-failure messages; the not-signed-in and
     * no-network messages show regardless.
     */
    private boolean ifShowError = true;

    /**
     * Called on every view creation, because a LayoutManager can be attached to only one
     * RecyclerView at a time.
     */
    @NonNull
    public abstract RecyclerView.LayoutManager setLayoutManager();

    /**
     * Called on every view creation, so a recreated view gets a new, empty adapter.
     */
    public abstract BaseListAdapter setAdapter();

    /**
     * Called only while presenter is null, so the presenter and its state survive a recreated
     * view.
     */
    public abstract BaseListPresenter setPresenter();

    /**
     * Called on every refresh, so each pull sends params built at that moment.
     */
    public abstract BaseParams setParams();

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_list_fragment, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Keeps an existing presenter, for example after the view is destroyed and rebuilt while
        // the fragment lives on.
        if (presenter == null) presenter = setPresenter();
        adapter = setAdapter();
        recyclerView.setLayoutManager(setLayoutManager());
        recyclerView.setAdapter(adapter);
        // Routes the gesture to the overridable onRefresh, so subclasses such as the paged list
        // change what a pull does.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseListFragment.this.onRefresh();
            }
        });
        return view;
    }

    /**
     * The swipe gesture has already started the spinner; setData, onFailure or the presenter's
     * showProgress(false) stops it.
     */
    public void onRefresh() {
        presenter.accessServer(setParams());
    }

    /**
     * Replaces the whole list; the raw List comes straight from the presenter's responseOk.
     */
    public void setData(List data) {
        adapter.setData(data);
        showProgress(false);
    }

    /**
     * A plain list has no pages, so the item count from the presenter is ignored.
     */
    @Override
    public void isNextPage(int size) {
    }

    protected void showMessage(String msg) {
        // An answer can arrive after the view is destroyed; getView() is then null and the message
        // is dropped.
        if (getView() != null) SnackbarUtil.LongSnackbar(getView(), msg).show();
    }

    @Override
    public void onFailure(int code, String msg) {
        showProgress(false);
        // The code and the server text are not shown; the user sees a fixed text saying the server
        // could not be reached.
        if (ifShowError) showMessage("连接服务器失败");
    }

    @Override
    public void responseError(String msg) {
        if (ifShowError) showMessage(msg);
    }

    @Override
    public void responseNoAuth() {
        showMessage("未登录");
    }

    @Override
    public void responseFailure(String msg) {
        if (ifShowError) showMessage(msg);
    }

    @Override
    public void showNetworkError() {
        showMessage("未连接到网络");
    }

    @Override
    public void showError(boolean show) {
        ifShowError = show;
    }

    @Override
    public void showProgress(boolean show) {
        // refreshLayout is null until onCreateContentView runs, and the presenter may call this
        // earlier.
        if (refreshLayout != null) refreshLayout.setRefreshing(show);
    }
}
