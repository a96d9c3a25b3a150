/*
 * Lets the signed-in user redeem a code for a card at a chosen station. On load it fetches the
 * station list into list. Picking an entry in the select dialog writes the station name into sqc
 * and its id into siteid. A text watcher on sqc then swaps the placeholder label banC for the
 * clickable banA. Tapping banA checks the code and posts it with siteid. Both requests pass the
 * stored user's signature to HttpUtil.
 */
package com.zk.kycharging.moudle.OpenMothlyCard;

import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.view.listener.OnLvItemClickListener;
import com.zk.kycharging.Base.BaseActivity;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Bean.RepayCardBean;
import com.zk.kycharging.Bean.RepayCardBuyBean;
import com.zk.kycharging.Bean.newversion.BaseType;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RepayCodeActivity extends BaseActivity{
    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.code_et)
    EditText codeEt;
    @BindView(R.id.select)
    RelativeLayout select;
    @BindView(R.id.ban_a)
    TextView banA;
    @BindView(R.id.ban_c)
    TextView banC;
    @BindView(R.id.sqc)
    TextView sqc;

    /**
     * Parsed station-list response; list is replaced only when its data part is non-null, so list
     * stays empty if the server sends no stations.
     */
    BaseType<List<RepayCardBean>> data;
    List<RepayCardBean> list = new ArrayList<RepayCardBean>();
    /**
     * stationId of the picked station as text; it stays "" until a dialog choice is made, and
     * getCard sends it unchanged.
     */
    String siteid = "";
    String siteid2 = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_repay_code;
    }

    @Override
    protected void loaddata() {
        // Posts a fixed merchantId; a network error finishes the activity, while an invalid-JSON
        // reply only toasts and leaves list empty.
        String url = "https://www.charging.example/chargingApi/demo-order/receivecode/receiveStationList"; // 请求地址
        HashMap<String, String> params = new HashMap<>();
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        params.put("merchantId", "1047");
        HttpUtil.getInstance().httpPostHeaders(url, params, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                Log.e("TEST1234", error);
                finish();
            }

            @Override
            public void onSuccess(String result) {
                Log.e("TEST1234new", result);
                if (!BaseApplication.isJSONValid(result)){
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<BaseType<List<RepayCardBean>>>() {}.getType();
                data = gson.fromJson(result, type);
                // Without this check a null data part would replace list with null and
                // showListDialog would fail on list.size().
                if (data.data != null) {
                    list = data.data;
                }
            }
        }, greenDaoManager.getUser().getSignature());
    }

    @Override
    protected void findviews() {
        // sqc changes only through setTextData here, so this watcher runs once per station choice.
        sqc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text but the placeholder counts as a chosen station: a name "A" sets both
                // labels to "确认激活A卡片", shows banA and hides banC; only banA has a click handler.
                if (!"请选择".equals(sqc.getText().toString())){
                    banC.setText("确认激活"+sqc.getText().toString()+"卡片");
                    banA.setText("确认激活"+sqc.getText().toString()+"卡片");
                    banA.setVisibility(View.VISIBLE);
                    banC.setVisibility(View.GONE);
                }else {
                    banA.setVisibility(View.GONE);
                    banC.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent() {

    }
    @OnClick({R.id.backIv, R.id.select, R.id.ban_a})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.select:
                showListDialog();
                break;
            case R.id.ban_a:
                // Accepts codes of six or more characters: "12345" is rejected with a toast,
                // "123456" is posted.
                if (TextUtils.isEmpty(codeEt.getText().toString())||codeEt.getText().toString().length()<6){
                    toastError("请输入正确的兑换码");
                    break;
                }
                // banA is visible only after setTextData has set a station name, and that same
                // call sets siteid.
                getCard(siteid);
                break;
        }
    }

    /**
     * Posts the entered code and the given station id; a network error toasts and closes the
     * screen.
     */
    private void getCard(String siteid) {
        String url = "https://www.charging.example/chargingApi/demo-order/receivecode/receiveGift"; // 请求地址
        HashMap<String, String> params = new HashMap<>();
        GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        params.put("authCode",  codeEt.getText().toString());
        params.put("stationId", siteid);


        HttpUtil.getInstance().httpPostHeaders(url, params, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                Log.e("TEST1234", error);
                toastError(error);
                finish();
            }

            @Override
            public void onSuccess(String result) {
                Log.e("TEST1234new", result);
                if (!BaseApplication.isJSONValid(result)){
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                Gson gson = new Gson();
                RepayCardBuyBean data = gson.fromJson(result, RepayCardBuyBean.class);
                // Code "0" is success; data type "1" closes the screen, any other type keeps it
                // open; other codes toast the server message.
                if("0".equals(data.getCode())){
                    toast("购买成功！");
                    if("1".equals(data.getData().getType())){
                        finish();
                    }

                }else {
                    toast(""+data.getMsg());
                }

            }
        }, greenDaoManager.getUser().getSignature());
    }

    private void showListDialog() {
        // The dialog labels follow list order, so a dialog position indexes list directly in
        // setTextData.
        String[] items=new String[list.size()];
        for(int i=0;i<list.size();i++){
            items[i] = list.get(i).getStationName();
        }

        // An empty list, e.g. after a failed or null station fetch, shows a toast instead of an
        // empty dialog.
        if (list.size()==0){
            toastError("没有可选择站点！");
            return;
        }

        new CircleDialog.Builder()
                .setTitle("选择激活站点")
                .setItems(items, new OnLvItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        setTextData(position);
                        return true;
                    }
                })
                .setGravity(Gravity.CENTER)
                .show(getSupportFragmentManager());
    }

    /**
     * Setting sqc's text fires the watcher that swaps the buttons, so siteid and the visible label
     * always change together here.
     */
    private void setTextData(int position) {
        sqc.setText(list.get(position).getStationName());
        siteid = ""+list.get(position).getStationId();
    }
}
