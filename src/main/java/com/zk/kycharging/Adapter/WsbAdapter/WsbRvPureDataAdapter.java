package com.zk.kycharging.Adapter.WsbAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带数据列表的通用适配器。mDatas stays null until data is set.
 */
public abstract class WsbRvPureDataAdapter<T> extends WsbRvPureAdapter {

    protected List<T> mDatas;

    public void setDatas(List<T> datas) {
        setDatas(datas, true);
    }

    /**
     * isRefresh replaces the data with a copy of datas (callers later change and re-pass their own
     * list); otherwise datas is appended.
     */
    public void setDatas(List<T> datas, boolean isRefresh) {
        if (isRefresh || mDatas == null) {
            mDatas = datas == null ? null : new ArrayList<>(datas);
        } else if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
