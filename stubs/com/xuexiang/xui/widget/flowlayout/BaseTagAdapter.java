/*
 * Stand-in for XUI's BaseTagAdapter (com.xuexiang.xui.widget.flowlayout), written from this project's calls; not the
 * library's code. An adapter of tags for FlowTagLayout: each tag view is inflated from getLayoutId(), its holder made
 * by newViewHolder() and filled by convert(). It also keeps which tags are selected; setSelectedPositions() with
 * positions outside the tags (e.g. -1) selects nothing.
 */
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseTagAdapter<T, H> extends BaseAdapter {

    private final Context context;
    private final List<T> tags = new ArrayList<>();
    final List<Integer> selected = new ArrayList<>();

    public BaseTagAdapter(Context context) {
        this.context = context;
    }

    protected abstract H newViewHolder(View itemView);

    protected abstract void convert(H holder, T item, int position);

    protected abstract int getLayoutId();

    public void addTags(T[] items) {
        tags.addAll(Arrays.asList(items));
        notifyDataSetChanged();
    }

    public void setSelectedPositions(Integer... positions) {
        selected.clear();
        for (Integer position : positions) {
            if (position != null && position >= 0 && position < tags.size()) {
                selected.add(position);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public T getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            view.setTag(newViewHolder(view));
        }
        convert((H) view.getTag(), getItem(position), position);
        return view;
    }
}
