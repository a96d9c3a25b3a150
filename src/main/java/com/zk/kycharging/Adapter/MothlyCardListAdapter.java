/*
 * Binds card records, held as JSONObjects, to recycled RecyclerView rows in one fixed layout. Each
 * row takes a background from the validity cycle and is styled as a history card for status "4" or
 * "5". Two button clicks go to optional listeners along with the row position. Because rows are
 * reused, each branch sets both text and visibility. firstLate scans the earlier entries so the
 * history title appears once, above the first expired card.
 */
package com.zk.kycharging.Adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvPureDataAdapter;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvViewHolder;
import com.zk.kycharging.R;

public class MothlyCardListAdapter extends WsbRvPureDataAdapter<JSONObject> {
    @Override
    public void onBindViewHolder(@NonNull WsbRvViewHolder holder, int position) {
        JSONObject data = mDatas.get(position);
        SuperTextView card_info = holder.getView(R.id.card_info);
        TextView timeTitle = holder.getView(R.id.timeTitle);
        Button button = holder.getView(R.id.monthly_card_buy_bnt);
        // A cycle of 90 or more, e.g. 180, chooses the first background; below that, e.g. 30, the
        // second.
        if (data.getIntValue("validCycle") >= 90) {
            card_info.setSBackground(holder.itemView.getResources().getDrawable(R.mipmap.jika));
        } else {
            card_info.setSBackground(holder.itemView.getResources().getDrawable(R.mipmap.cardbg));
        }
        if ("5".equals(data.getString("status")) || "4".equals(data.getString("status"))) {
            // only the first expired card shows the section title
            if (firstLate(position)) {
                timeTitle.setText("历史卡片");
                timeTitle.setVisibility(View.VISIBLE);
            } else {
                timeTitle.setVisibility(View.GONE);
            }
            // The overlay and button text are set in both branches because a recycled row may
            // still hold the other state.
            holder.itemView.findViewById(R.id.late_bg).setVisibility(View.VISIBLE);
            card_info.setBackgroundResource(R.mipmap.menthly_card_bg_late_3x);
            button.setText("再次开通");
        } else {
            timeTitle.setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.late_bg).setVisibility(View.GONE);
            button.setText("续费");
        }
        card_info.setLeftTopString(data.getString("cardName"));
        card_info.setLeftString(data.getString("cardNo"));
        card_info.setLeftBottomString("使用地点：" + data.getString("stations"));
        if ("-1".equals(data.getString("remainderNum"))) {
            card_info.setRightString("不限次数");
        } else {
            card_info.setRightString("剩余次数：" + data.getString("remainderNum"));
        }
        card_info.setRightTopString("￥" + data.getString("payMoney"));
        // Listeners are reassigned on every bind, replacing those set for a previous item, and
        // capture the position passed to this bind.
        holder.itemView.findViewById(R.id.monthly_card_usage_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemAddClick != null) {
                    onItemAddClick.onItemClick(position);
                }
            }
        });
        holder.itemView.findViewById(R.id.monthly_card_buy_bnt).setOnClickListener((v -> {
            if (onRepriceClickListenner != null) {
                onRepriceClickListenner.onItemRepriceClick(position);
            }
        }));
    }

    /**
     * True when no row before position is expired (status "4" or "5").
     */
    private boolean firstLate(int position) {
        // Each bind rereads all entries before its position, so the cost grows with position; at
        // position 0 the loop is empty and the result is true.
        for (int i = 0; i < position; i++) {
            String status = mDatas.get(i).getString("status");
            if ("5".equals(status) || "4".equals(status)) {
                return false;
            }
        }
        return true;
    }

    OnAddClickListener onItemAddClick;

    public interface OnAddClickListener {
        void onItemClick(int position);
    }

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }

    OnRepriceClickListenner onRepriceClickListenner;

    public interface OnRepriceClickListenner {
        void onItemRepriceClick(int position);
    }

    public void setOnRepriceClickListenner(OnRepriceClickListenner onRepriceClickListenner) {
        this.onRepriceClickListenner = onRepriceClickListenner;
    }

    @Override
    public int getItemLayout(int position) {
        return R.layout.my_monthly_card_list_item;
    }
}
