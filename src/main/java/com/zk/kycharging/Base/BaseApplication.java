/*
 * Application class that stores the application context in a static field on process start. In the
 * same pass it initialises the UI framework, ad SDK, HTTP helper, database manager, screen
 * adaptation, image picker, crash reporting and the update checker. It also holds latitude and
 * longitude strings for a static instance. That instance is set only through setInstant, never by
 * onCreate itself. Static helpers cover dotted version comparison, phone and password format
 * checks, and checking that a string parses as JSON.
 */
package com.zk.kycharging.Base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.qq.e.comm.managers.GDTADManager;
import com.se7en.utils.SystemUtil;
import com.tencent.bugly.Bugly;
import com.xuexiang.xui.XUI;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.Common.HttpUtil;
import com.zk.kycharging.Common.PicassoImageLoader;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 基类APP
 */
public class BaseApplication extends Application {

    private static Context mContext;

    /**
     * Both coordinates are public strings with no default value. The getters return them with
     * surrounding whitespace removed.
     */
    public String lat;//纬度
    public String longti;//经度

    public String getLat() {
        return lat.toString().trim();
    }

    public void setLat(String lat) {
        // Writes to the static instance rather than to this object, so setInstant must have been
        // called first.
        getInstant().lat = lat;
    }

    public String getLongti() {
        return longti.toString().trim();
    }

    public void setLongti(String longti) {
        getInstant().longti = longti;
    }

    public static BaseApplication mApplication;

    public static BaseApplication getInstant() {
        return mApplication;
    }

    public static void setInstant(BaseApplication base) {
        mApplication = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept in a static field so getContext can serve code that has no Context of its own.
        mContext = getApplicationContext();
        XUI.init(this); //初始化UI框架
        GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");
        HttpUtil.getInstance().init(getApplicationContext());
        SystemUtil.setContext(this);
        GreenDaoManager.getInstance(this);
        // Font size follows only the AutoSize density adaptation and ignores the system font-scale
        // setting.
        AutoSizeConfig.getInstance().setExcludeFontScale(true);

        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                        //显示拍照按钮
        imagePicker.setCrop(true);                             //允许裁剪（单选才有效）
        imagePicker.setMultiMode(false);
        imagePicker.setSaveRectangle(true);                     //是否按矩形区域保存
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // The crop box and the saved image share one size in pixels, converted from 375 by 210 dp.
        // At a display density of 3.0 that gives 1125 by 630 pixels.
        int mExposureWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 375, getResources().getDisplayMetrics());
        int mExposureHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(mExposureWidth);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(mExposureHeight);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(mExposureWidth);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(mExposureHeight);//保存文件的高度。单位像素


        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);


        // The installed version name is read here so that it is sent as the version parameter on
        // every update check.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        // Global update settings: checks use GET, are allowed on any network, are not automatic,
        // do not install silently, and go through OKHttpUpdateHttpService.
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)                                               //默认设置只在wifi下检查版本更新
                .isGet(true)                                                     //默认设置使用get请求检查版本
                .isAutoMode(false)                                               //默认设置非自动模式，可根据具体使用配置
                .param("version", versionName)
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {      //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        int errorCode = error.getCode();
                    }
                })

                .supportSilentInstall(false)                                     //设置是否支持静默安装，默认是true
                .setIUpdateHttpService(new OKHttpUpdateHttpService()).
                init(this);
    }

    /**
     * 获取全局上下文对象
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * 判断版本号
     *
     * @param ctx               当前的上下文对象
     * @param currentVerionName 带比较的版本名
     * @return -1表示当前版本比参数中指定的版本名低，0表示相等，1表示大于；
     */
    public static int compareVersion(Context ctx, String currentVerionName) {
        // Returns 1, 0 or -1 by comparing the installed version name with the given one, numeric
        // segment by numeric segment.
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;//使用同一个对象进行处理
        if (versionName.equals(currentVerionName)) {//如果版本名相等，直接返回0；
            return 0;
        }

        String verion[] = versionName.split("\\.");//.是特殊符号，必须转义。取得当前apk的版本名
        String currentVersion[] = currentVerionName.split("\\.");//带比较的版本名
        int length = Math.min(verion.length, currentVersion.length);//取得版本号的长度
        int diff = 0;//版本号的每一位的差值
        int index = 0;//比较的index
        // Advances while segments are equal and stops at the first difference. For example,
        // "1.6.4" against "1.6.10" stops at index 2 with diff 4 - 10 = -6, which leads to -1.
        // Every segment must parse as an int, or Integer.parseInt throws NumberFormatException.
        while (index < length && (diff = Integer.parseInt(verion[index]) - Integer.parseInt(currentVersion[index])) == 0) {
            index++;
        }
        // When the shared prefix is equal, the longer name wins only if one of its extra segments
        // is above zero. So "1.6.1" against "1.6" gives 1, while "1.6.0" against "1.6" gives 0.
        if(diff==0){//如果版本数值都相同
            for (int i = index; i < verion.length; i++) {//如果的数值都是0，直接返回相等
                if(Integer.parseInt(verion[i])>0){//如果后面某一位大于0，返回大于号
                    return 1;//当前版本比参数中指定的版本名高
                }
            }
            for (int i = index; i < currentVersion.length; i++) {//如果的数值都是0，直接返回相等
                if(Integer.parseInt(currentVersion[i])>0){//如果后面某一位大于0，返回小于号
                    return -1;//当前版本比参数中指定的版本名低
                }
            }
            return 0;
        }else{
            // Only the sign of the first differing segment counts, not its size.
            return diff>0?1:-1;
        }
    }

    /**
     * 手机号验证
     *
     * @return 验证通过返回true
     */
    public static boolean checkPhone(String phone) {
        // Accepts exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more digits.
        // "13800000000" passes, "12800000000" fails.
        String regexs = "^[1]([3-9])[0-9]{9}$";
        if (phone.matches(regexs)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 字母数字验证
     *
     * @return 验证通过返回true
     */
    public static boolean checkPassword(String pwd) {
        // Lookaheads require at least one digit and at least one ASCII letter, and the whole
        // string must be 6 to 20 characters of any kind. "abc123" passes, "abcdef" fails.
        String regexs = "^(?=.*[0-9])(?=.*[a-zA-Z])(.{6,20})$";
        if (pwd.matches(regexs)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Valid means parseable as a JSON object, or else as a JSON array. Only fastjson's
     * JSONException is caught, so other exceptions propagate to the caller.
     */
    public static final boolean isJSONValid(String jsonInString ) {
        try {
            JSONObject.parseObject(jsonInString);
        } catch(JSONException ex) {
            try{
                JSONObject.parseArray(jsonInString);
            } catch(JSONException ex1) {
                return false;
            }
        }
        return true;
    }
}
