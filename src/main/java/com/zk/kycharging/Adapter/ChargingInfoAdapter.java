/*
 * Lists key/value pairs one per row, with each JSONObject's "key" field as the left text and its
 * "value" field as the right text.
 */
package com.zk.kycharging.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.zk.kycharging.R;

import java.util.List;

public class ChargingInfoAdapter extends ArrayAdapter<JSONObject> {

    public ChargingInfoAdapter(Context context, int resource, List<JSONObject> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JSONObject json = getItem(position);
        // A new row is inflated on every call rather than reusing convertView, so no text from an
        // earlier row can carry over.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.charging_info_list, parent, false);
        SuperTextView text = view.findViewById(R.id.chargingInfoItem);
        text.setOnSuperTextViewClickListener((v) -> {
        });
        text.setLeftString(json.getString("key"));
        text.setRightString(json.getString("value"));
        return view;
    }
}
