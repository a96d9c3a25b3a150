/*
 * The "me" profile screen: it fetches the current user from the server with the stored user's
 * signature and fills in the nickname, balance and avatar, showing a bind-phone entry when the
 * account has no phone. Taps on its views are routed through one click handler to other screens, a
 * logout prompt, a support phone call or a reward-video ad. The monthly-card entry first fetches
 * the card list, keeps only cards with status "2" and then "5", and passes them on as JSON. The
 * isGetData flag limits profile reloads to one per entry animation, and the adLoaded flag, set by
 * the ad callbacks, decides whether the ad may be shown.
 */
package com.zk.kycharging.moudle.Me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.refactor.lib.colordialog.PromptDialog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mylhyl.circledialog.CircleDialog;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Base.BaseFragment;
import com.zk.kycharging.Bean.newversion.MyCardList;
import com.zk.kycharging.Bean.newversion.UserInfobean;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.R;
import com.zk.kycharging.moudle.ChargeMoney.ChargeMoneyActivity;
import com.zk.kycharging.moudle.ChargingCard.ChargingCardActivity;
import com.zk.kycharging.moudle.FeedBack.FeedBackActivity;
import com.zk.kycharging.moudle.Login.LoginActivity;
import com.zk.kycharging.moudle.Message.MessageQueActivity;
import com.zk.kycharging.moudle.MyMoneyDetails.MyMoneyDetailsActivity;
import com.zk.kycharging.moudle.MyMonthCard.MyMothCardActivity;
import com.zk.kycharging.moudle.Web.GuideActivity;
import com.zk.kycharging.moudle.Web.WebViewActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MeFragment extends BaseFragment implements View.OnClickListener, RewardVideoADListener {
    /**
     * True once the profile has been requested for the current entry animation; the exit animation
     * and onPause reset it, so the next visible entry loads again.
     */
    private boolean isGetData = false;

    String TAG = "MeFragment";

    @Override
    protected void init() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_me;
    }


    @Override
    protected void requestNetWork() {

    }

    @Override
    protected void loadData() {
        // The profile is also requested from onCreateAnimation, so this runs alongside those
        // per-entry reloads.
        getRecord();
    }

    /**
     * Reads the stored user for the request signature, then fills the header views only when the
     * response is valid JSON with code "0"; other codes change nothing on screen.
     */
    private void getRecord() {

        GreenDaoManager instance = GreenDaoManager.getInstance(getActivity());

        HttpUtil.getInstance().httpGetHeader("https://www.charging-service.example/chargingApi/appsvc-user/cust/getCurrentUser", new HttpUtil.ResultCallback() {
            @Override
            public void onError(String response) {
                // Dismisses any loading indicator before showing the error text from HttpUtil.
                hideLoading();
                toastError(response);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                Log.e("MeFragment2", response + "");
                // Malformed bodies are rejected here, before Gson parsing, and shown as a generic
                // error instead.
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    UserInfobean userInfo = new Gson().fromJson(response, UserInfobean.class);
                    if (userInfo.getCode().equals("0")) {
                        nickname.setText(userInfo.getData().getNickname());
                        // Prefixing an empty string turns the balance into text before it is set
                        // on the view.
                        usermoney.setText("" + userInfo.getData().getMoney());
                        if (!TextUtils.isEmpty(userInfo.getData().getHeadimgurl()) && getActivity() != null) {
                            // The getActivity null check covers a response that arrives after the
                            // fragment has detached; skipping the memory cache lets a changed
                            // image at the same URL be fetched again.
                            Glide.with(getActivity()).load("" + userInfo.getData().getHeadimgurl()).skipMemoryCache(true).into(circle_header);
                        }
                        // Offer phone binding when the account has no phone number yet
                        if (TextUtils.isEmpty(userInfo.getData().getPhone()) || "".equals(userInfo.getData().getPhone())) {
                            // This code only ever makes the entry visible; it is not hidden again
                            // here once a phone number appears.
                            bindphone.setVisibility(View.VISIBLE);
                        }
                    }

                }

            }
        }, instance.getUser().getSignature());
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only an entering transition triggers a fetch, and only once until a non-entering
        // transition or onPause clears the flag.
        if (enter && !isGetData) {
            isGetData = true;
            getRecord();
        } else {
            isGetData = false;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here makes the fragment fetch the profile again on its next entry
        // animation.
        isGetData = false;
    }

    @Override
    protected void initEvent() {

    }

    /**
     * View references bound in findViews; they stay null until that runs, and getRecord writes to
     * several of them.
     */
    TextView bindphone, feedback, nickname, usermoney;
    ImageView bindwx;
    TextView chargingMoney, exitApp;
    LinearLayout balance_details, my_message, my_monthly_card;
    CircleImageView circle_header;
    TextView toguid, userxieyi, kefu, chargecard;
    TextView zhichiwomen;
    @Override
    protected void findViews(View view) {
        // Each view is bound and then given this fragment as its click listener, so onClick must
        // switch on these same view ids.
        zhichiwomen = view.findViewById(R.id.zhichiwomen);
        bindphone = view.findViewById(R.id.bindphone);
        circle_header = view.findViewById(R.id.circle_header);
        nickname = view.findViewById(R.id.nickname);
        bindwx = view.findViewById(R.id.bindwx);
        usermoney = view.findViewById(R.id.usermoney);
        chargingMoney = view.findViewById(R.id.chargingmoney);
        exitApp = view.findViewById(R.id.exitapp);
        balance_details = view.findViewById(R.id.balance_details);
        my_message = view.findViewById(R.id.my_message);
        my_monthly_card = view.findViewById(R.id.my_monthly_card);
        toguid = view.findViewById(R.id.gotoguide);
        feedback = view.findViewById(R.id.feedback);
        userxieyi = view.findViewById(R.id.userxieyi);
        kefu = view.findViewById(R.id.lianxikefu);
        chargecard = view.findViewById(R.id.chargecard);

        zhichiwomen.setOnClickListener(this);
        chargecard.setOnClickListener(this);
        kefu.setOnClickListener(this);
        userxieyi.setOnClickListener(this);
        bindphone.setOnClickListener(this);
        bindwx.setOnClickListener(this);
        exitApp.setOnClickListener(this);
        chargingMoney.setOnClickListener(this);
        toguid.setOnClickListener(this);
        feedback.setOnClickListener(this);
        balance_details.setOnClickListener(this);
        my_monthly_card.setOnClickListener(this);
        my_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindphone:
                startActivity(new Intent(getContext(), BindPhoneActivity.class));
                break;
            case R.id.exitapp:
                exitAppmethod();
                break;
            case R.id.my_monthly_card:
                // The monthly-card screen opens only after its card list has been fetched,
                // filtered and serialized.
                getMothly();
                break;
            case R.id.balance_details:
                getmsg();
                break;
            case R.id.my_message:
                startActivity(new Intent(getContext(), MessageQueActivity.class));
                break;
            case R.id.chargingmoney:
                startActivity(new Intent(getContext(), ChargeMoneyActivity.class));
                break;
            case R.id.chargecard:
                startActivity(new Intent(getActivity(), ChargingCardActivity.class));
                break;
            case R.id.gotoguide:
                startActivity(new Intent(getContext(), GuideActivity.class));
                break;
            case R.id.feedback:
                startActivity(new Intent(getContext(), FeedBackActivity.class));
                break;
            case R.id.userxieyi:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // WebViewActivity reads the page address from the "url" extra.
                intent.putExtra("url", "http://www.charging-service.example/charging/charging/hm/#/pages/user-agreement/user-agreement");
                startActivity(intent);
                break;
            case R.id.lianxikefu:
                lianxikefu();
                break;
            case R.id.zhichiwomen:
                gotojili();
                break;
        }
    }

    RewardVideoAD rewardVideoAD;
    /**
     * Each tap resets both ad flags and creates and loads a fresh ad, then shows the prompt;
     * whether the ad can play is decided only when the prompt is confirmed, so a load still in
     * progress gets the "load first" toast.
     */
    private void gotojili() {
        adLoaded = false;
        videoCached = false;
        rewardVideoAD = new RewardVideoAD(getActivity(), "YOUR_REWARD_VIDEO_POS_ID", this);
        rewardVideoAD.loadAD();
        PromptDialog promptDialog = new PromptDialog(getActivity());
        promptDialog.setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                .setAnimationEnable(true)
                .setTitleText("提醒")
                .setContentText("观看广告获取积分！10个积分可以免费充电哦！")
                .setPositiveListener("好的", new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                        dialog.dismiss();
                        if (adLoaded) {
                            // An ad object that has already been shown is not played again; the
                            // user must tap the entry again to request a new one.
                            if (!rewardVideoAD.hasShown()) {
                                long delta = 1000;
                                // A one-second margin is kept before expiry. For example, with an
                                // expire timestamp of 50,000 and elapsedRealtime of 49,500, 49,500
                                // < 49,000 is false, so the expired toast is shown instead of the
                                // ad.
                                if (SystemClock.elapsedRealtime() < rewardVideoAD.getExpireTimestamp() - delta) {
                                    rewardVideoAD.showAD();
                                } else {
                                    Toast.makeText(getActivity(), "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
                        }
                    }
                }).show();
    }

    private void lianxikefu() {
        // Asks for CALL_PHONE at runtime. If it is granted, the support number is dialled directly
        // with ACTION_CALL; if it is denied, the app's system settings page opens so the user can
        // enable it, and a toast explains why.
        AndPermission.with(getActivity()).runtime().permission(Manifest.permission.CALL_PHONE).onGranted(
                new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                phoneIntent.setData(Uri.parse("tel:13800000000"));
                startActivity(phoneIntent);

            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                // NEW_TASK lets the settings screen start as its own task, outside this app's back
                // stack.
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                hideLoading();
                Toast.makeText(getActivity(), "没有权限无法拨打电话", Toast.LENGTH_LONG).show();
            }
        }).start();
    }

    private void getMothly() {
        // Posts the customer id with page 1 and a page size of 999, so the whole card list is
        // expected in one page; the stored user's signature goes with the request as in getRecord.
        loading("加载中...");
        HashMap<String, String> map = new HashMap<>();
        GreenDaoManager instance = GreenDaoManager.getInstance(getActivity());
        map.put("custId", instance.getUser().getId() + "");
        map.put("page", 1 + "");
        map.put("pagesize", 999 + "");
        HttpUtil.getInstance().httpPostHeaders("https://www.charging-service.example/chargingApi/appsvc-order/cardinfo/myCardList", map, new HttpUtil.ResultCallback() {
            @Override
            public void onError(String response) {
                hideLoading();
                toastError(response);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                Log.e("MeFragment3", response);
                Log.e("TESTmOTHLY", response);
                if (!BaseApplication.isJSONValid(response)) {
                    toastError("系统内部错误！请稍后再试!code：333");
                    return;
                }
                if (!TextUtils.isEmpty(response)) {
                    Intent intent = new Intent(getActivity(), MyMothCardActivity.class);
                    MyCardList cardList = new Gson().fromJson(response, MyCardList.class);
                    // A body with no data list is treated as a load error, and the card screen is
                    // not opened.
                    if (cardList.getData() == null) {
                        toastError("数据加载出错！");
                        return;
                    }
                    List<MyCardList.DataBean> dataBeans = new ArrayList<>();
                    // Two passes put every status "2" card before every status "5" card, keeping
                    // server order within each group and dropping all other statuses. For example,
                    // statuses [5, 2, 3, 2] become [2, 2, 5], taken from indices 1, 3 and 0.
                    for (int i = 0; i < cardList.getData().size(); i++) {
                        if ("2".equals(cardList.getData().get(i).getStatus())) {
                            dataBeans.add(cardList.getData().get(i));
                        }
                    }

                    for (int i = 0; i < cardList.getData().size(); i++) {
                        if ("5".equals(cardList.getData().get(i).getStatus())) {
                            dataBeans.add(cardList.getData().get(i));
                        }
                    }

                    // The filtered list travels as a JSON string in the "cardList" extra, which
                    // MyMothCardActivity has to parse back into DataBean objects.
                    intent.putExtra("cardList", new Gson().toJson(dataBeans));
                    startActivity(intent);
                } else {
                    toastError("数据加载出错！");
                }

            }
        }, instance.getUser().getSignature());
    }

    private void getmsg() {
        startActivity(new Intent(getActivity(), MyMoneyDetailsActivity.class));
    }

    private void exitAppmethod() {
        // After confirmation the stored user record is cleared before the login screen opens, so
        // later requests cannot pick up the old signature; the current activity is not finished
        // here.
        new CircleDialog.Builder()
                .setTitle("警告")
                .setText("确认退出吗？")
                .setPositive("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GreenDaoManager instance = GreenDaoManager.getInstance(getActivity());
                        instance.clearUserDao();
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                })
                .setNegative("取消", null)
                .show(getFragmentManager());
    }


    /**
     * Set false whenever gotojili requests a new ad and true in onADLoad; the prompt's confirm
     * handler checks it before showing anything.
     */
    private boolean adLoaded;
    /**
     * Set false with adLoaded on each request and true in onVideoCached; nothing in this class
     * reads it.
     */
    private boolean videoCached;

    @Override
    public void onADLoad() {
        // Marks the ad as playable and shows its expiry time as a toast.
        adLoaded = true;
        String msg = "load ad success ! expireTime = " + new Date(rewardVideoAD.getExpireTimestamp());
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onVideoCached() {
        videoCached = true;
        Log.i(TAG, "onVideoCached");
    }

    @Override
    public void onADShow() {
        Log.i(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        // The reward callback only logs; this class changes no state and makes no server call when
        // it fires.
        Log.i(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        Log.i(TAG, "onADClick");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
    }



    @Override
    public void onError(AdError adError) {
        // Builds the message with the default locale from the SDK's error code and text and shows
        // it as a long toast; adLoaded is left unchanged.
        String msg = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }
}
