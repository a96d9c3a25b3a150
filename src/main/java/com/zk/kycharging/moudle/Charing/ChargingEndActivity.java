/*
 * Shows the summary of a finished charging order, passed as a JSON string in the intent extra
 * named by PARAMS_ORDERID. initEvent parses it once into object and fills the date label from the
 * actual end time. It then builds two lists of key/value rows, each shown through
 * ChargingInfoAdapter. The first list holds the money and fee rows. The second holds reason,
 * power, energy or duration, times, station, socket and order number. The same object feeds the
 * curve link, which checks connectivity, fetches curve data for the order and opens
 * ChargeDataLineActivity with the raw reply; loaddata only wires the two close actions.
 */
package com.zk.kycharging.moudle.Charing;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.xuexiang.xui.widget.XUIWrapContentListView;
import com.zk.kycharging.Adapter.ChargingInfoAdapter;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Bean.newversion.LineData;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Common.NetState;
import com.zk.kycharging.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

public class ChargingEndActivity extends BaseActivity {

	/**
	 * Extra name under which the caller passes the order JSON; KEY and VALUE name the two entries
	 * of every row object.
	 */
	public static final String PARAMS_ORDERID = "JSON";
    public final static String KEY = "key";
    public final static String VALUE = "value";

	@BindView(R.id.chargingEnd_info_1)
	XUIWrapContentListView listItemView_1;
	@BindView(R.id.chargeline)
	TextView chargeline;
	@BindView(R.id.chargingEnd_info_2)
	XUIWrapContentListView listItemView_2;

	@BindView(R.id.chargingEnd_info_label)
	TextView chargingEnd_info_label;

	@BindView(R.id.chargingEnd_rowBottom_bnt)
	Button chargingEnd_rowBottom_bnt;
	@BindView(R.id.backIv)
	AppCompatImageView backIv;
	/**
	 * Order parsed in initEvent and read again by the curve click handler; it is set before that
	 * handler is attached.
	 */
	JSONObject object;

	@Override
	protected void findviews() {

	}

	@Override
	protected void init() {

	}

