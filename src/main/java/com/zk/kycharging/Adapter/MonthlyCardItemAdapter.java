/*
 * Fills a list view with card records held as JSONObjects, inflating one fresh row per getView
 * call. Each row takes a background from the validity cycle and switches to the history style for
 * status "4" or "5". It also shows the name, number, stations, remaining count and price, and
 * wires two buttons to optional listeners that receive the row position. setData refills the list
 * that getView reads and then notifies the adapter.
 */
package com.zk.kycharging.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.R;

import java.util.ArrayList;
import java.util.List;

public class MonthlyCardItemAdapter extends ArrayAdapter<JSONObject> {
    /**
     * The constructor sets this to the caller's list, the same instance passed to super, so
     * changes made through this field change what the adapter displays.
     */
    List<JSONObject> objects = new ArrayList<>();
    Context context;

    public MonthlyCardItemAdapter(Context context, int resource, List<JSONObject> objects) {
        super(context, resource, objects);
        this.objects = objects;
        this.context = context;
    }

    int key = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JSONObject data = objects.get(position);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.my_monthly_card_list_item, parent, false);
        SuperTextView card_info = view.findViewById(R.id.card_info);
        TextView timeTitle = view.findViewById(R.id.timeTitle);
        Button button = view.findViewById(R.id.monthly_card_buy_bnt);
        // getIntValue yields 0 for an absent field, so a missing cycle gets the second background;
        // a cycle of 90 or more, e.g. 90, picks the first.
        if (data.getIntValue("validCycle") >= 90) {
            card_info.setSBackground(context.getResources().getDrawable(R.mipmap.jika));
        } else {
            card_info.setSBackground(context.getResources().getDrawable(R.mipmap.monthly_card_bg_3x));
        }
        // Status "4" or "5" marks a history card, which sets the title, the greyed background and
        // the button text. The late overlay keeps the visibility the freshly inflated layout gives
        // it.
        if ("5".equals(data.getString("status")) || "4".equals(data.getString("status"))) {
            timeTitle.setText("历史卡片");
            card_info.setBackgroundResource(R.mipmap.menthly_card_bg_late_3x);
            button.setText("重新开通");
        } else {
            timeTitle.setVisibility(View.GONE);
            view.findViewById(R.id.late_bg).setVisibility(View.GONE);
        }
        card_info.setLeftTopString(data.getString("cardName"));
        card_info.setLeftString(data.getString("cardNo"));
        card_info.setLeftBottomString("使用地点：" + data.getString("stations"));
        // A remaining count of "-1" shows as unlimited; any other value is shown after the
        // remaining label as given.
        if ("-1".equals(data.getString("remainderNum"))) {
            card_info.setRightString("不限次数");
        } else {
            card_info.setRightString("剩余次数：" + data.getString("remainderNum"));
        }
        card_info.setRightTopString("￥" + data.getString("payMoney"));
        // Both listeners capture the position this row was built for and do nothing until the
        // matching setter has supplied a listener.
        view.findViewById(R.id.monthly_card_usage_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClick != null) {
                    onItemAddClick.onItemClick(position);
                }
            }
        });
        view.findViewById(R.id.monthly_card_buy_bnt).setOnClickListener((v -> {
            if (onRepriceClickListenner != null) {
                onRepriceClickListenner.onItemRepriceClick(position);
            }
        }));
        return view;
    }

    public void setData(List<JSONObject> objects) {
        // copy first: the adapter's backing list is this.objects, and the caller may pass that same list
        List<JSONObject> newObjects = objects == null ? new ArrayList<>() : new ArrayList<>(objects);
        // A null argument leaves the list empty, and notifyDataSetChanged makes the list redraw
        // from the new contents.
        this.objects.clear();
        this.objects.addAll(newObjects);
        notifyDataSetChanged();
    }


    com.zk.kycharging.Adapter.MonthlyCardItemAdapter.OnAddClickListener onItemAddClick;

    public interface OnAddClickListener {
        void onItemClick(int position);
    }

    public void setOnAddClickListener(com.zk.kycharging.Adapter.MonthlyCardItemAdapter.OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }

    com.zk.kycharging.Adapter.MonthlyCardItemAdapter.OnRepriceClickListenner onRepriceClickListenner;

    public interface OnRepriceClickListenner {
        void onItemRepriceClick(int position);
    }

    public void setOnRepriceClickListenner(com.zk.kycharging.Adapter.MonthlyCardItemAdapter.OnRepriceClickListenner onRepriceClickListenner) {
        this.onRepriceClickListenner = onRepriceClickListenner;
    }
}
