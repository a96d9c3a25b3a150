/*
 * Shows strings as tags in a flow layout, using the same tag layout and TextView as
 * FlowTagAdapter; the TextView is the holder and convert sets its text to the item.
 */
package com.zk.kycharging.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;
import com.zk.kycharging.R;

public class MoneyChargingAdapter extends BaseTagAdapter<String, TextView> {

    public MoneyChargingAdapter(Context context) {
        super(context);
    }

    @Override
    protected TextView newViewHolder(View itemView) {
        return itemView.findViewById(R.id.tv_tag);
    }

    @Override
    protected void convert(TextView holder, String item, int position) {
        holder.setText(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.money_charging_adapter_item_tag;
    }
}