	@Override
	protected int setLayoutId() {
		return R.layout.activity_charging_end;
	}
	@Override
	protected void loaddata() {
		chargingEnd_rowBottom_bnt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	protected void initEvent() {

		List<JSONObject> data = new ArrayList<JSONObject>();
		List<JSONObject> data2 = new ArrayList<JSONObject>();

		object = JSON.parseObject(getIntent().getStringExtra(
				PARAMS_ORDERID));
		// Only a non-empty end time is parsed, in yyyy-MM-dd HH:mm:ss form, and the label shows
		// just year, month and day with Chinese unit marks. Text that does not match the pattern
		// is printed as a stack trace and leaves the label as the layout set it.
		if (!TextUtils.isEmpty(object.getString("factEndTime"))) {
			try {
				Date date = DateUtils.parseDate(object.getString("factEndTime"), "yyyy-MM-dd HH:mm:ss");
				chargingEnd_info_label.setText(DateFormatUtils.format(date,
						"yyyy年MM月dd日"));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		JSONObject map1 = new JSONObject();
		// getIntValue yields 0 when orderType is absent, so such orders also get the benefit row;
		// only orderType 1 skips it.
		if (object.getIntValue("orderType") != 1) {
			map1.put(KEY, "优惠权益");
			map1.put(VALUE, "卡片充电");
			data.add(map1);
		}

		JSONObject map2 = new JSONObject();
		map2.put(KEY, "实付金额");
			map2.put(VALUE, "￥" + object.getBigDecimal("factMoney"));
			data.add(map2);

		JSONObject map5 = new JSONObject();
		map5.put(KEY, "预充金额");
		// A missing money falls back to the fixed text ￥0.00 in this row and in the next one.
		if (object.getBigDecimal("money") != null) {
			map5.put(VALUE, "￥" + object.getBigDecimal("money"));
		} else {
			map5.put(VALUE, "￥0.00");
		}
		data.add(map5);

		JSONObject map6 = new JSONObject();
		map6.put(KEY, "预付金额");
		if (object.getBigDecimal("money") != null) {
			map6.put(VALUE, "￥" + object.getBigDecimal("money"));
		} else {
			map6.put(VALUE, "￥0.00");
		}
		data.add(map6);

		JSONObject map7 = new JSONObject();
		map7.put(KEY, "收费标准");
		map7.put(VALUE, object.getString("feeTypeDescript"));
		data.add(map7);

		JSONObject map3 = new JSONObject();
		map3.put(KEY, "结束原因");
		map3.put(VALUE, object.getString("reason"));
		data2.add(map3);

		JSONObject map10 = new JSONObject();
		map10.put(KEY, "电车功率");
		// Power gets a W unit only when present and non-empty; otherwise the row is still added,
		// with a label and no value.
		if (object.getString("power") != null
				&& !"".equals(object.getString("power"))) {
			map10.put(VALUE, object.getString("power") + "W");
		}
		data2.add(map10);

		JSONObject map4 = new JSONObject();
		// Rows depend on order type and fee type. orderType 1 with feeType "3" shows the energy
		// amount and only the start time. Every other combination shows minutes charged and a
		// start-to-end range.
		if (object.getIntValue("orderType") == 1) {
			if ("3".equals(object.getString("feeType"))) {
				map4.put(KEY, "充电电量");
				map4.put(VALUE, object.getString("electricity") + "Kw.H("
						+ object.getString("electricity") + ")度电");
				data2.add(map4);
				JSONObject map12 = new JSONObject();
				map12.put(KEY, "开始时间");

				// Keeps the text after the last space, the clock part: a createTime ending in "
				// 08:30:00" gives "08:30:00".
				String time = StringUtils
						.substringAfterLast(object.getString("createTime"), " ");

				map12.put(VALUE, time);
				data2.add(map12);
			} else {
				map4.put(KEY, "充电时长");
				map4.put(VALUE, object.getString("factChargeTime") + "分钟");
				data2.add(map4);
				JSONObject map12 = new JSONObject();
				map12.put(KEY, "时间");

				// Example: a createTime ending " 08:30:00" and a factEndTime ending " 09:10:00"
				// give "08:30:00——09:10:00".
				String time = StringUtils
						.substringAfterLast(object.getString("createTime"), " ")
						+ "——"
						+ StringUtils.substringAfterLast(
								object.getString("factEndTime"), " ");

				map12.put(VALUE, time);
				data2.add(map12);
			}
		} else {
			map4.put(KEY, "充电时长");
			map4.put(VALUE, object.getString("factChargeTime") + "分钟");
			data2.add(map4);
			JSONObject map12 = new JSONObject();
			map12.put(KEY, "时间");

			String time = StringUtils.substringAfterLast(
					object.getString("createTime"), " ")
					+ "——"
					+ StringUtils.substringAfterLast(
							object.getString("factEndTime"), " ");

			map12.put(VALUE, time);
			data2.add(map12);
		}

		JSONObject map11 = new JSONObject();
		map11.put(KEY, "站点名称");
		map11.put(VALUE, object.getString("stationName"));
		data2.add(map11);

		JSONObject map8 = new JSONObject();
		map8.put(KEY, "插座编号");
		map8.put(VALUE, object.getString("plugNo"));
		data2.add(map8);

		JSONObject map9 = new JSONObject();
		map9.put(KEY, "订单编号");
		map9.put(VALUE, object.getString("orderNo"));
		data2.add(map9);
		// Both lists use the same row layout and adapter, each fed with its own row list.
		listItemView_1.setAdapter(new ChargingInfoAdapter(
				getApplicationContext(), R.layout.charging_info_list, data));
		listItemView_2.setAdapter(new ChargingInfoAdapter(
				getApplicationContext(), R.layout.charging_info_list, data2));
		chargeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ping blocks, so it runs on a worker thread; the curve is requested back on the UI
                // thread only when the ping passes, otherwise the offline message is shown.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final boolean isLink = NetState.isAvailableByPing(null);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isLink) {
                                    // The loading indicator is hidden in both callbacks, so every
                                    // outcome of the request dismisses it.
                                    loading("加载中....");

									Intent intent1 = getIntent();
									HashMap<String, String> params = new HashMap<>();
                                    GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
									// The curve is requested by the order number, start time and
									// power taken from the parsed order.
									params.put("orderNo", object.getString("orderNo"));
									params.put("createTime", object.getString("createTime"));
									params.put("power", object.getString("power"));
									HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/charging-device/charginnormal/findByOrderNoTop", params, new HttpUtil.ResultCallback() {
										@Override
										public void onError(String msg) {
                                            hideLoading();
                                            Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_LONG).show();
										}
										@Override
										public void onSuccess(String response) {
                                            hideLoading();
                                            // An empty body is reported as a network error before
                                            // any parsing.
                                            if(TextUtils.isEmpty(response)){
                                                Toast.makeText(getApplicationContext(),"网络错误！",Toast.LENGTH_LONG).show();
                                            }else {
                                                Log.e("ChargeDataLines", response);
                                                LineData lineData = new Gson().fromJson(response, LineData.class);
                                                // Only code "0" opens the curve. The raw body, not
                                                // the parsed object, is passed on, and
                                                // ChargeDataLineActivity parses it again.
                                                if ("0".equals(lineData.getCode())) {
                                                    Intent intent = new Intent(getApplicationContext(), ChargeDataLineActivity.class);
                                                    intent.putExtra("data", response);
                                                    startActivity(intent);
                                                } else {
                                                    toastError("数据错误");
                                                }
                                            }
										}
									},greenDaoManager.getUser().getSignature());
								}else {
                                    toastError("离线充电无法查看充电曲线");
                                }
                            }
                        });
                    }
                }).start();
			}
        });

	}
}
