/*
 * Lists message rows, or one placeholder row when mDatas is null or empty. getItemCount then
 * reports 1 so RecyclerView still asks for a row, getItemViewType marks it 123, getItemLayout
 * picks the empty layout for that type, and onBindViewHolder leaves it unfilled. Real rows (type
 * 100) get a title from TITLES by message type, the creation time, and a body that text() builds
 * from the row's parsed JSON content.
 */
package com.zk.kycharging.Adapter.RvAdapter;

import android.support.annotation.NonNull;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvPureDataAdapter;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvViewHolder;
import com.zk.kycharging.Bean.newversion.MessageQRBack;
import com.zk.kycharging.Bean.newversion.MyMessageContent;
import com.zk.kycharging.R;

/**
 * System messages: a row's content is the JSON of a MyMessageContent, and its type picks the
 * title and the text MyMessageContent builds. No rows (or none loaded yet) shows the empty row.
 */
public class MessageQrAdapter extends WsbRvPureDataAdapter<MessageQRBack.DataBean.RowsBean> {
    /**
     * Indexed by message type; index 0 is the fallback title, so the array length (11) sets which
     * types have their own title.
     */
    private static final String[] TITLES = {"系统消息", "充电开始", "充电结束", "提前结束充电", "充电失败",
            "余额充值", "余额退款", "月卡通知", "充电保护复电", "充电保护停电", "余额结转"};

    @Override
    public int getItemViewType(int position) {
        return mDatas == null || mDatas.isEmpty() ? 123 : 100;
    }

    @Override
    public int getItemCount() {
        // Overrides the parent's 0 for empty data, so the placeholder row gets its single slot.
        return mDatas == null || mDatas.isEmpty() ? 1 : mDatas.size();
    }

    @Override
    public int getItemLayout(int viewType) {
        return viewType == 123 ? R.layout.item_messageempty : R.layout.item_message_qr;
    }

    @Override
    public void onBindViewHolder(@NonNull WsbRvViewHolder holder, int position) {
        if (getItemViewType(position) == 123) {
            holder.itemView.setOnClickListener(null); // the empty row is not a message
            return;
        }
        MessageQRBack.DataBean.RowsBean row = mDatas.get(position);
        // Types outside 1..10 (0, negative, or 11 and up) fall back to TITLES[0]; for example,
        // type 12 gives TITLES[0] here and the remark text in text().
        int type = row.getType();
        ((TextView) holder.getView(R.id.msg_title)).setText(TITLES[type > 0 && type < TITLES.length ? type : 0]);
        ((TextView) holder.getView(R.id.msg_time)).setText(row.getCreateTime());
        ((TextView) holder.getView(R.id.msg_content)).setText(text(row));
    }

    /**
     * A null content is parsed as "{}", so Gson returns an instance with every field unset instead
     * of null. Types 1 to 4 pass the row's plugNo to their getter, types 5 to 10 use the content
     * alone, and any other type shows the remark.
     */
    static String text(MessageQRBack.DataBean.RowsBean row) {
        MyMessageContent c = new Gson().fromJson(row.getContent() == null ? "{}" : row.getContent(), MyMessageContent.class);
        switch (row.getType()) {
            case 1:
                return c.getChargingStart(row.getPlugNo());
            case 2:
                return c.getChargingEnd(row.getPlugNo());
            case 3:
                return c.getTiqianChargingEnd(row.getPlugNo());
            case 4:
                return c.getChargingFail(row.getPlugNo());
            case 5:
                return c.getMoneyCharging();
            case 6:
                return c.getMoneyReimburse();
            case 7:
                return c.getMothlyCard();
            case 8:
                return c.getContinueMsg();
            case 9:
                return c.gettiqian();
            case 10:
                return c.getbalanceMsg();
            default:
                return c.getRemark();
        }
    }
}
