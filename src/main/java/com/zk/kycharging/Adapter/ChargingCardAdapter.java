/*
 * Binds each charging card record to a row in one fixed layout, turning its numeric codes into a
 * title, a status label and a background image; the base adapter supplies the data list read by
 * position.
 */
package com.zk.kycharging.Adapter;

import android.support.annotation.NonNull;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zk.kycharging.Adapter.WsbAdapter.WsbRvPureDataAdapter;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvViewHolder;
import com.zk.kycharging.Bean.newversion.MyChargingCard;
import com.zk.kycharging.R;

public class ChargingCardAdapter extends WsbRvPureDataAdapter<MyChargingCard.DataBean> {
    @Override
    public int getItemLayout(int position) {
        return R.layout.chargingcard_item;
    }

    @Override
    public void onBindViewHolder(@NonNull WsbRvViewHolder holder, int position) {
        TextView title=holder.itemView.findViewById(R.id.title);
        TextView icnumber=holder.itemView.findViewById(R.id.icnumber);
        TextView status=holder.itemView.findViewById(R.id.status);
        RelativeLayout bg=holder.itemView.findViewById(R.id.bg_rl);
        MyChargingCard.DataBean dataBean=mDatas.get(position);
        // Card type 1 shows the IC charging card label; any other value, including an unexpected
        // code, falls to the savings card label.
        title.setText(dataBean.getCardType()==1?"充电IC卡":"储蓄卡");
        icnumber.setText(dataBean.getCardNo());
        // Use state 2 reads as frozen and 3 as cancelled, and any other value reads as in use; the
        // same two codes pick the greyed background on the next line.
        status.setText(dataBean.getIsUse()==2?"已冻结":dataBean.getIsUse()==3?"已注销":"使用中");
        bg.setBackground(dataBean.getIsUse()==2||dataBean.getIsUse()==3?holder.itemView.getResources().getDrawable(R.mipmap.iccard_bg_no)
                :holder.itemView.getResources().getDrawable(R.mipmap.iccard_bg_yes));
    }
}
