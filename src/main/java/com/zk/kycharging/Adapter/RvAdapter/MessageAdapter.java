/*
 * Binds message records, held as fastjson objects, into a RecyclerView. Each record becomes either
 * a section title or a charging-order entry, and a single empty-state row stands in when no data
 * list is set. For entries, the chargeStatus, orderType and feeType fields choose the icon and the
 * summary text. Tapping a row posts its order id and type, with the stored user's signature, to
 * the order-record endpoint. The parsed response then opens the in-progress screen or the finished
 * screen.
 */
package com.zk.kycharging.Adapter.RvAdapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvPureDataAdapter;
import com.zk.kycharging.Adapter.WsbAdapter.WsbRvViewHolder;
import com.zk.kycharging.Bean.newversion.ChargeDetails;
import com.zk.kycharging.Bean.newversion.ChargeDetailsFinish;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.Charing.ChargingEndActivity;
import com.zk.kycharging.moudle.Charing.ChargingNowActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Each element of mDatas, which is declared in the base adapter, is one record, and its fields are
 * read by key during binding and on tap.
 */
public class MessageAdapter extends WsbRvPureDataAdapter<JSONObject> {
    /**
     * These fields are reassigned on every bind, so they only ever point at the views of the row
     * bound most recently; each bind fetches them from the holder before use.
     */
    SuperTextView listItem;
    SuperTextView listTitle;

    @Override
    public int getItemViewType(int position) {
        // A null list gives type 123, which selects the empty layout; any list, even an empty one,
        // gives 100.
        if (mDatas == null) {
            return 123;
        }else {
            return 100;
        }
    }

    @Override
    public int getItemCount() {
        // A null list still yields one row so the empty-state layout can appear, while an empty
        // non-null list yields zero rows and shows nothing.
        if (mDatas != null) {
            return mDatas.size();
        } else {
            return 1;
        }
    }

