/*
 * Shows, page by page, the lines of one line type in the current city and lets the user choose
 * one. newInstance stores the type, setParams sends it with cityCode() to ZhuanXianPresenter,
 * which loads TraverBean pages. TraverAdapter receives this fragment and the traver_choose label,
 * and onTraverClick handles a chosen bean.
 */
package com.quaralix.diandiandriver.traver.fragment;

import com.quaralix.diandiandriver.R;
import com.quaralix.diandiandriver.base.adapter.BaseListAdapter;
import com.quaralix.diandiandriver.base.params.BasePageParams;
import com.quaralix.diandiandriver.base.presenter.BasePagePresenter;
import com.quaralix.diandiandriver.traver.adapter.TraverAdapter;
import com.quaralix.diandiandriver.traver.bean.TraverBean;
import com.quaralix.diandiandriver.traver.params.TraverParams;
import com.quaralix.diandiandriver.traver.params.ZhuanXianPeerParams;
import com.quaralix.diandiandriver.traver.presenter.ZhuanXianPeerPresenter;
import com.quaralix.diandiandriver.traver.presenter.ZhuanXianPresenter;

import java.math.BigDecimal;

/**
 * 所在城市的专线（按专线类型），点击选择
 */
public class ZhuanXianPageFragment extends TraverPageFragment {

    public static ZhuanXianPageFragment newInstance(int type) {
        return withType(new ZhuanXianPageFragment(), type);
    }

    @Override
    public BaseListAdapter setAdapter() {
        return new TraverAdapter(R.string.traver_choose, this);
    }

    @Override
    public BasePagePresenter setPresenter() {
        return new ZhuanXianPresenter(this, TraverBean.class);
    }

    @Override
    public BasePageParams setParams() {
        return new TraverParams(1, 5, new BigDecimal(type), null, cityCode(), null);
    }

    @Override
    public void onTraverClick(int viewId, TraverBean traverBean) {
        // The peer presenter is made on the first click and reused for every later click, so each
        // click sends one request carrying the clicked bean's id.
        if (peerPresenter == null) peerPresenter = new ZhuanXianPeerPresenter(this);
        peerPresenter.accessServer(new ZhuanXianPeerParams(traverBean.getId()));
    }
}
