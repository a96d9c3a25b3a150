/*
 * Pages through card packages in a ViewPager, one inflated page per entry. instantiateItem builds
 * the page, adds it to the container and returns the view itself as the page key. That is why
 * isViewFromObject compares by identity and destroyItem casts the key back to a View to remove it.
 * getCount treats a null list as empty and logs the count on each call.
 */
package com.zk.kycharging.Adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zk.kycharging.Bean.newversion.CardPack;
import com.zk.kycharging.R;

import java.util.List;

public class MyViewpagerAdapter extends PagerAdapter {
    Context context;
    List<CardPack.DataBean> datas;

    public MyViewpagerAdapter(Context context, List<CardPack.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        Log.e("Viewpager", "" + (datas == null ? 0 : datas.size()));
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, so the page is attached only through container.addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.monthcarditem, null, false);
        RelativeLayout card_info2 = view.findViewById(R.id.card_info2);
        TextView times = view.findViewById(R.id.times);
        TextView title = view.findViewById(R.id.title);
        TextView location = view.findViewById(R.id.location);
        TextView discountMoney = view.findViewById(R.id.discountMoney);
        TextView price = view.findViewById(R.id.price);
        title.setText(datas.get(position).getName());
        location.setText("使用地点：" + datas.get(position).getStationStr());
        // A limit of -1 shows as unlimited; any other value is printed as the remaining count.
        if (-1 == datas.get(position).getLimitNum()) {
            times.setText("不限次数");
        } else {
            times.setText("剩余次数：" + datas.get(position).getLimitNum());
        }
        if (datas.get(position).getValidCycle() < 90) {
            card_info2.setBackground(context.getResources().getDrawable(R.mipmap.cardbg));
        } else {
            card_info2.setBackground(context.getResources().getDrawable(R.mipmap.jika));
        }
        // When the amount equals the discounted price only one price shows. Otherwise, e.g. amount
        // 100 and discount 80, the 100 is struck through and 80 appears beside it.
        if (datas.get(position).getAmount() == datas.get(position).getDiscountMoney()) {
            price.setText("￥" + datas.get(position).getAmount());
            discountMoney.setVisibility(View.GONE);
        } else {
            price.setText("￥" + datas.get(position).getAmount());
            price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //添加删除线
            discountMoney.setText("￥" + datas.get(position).getDiscountMoney());
        }

        container.addView(view);
        return view;
    }

    /*
     * 销毁view
     * */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