    /**
     * Rewrites "yyyy-MM-dd HH:mm:ss" text into the year/month/day-labelled pattern with the same
     * time; when parsing fails the exception is swallowed and null is returned.
     */
    private static String StringToDate(String dateStr) {
        String value = null;
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf.parse(dateStr);
            // The variable is reused for the output pattern only after the input has been parsed
            // with the first one.
            sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            value = sdf.format(date);
        } catch (ParseException e) {
        }
        return value;
    }

    @Override
    public int getItemLayout(int viewType) {
        // These view-type values must stay in step with getItemViewType.
        if (viewType==123){
            return R.layout.item_messageempty;
        }else
            return R.layout.messagecontent;
    }

    @Override
    public void onBindViewHolder(@NonNull WsbRvViewHolder holder, int position) {
        // With a null list the only row is the static empty layout, so nothing is bound.
        if (mDatas != null) {
            JSONObject object = mDatas.get(position);
        listItem = holder.getView(R.id.listItem);
        listTitle = holder.getView(R.id.listTitle);
            // A non-blank labelFlag marks a section header: only the title view is shown and the
            // flag itself is its text.
            if (StringUtils.isNotBlank(object.getString("labelFlag"))) {
                listItem.setVisibility(View.GONE);
                listTitle.setVisibility(View.VISIBLE);
                listTitle.setLeftString(object.getString("labelFlag"));
            } else {
                listItem.setVisibility(View.VISIBLE);
                listTitle.setVisibility(View.GONE);
                // time is null when createTime does not parse.
                String time = StringToDate(object.getString("createTime"));
                listItem.setLeftTopString(time);
                // 0 and 1: charging started, 2: charging finished; other statuses show no details
                int CHARGESTATUS = -1;
                // chargeStatus must be present, because switching on a null String throws
                // NullPointerException; for example "4" maps to 1 and takes the charging-started
                // branch.
                switch (object.getString("chargeStatus")) {
                    case "1":
                        CHARGESTATUS = 0;
                        break;
                    case "2":
                        CHARGESTATUS = 2;
                        break;
                    case "4":
                        CHARGESTATUS = 1;
                        break;
                }
                switch (CHARGESTATUS) {
                    case 0:
                    case 1:
                        listItem.setLeftTopString(time);
                        listItem.setLeftIcon(R.mipmap.chargestart3x);
                        // Order type "2" always shows a preset duration. Otherwise feeType "3"
                        // shows the preset energy (preElectricity) instead of the duration, and
                        // both show the preset money.
                        if ("2".equals(object.getString("orderType"))){
                            listItem.setLeftBottomString("预充时长 " + object.getString("chargeTime") + "分钟" + " | 预充金额" + object.getString("money") + "元");
                        }else {
                            if ("3".equals(object.getString("feeType"))) {
                                listItem.setLeftBottomString("预充电量 " + object.getString("preElectricity") + "度" + " | 预充金额" + object.getString("money") + "元");
                            } else {
                                listItem.setLeftBottomString("预充时长 " + object.getString("chargeTime") + "分钟" + " | 预充金额" + object.getString("money") + "元");
                            }
                        }
                        listItem.setLeftBottomTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorTextBLack));
                        break;
                    // Finished orders show the actual values (factChargeTime or electricity, plus
                    // factMoney) rather than the preset ones.
                    case 2:
                        listItem.setLeftIcon(R.mipmap.chargefinish3x);
                        if ("2".equals(object.getString("orderType"))){
                            listItem.setLeftBottomString("充电时长 " + object.getString("factChargeTime") + "分钟" + " | 消费金额 " + object.getString("factMoney") + "元");
                        }else {
                            if ("3".equals(object.getString("feeType"))) {
                                listItem.setLeftBottomString("充电电量 " + object.getString("electricity") + "度" + " |消费金额" + object.getString("factMoney") + "元");
                            } else {
                                listItem.setLeftBottomString("充电时长 " + object.getString("factChargeTime") + "分钟" + " | 消费金额 " + object.getString("factMoney") + "元");
                            }
                        }
                        listItem.setLeftBottomTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorTextBLack));
                        break;
                }
            }
            // The listener captures this row's record, so a tap queries the order bound here; it
            // is attached to listItem on header rows too, where that view is hidden.
            listItem.setOnSuperTextViewClickListener((SuperTextView superTextView) -> {
                Map<String, String> parms = new HashMap<>();
                GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(holder.itemView.getContext());
                // The same record id is sent under both orderId and id.
                parms.put("orderId", object.getString("id"));
                parms.put("id", object.getString("id"));
                parms.put("orderType", object.getString("orderType"));
                // The user's signature from GreenDaoManager goes as the last argument, and the
                // callback below handles the reply.
                HttpUtil.getInstance().httpPostHeaders("https://charging.example/chargingApi/charge-order/orderCharging/findByIdForOrderChargingRecord", parms, new HttpUtil.ResultCallback() {
                    @Override
                    public void onError(String eString) {
                        Toast.makeText(holder.itemView.getContext(), eString, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String jsonResult) {
                        // An empty body shows a network-error toast and stops before any screen is
                        // opened.
                        if (TextUtils.isEmpty(jsonResult)) {
                            Toast.makeText(holder.itemView.getContext(), "网络错误！", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // 0: charging, 1 and 2: charging after power cut, 3: charging finished
                        int CHARGESTATUS = -1;
                        Log.e("MessageAdapter", jsonResult);
                        // This mapping differs from the list display: "6" is also recognised and
                        // "2" maps to 3, the finished case. For example, "6" gives 2 and opens the
                        // same screen as "4"; any unlisted status leaves -1 and the tap does
                        // nothing.
                        switch (object.getString("chargeStatus")) {
                            case "1":
                                CHARGESTATUS = 0;
                                break;
                            case "2":
                                CHARGESTATUS = 3;
                                break;
                            case "4":
                                CHARGESTATUS = 1;
                                break;
                            case "6":
                                CHARGESTATUS = 2;
                                break;
                        }
                        switch (CHARGESTATUS) {
                            case 0:
                                Intent intent = new Intent(holder.itemView.getContext(), ChargingNowActivity.class);
                                // The response is parsed as ChargeDetails and only its data part
                                // is re-serialised into CHARGING_PARAMS; mothlycard is added only
                                // for order type "2", while the name label is the same for every
                                // order.
                                ChargeDetails data = new Gson().fromJson(jsonResult, ChargeDetails.class);
                                if ("2".equals(object.getString("orderType"))) {
                                    intent.putExtra("mothlycard", "1");
                                }
                                intent.putExtra("name", "月卡充电");
                                intent.putExtra("NOAD", "1");
                                intent.putExtra("isnotonline", "1");
                                intent.putExtra("CHARGING_PARAMS", new Gson().toJson(data.getData()));
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the
                                // item view's context is not an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                holder.itemView.getContext().startActivity(intent);
                                break;
                            case 1:
                            case 2:
                                intent = new Intent(holder.itemView.getContext(), ChargingNowActivity.class);
                                data = new Gson().fromJson(jsonResult, ChargeDetails.class);
                                if ("2".equals(object.getString("orderType"))) {
                                    intent.putExtra("mothlycard", "1");
                                }
                                // The tingdian extra is the only difference from case 0, marking
                                // the power-cut states for the charging screen.
                                intent.putExtra("tingdian", "1");
                                intent.putExtra("name", "月卡充电");
                                intent.putExtra("NOAD", "1");
                                intent.putExtra("isnotonline", "1");
                                intent.putExtra("CHARGING_PARAMS", new Gson().toJson(data.getData()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                holder.itemView.getContext().startActivity(intent);
                                break;
                            case 3:
                                Intent intent2 = new Intent(holder.itemView.getContext(), ChargingEndActivity.class);
                                // Finished orders are parsed as ChargeDetailsFinish instead, and
                                // their data is handed to the end screen under the JSON key.
                                ChargeDetailsFinish dataf = new Gson().fromJson(jsonResult, ChargeDetailsFinish.class);
                                intent2.putExtra("JSON", new Gson().toJson(dataf.getData()));
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                holder.itemView.getContext().startActivity(intent2);
                                break;
                        }
                    }
                }, greenDaoManager.getUser().getSignature());
            });
        }
    }
}
