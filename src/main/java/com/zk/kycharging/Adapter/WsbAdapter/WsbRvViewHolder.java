/*
 * Item holder whose getView finds a child by id on each call and returns it as the type the caller
 * expects.
 */
package com.zk.kycharging.Adapter.WsbAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 通用ViewHolder
 */
public class WsbRvViewHolder extends RecyclerView.ViewHolder {

    public WsbRvViewHolder(View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }
}
