/*
 * Base adapter for the list screens. Subclasses give one layout per view type, and
 * onCreateViewHolder inflates it and attaches one click handler per holder. That handler forwards
 * clicks to the optional OnItemClickListener, passing the holder's position at the time of the
 * click.
 */
package com.zk.kycharging.Adapter.WsbAdapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 通用RecyclerView适配器：每种viewType一个条目布局，条目点击回调
 */
public abstract class WsbRvPureAdapter extends RecyclerView.Adapter<WsbRvViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Null means clicks are ignored; the handler reads this field on each click, so it can be set
     * or replaced after holders exist.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 条目布局
     */
    public abstract int getItemLayout(int viewType);

    @NonNull
    @Override
    public WsbRvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item's layout params resolve against the
        // list, while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
        final WsbRvViewHolder holder = new WsbRvViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each click, not captured when the holder is made, because holders are
                // reused for other positions; it is NO_POSITION while an update is pending.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        return holder;
    }
}
