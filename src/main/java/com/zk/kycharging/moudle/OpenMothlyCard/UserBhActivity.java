/*
 * Lets the user pick a charging station for a monthly card, then fetches that station's card packs
 * before moving to the purchase screen. loaddata() first requests the stations that offer monthly
 * cards into list. Only if that reply is valid JSON does it then request a recommended station,
 * whose id goes into siteid2 and whose row is shown only when its name matches a listed station.
 * Picking from the dialog built from list sets sqc and siteid, and the text watcher on sqc swaps
 * in the confirm button. Both the recommended row and the confirm button call getCardData, which
 * opens SelectOpenMothlyCardActivity with the raw reply when it holds at least one pack.
 */
package com.zk.kycharging.moudle.OpenMothlyCard;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.zk.kycharging.Bean.newversion.BaseType;
import com.zk.kycharging.Bean.newversion.CardPack;
import com.zk.kycharging.Bean.newversion.Changyongyueka;
import com.zk.kycharging.Bean.newversion.SiteBean;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserBhActivity extends BaseActivity {


    @BindView(R.id.backIv)
    AppCompatImageView backIv;
    @BindView(R.id.sqc)
    TextView sqc;
    @BindView(R.id.select)
    RelativeLayout select;
    @BindView(R.id.ban_a)
    TextView banA;
    @BindView(R.id.ban_c)
    TextView banC;
    @BindView(R.id.userbh_ll)
    LinearLayout userbhLl;
    @BindView(R.id.name)
    TextView name;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_bh;
    }

    /**
     * Last parsed station reply; its data is copied into list only when non-null, so otherwise
     * list keeps its earlier contents.
     */
    BaseType<List<SiteBean>> data;
    /**
     * Stations offered in the picker; a dialog position indexes straight into this list.
     */
    List<SiteBean> list = new ArrayList<>();
    /**
     * Station chosen in the dialog; it stays empty until a choice is made, and until then a card
     * request goes out with an empty stationId.
     */
    String siteid = "";
    /**
     * Station id of the recommended card, filled by the second request in loaddata().
     */
    String siteid2 = "";

    @Override
    protected void init() {

    }


    @Override
    protected void loaddata() {
        //访问网络获取可开通月卡的站点
        final HashMap<String, String> datas = new HashMap<>();
        final GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        datas.put("merchantId", "1000");
        datas.put("cardType", "1");
        HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/app-device/station/findMonthCardStationList", datas, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                Log.e("TEST1234",error);
                // Without the station list the screen has nothing to offer, so it closes.
                finish();
            }

            @Override
            public void onSuccess(String response) {
                Log.e("TEST1234new",response);
                // On a non-JSON reply the method returns before the recommendation request, so
                // userbhLl keeps the visibility the layout gives it.
                if (BaseApplication.isJSONValid(response)){
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseType<List<SiteBean>>>() {}.getType();
                    data = gson.fromJson(response, type);
                    if (data.data != null) {
                        list = data.data;
                    }
                }else {
                   toastError("系统内部错误！请稍后再试!code：333");
                   return;
                }
                //获取常用月卡
                HttpUtil.getInstance().httpPostHeaders("https://www.charging.example/chargingApi/app-order/mobilepage/recommend", datas, new HttpUtil.ResultCallback() {
                    @Override
                    public void onError(String error) {
                        toastError("获取常用站点网络错误");
                    }

                    @Override
                    public void onSuccess(String data) {
                        if (TextUtils.isEmpty(data))
                            userbhLl.setVisibility(View.GONE);
                        else {
                            // Hidden first and shown only if the loop finds a listed station with
                            // the same name. For example, with list names A and B and a
                            // recommended name B, the row becomes visible; with a recommended name
                            // C it stays hidden.
                            userbhLl.setVisibility(View.GONE);
                            Gson gson = new Gson();
                            Changyongyueka cardData = gson.fromJson(data, Changyongyueka.class);
                            name.setText("" + cardData.getStation_name());
                            siteid2 = "" + cardData.getStation_id();
                            for (int i = 0; i < list.size(); i++) {
                                // Matched by station name, not by id.
                                if (cardData.getStation_name().equals(list.get(i).getName())) {
                                    userbhLl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }, greenDaoManager.getUser().getSignature());
            }
        },greenDaoManager.getUser().getSignature());
    }

    @Override
    protected void findviews() {
        sqc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The placeholder text means no station is chosen yet, so banC, which has no click
                // handler, is shown. Any other text puts the station name into both labels and
                // shows the tappable banA.
                if (!"请选择".equals(sqc.getText().toString())) {

                    banC.setText("确认开通" + sqc.getText().toString() + "卡片");
                    banA.setText("确认开通" + sqc.getText().toString() + "卡片");
                    banA.setVisibility(View.VISIBLE);
                    banC.setVisibility(View.GONE);
                } else {
                    banA.setVisibility(View.GONE);
                    banC.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }


    private void showListDialog() {
        // Names are copied in list order so a dialog position maps back to the same SiteBean in
        // setTextData.
        String[] items = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getName();
        }
        // With an empty list a toast is shown instead of an empty dialog.
        if (list.size() == 0) {
            toastError("没有可选择站点！");
        } else {
            new CircleDialog.Builder()
                    .setTitle("选择开通站点")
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
    }

    private void setTextData(int position) {
        // Setting sqc's text fires the watcher from findviews(), which switches to the confirm
        // button.
        sqc.setText(list.get(position).getName());
        siteid = list.get(position).getId() + "";
    }

    @OnClick({R.id.backIv, R.id.select, R.id.userbh_ll, R.id.ban_a})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.select:
                showListDialog();
                break;
            case R.id.userbh_ll:
                //原购买常用月卡
                getCardData(siteid2);
                break;
            case R.id.ban_a:
                //提交购买
                getCardData(siteid);
                break;
        }
    }

    /*
     * 获取月卡数据
     *
     * */
    private void getCardData(String siteid) {
        loading("加载数据中...");
        final GreenDaoManager greenDaoManager = GreenDaoManager.getInstance(getApplicationContext());
        HashMap<String, String> datas = new HashMap<>();
        datas.put("cardType", "1");
        // Card type 1 and the station id travel in the query string of this GET.
        HttpUtil.getInstance().httpGetHeader("https://www.charging.example/chargingApi/app-order/cardPack/findCardPackList?cardType=1&stationId=" + siteid + "", new HttpUtil.ResultCallback() {
            @Override
            public void onError(String error) {
                // Both callbacks hide the loading indicator before anything else, so it ends with
                // the request.
                hideLoading();
                // A JSON error body is read as a CardPack so that its msg can be shown; anything
                // else gets the generic error toast.
                if (BaseApplication.isJSONValid(error)){
                    CardPack cardPack = new Gson().fromJson(error,CardPack.class);
                    toastError(cardPack.getMsg());
                }else {
                    toastError("系统内部错误！请稍后再试!code：333");
                }
            }

            @Override
            public void onSuccess(String data) {
                hideLoading();
                Log.e("UserBh",data);
                // An empty reply returns silently, with no toast.
                if (TextUtils.isEmpty(data))
                    return;
                if (BaseApplication.isJSONValid(data)){
                    CardPack cardPack = new Gson().fromJson(data,CardPack.class);
                    // Proceeds only when code is "0" and data holds at least one pack. The
                    // unparsed reply string is passed on under the key "data" for the next screen
                    // to read.
                    if (cardPack.getCode().equals("0")&&cardPack.getData()!= null&&cardPack.getData().size()>0) {
                        Intent intent = new Intent(getApplicationContext(), SelectOpenMothlyCardActivity.class);
                        intent.putExtra("data", data);
                        startActivity(intent);
                    }else
                        toastError("站点无月卡或数据异常");
                }else {
                    toastError("系统内部错误！请稍后再试!code：333");
                }

            }
        }, greenDaoManager.getUser().getSignature());
    }
}
