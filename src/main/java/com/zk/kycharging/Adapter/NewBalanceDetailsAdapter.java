/*
 * Turns bill records into rows of a recycled list, each showing the creation time, a label chosen
 * from the record's type and subtype, and the changed amount with its sign and colour. The label
 * chain and the amount switch read the same type and subtype codes independently, so a new code
 * needs handling in both.
 */
package com.zk.kycharging.Adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvPureDataAdapter;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvViewHolder;
import com.zk.kycharging.Bean.newversion.BillData;
import com.zk.kycharging.R;

import org.apache.commons.lang3.StringUtils;

public class NewBalanceDetailsAdapter extends WsbRvPureDataAdapter<BillData.DataBean> {
    @Override
    public int getItemLayout(int position) {
        return R.layout.balance_msg;
    }

    /**
     * listItem is reassigned on every bind, so it refers to the row bound most recently.
     */
    SuperTextView listTitle, listItem;

    @Override
    public void onBindViewHolder(@NonNull WsbRvViewHolder holder, int position) {
        BillData.DataBean billData = mDatas.get(position);
        listItem = holder.itemView.findViewById(R.id.listItem);
        listItem.setLeftString(billData.getCreateTime());
        listItem.setLeftBottomTextColor(Color.GRAY);
        //类型  0消费   1充值    2退费    3提现    4 购买卡片  5 其他
        if (billData.getType() == 0 && Integer.valueOf(billData.getMinType()) == 1) {
            listItem.setLeftTopString("扫码充电付款");
        } else if (billData.getType() == 0 && Integer.valueOf(billData.getMinType()) == 2) {
            listItem.setLeftTopString("卡片优惠充电");
        } else if (billData.getType() == 0 && Integer.valueOf(billData.getMinType()) == 3) {
            listItem.setLeftTopString("充电券充电");
        } else if (billData.getType() == 0 && Integer.valueOf(billData.getMinType()) == 4) {
            listItem.setLeftTopString("刷卡充电付款");
        } else if (billData.getType() == 1 && Integer.valueOf(billData.getMinType()) == 11) {
            listItem.setLeftTopString("支付宝充值");
        } else if (billData.getType() == 1 && Integer.valueOf(billData.getMinType()) == 12) {
            listItem.setLeftTopString("微信充值");
        } else if (billData.getType() == 1 && Integer.valueOf(billData.getMinType()) == 13) {
            listItem.setLeftTopString("银联充值");
        } else if (billData.getType() == 1 && Integer.valueOf(billData.getMinType()) == 14) {
            listItem.setLeftTopString("包月转余额");
        } else if (billData.getType() == 2 && Integer.valueOf(billData.getMinType()) == 23) {
            listItem.setLeftTopString("系统余额结转");
        } else if (billData.getType() == 2) {
            listItem.setLeftTopString("充电退费");
        } else if (billData.getType() == 3 && Integer.valueOf(billData.getMinType()) == 31) {
            listItem.setLeftTopString("提现");
        } else if (billData.getType() == 3 && Integer.valueOf(billData.getMinType()) == 32) {
            listItem.setLeftTopString("转物业费");
        } else if (billData.getType() == 4) {
            listItem.setLeftTopString("购买卡片");
        } else if (billData.getType() == 5) {
            listItem.setLeftTopString("其他");
        } else {
            listItem.setLeftTopString("");
        }
        // Only type 1, and type 2 outside subtype 23, get a leading "+". For example, type 1 with
        // a change of 50 gives "+50", while type 2 subtype 23 shows the value unsigned. A type
        // outside 0 to 5 leaves the string empty.
        String money = "";
        switch (billData.getType()) {
            case 0:
                money = "" + billData.getChangeMoney();
                break;
            case 1:
                money = "+" + billData.getChangeMoney();
                break;
            case 2:
                if (Integer.valueOf(billData.getMinType()) == 23) {
                    money = "" + billData.getChangeMoney();
                } else {
                    money = "+" + billData.getChangeMoney();
                }
                break;
            case 3:
                money = "" + billData.getChangeMoney();
                break;
            case 4:
                money = "" + billData.getChangeMoney();
                break;
            case 5:
                money = "" + billData.getChangeMoney();
                break;
        }
        // "+" amounts are blue, the others black (a recycled row must not keep the blue).
        if (StringUtils.contains(money, "+")) {
            listItem.setRightTextColor(Color.parseColor("#0076fe"));
        } else {
            listItem.setRightTextColor(Color.BLACK);
        }
        listItem.setRightString(money);
    }
}
