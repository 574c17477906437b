/*
 * Paged list on top of the pull-to-refresh list. onRefresh asks the presenter for page 1, and the
 * scroll listener asks for the next page when the list reaches the bottom, but only while more
 * pages are expected and no request is running. The fragment's pageParams is the same object the
 * presenter stores in refresh() and changes with setPage. getPage() therefore always shows the
 * page of the latest answer, and setData uses it to replace or append the data. isNextPage sets
 * hasNextPage from the page size, and showProgress(false) clears isLoading.
 */
package com.quaralix.diandiandriver.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralix.diandiandriver.base.params.BasePageParams;
import com.quaralix.diandiandriver.base.presenter.BasePagePresenter;

import java.util.List;

/**
 * BasePageFragment
 * <p/>
 * use: 分页列表：刷新取第一页，滑到底部时取下一页，直到某页不满
 */
public abstract class BasePageFragment extends BaseListFragment {

    private BasePageParams pageParams;
    /**
     * False until the first answer reports a full page, so scrolling before that fetches nothing.
     */
    private boolean hasNextPage;
    /**
     * Guards against the bursts of onScrolled calls while a request runs, which would otherwise
     * each start a new request.
     */
    private boolean isLoading;

    @Override
    public abstract BasePagePresenter setPresenter();

    @Override
    public abstract BasePageParams setParams();

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateContentView(inflater, container, savedInstanceState);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list can't move further down, that is,
                // at its bottom.
                if (hasNextPage && !isLoading && !recyclerView.canScrollVertically(1)) {
                    isLoading = true;
                    ((BasePagePresenter) presenter).loading();
                }
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // The presenter keeps this same object and sets its page, so the fragment sees every page
        // change.
        pageParams = setParams();
        isLoading = true;
        ((BasePagePresenter) presenter).refresh(pageParams);
    }

    /**
     * onRefresh must have run first, because the presenter's params are set only in refresh();
     * index 1 replaces the list, any other page appends.
     */
    public void onRefreshIndexPage(int pageIndex) {
        isLoading = true;
        ((BasePagePresenter) presenter).refreshIndexPage(pageIndex);
    }

    @Override
    public void setData(List data) {
        // Example: after refresh the page is 1 and the list is replaced; after two loading() calls
        // the page is 3 and the items are appended.
        if (pageParams.getPage() == 1) adapter.setData(data);
        else adapter.addData(data);
        showProgress(false);
    }

    @Override
    public void isNextPage(int size) {
        // Example: with count 10, an answer of 10 items allows another page and 7 items ends
        // paging; with count 0, every answer counts as full.
        hasNextPage = size >= pageParams.getCount();
    }

    /**
     * Every answer, good or bad, ends with showProgress(false).
     */
    @Override
    public void showProgress(boolean show) {
        // Clearing the flag here covers success and failure alike, so the scroll listener can fire
        // again.
        if (!show) isLoading = false;
        super.showProgress(show);
    }
}
