/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from this project's calls; not the
 * library's code. A FrameLayout around the list from the layout file. Pulling down (when the list is at its top)
 * further than 60dp and letting go shows the header "正在刷新..." and calls OnRefreshListener until finishRefresh();
 * pulling up at the end of the list the same way shows the footer "正在加载..." and calls OnLoadMoreListener until
 * finishLoadMore(). After finishLoadMoreWithNoMoreData() a pull up only shows "没有更多数据了", until a refresh
 * finishes. Header and
 * footer lie over the list; the list itself does not move. No auto refresh, no animations.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Each gesture moves through the state field: a pull starts only while IDLE, with the matching
 * listener set and the first child that is neither header nor footer unable to scroll further that
 * way. Letting go beyond the threshold moves to REFRESHING or LOADING, where touches no longer
 * change the state until finishRefresh() or finishLoadMore() returns it to IDLE. If
 * setRefreshHeader or setRefreshFooter is never called, nothing is shown during a pull, unlike the
 * library, which falls back to its own default header and footer.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean noMoreData;
    private int state = IDLE;
    private float downY;
    private final int touchSlop;
    private final int threshold;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(60 * getResources().getDisplayMetrics().density);
    }

    public void setRefreshHeader(ClassicsHeader header) {
        removeView(this.header);
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setRefreshFooter(ClassicsFooter footer) {
        removeView(this.footer);
        this.footer = footer;
        footer.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            noMoreData = false;
            show(header, null);
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            state = IDLE;
            show(footer, null);
        }
    }

    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
        finishLoadMore();
    }

    private static void show(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(text == null ? GONE : VISIBLE);
        }
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child.canScrollVertically(direction);
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == IDLE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !contentCanScroll(-1)) {
                state = PULL_DOWN;
            } else if (dy < -touchSlop && loadMoreListener != null && !contentCanScroll(1)) {
                state = PULL_UP;
            }
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    onInterceptTouchEvent(ev);
                }
                if (state == PULL_DOWN) {
                    show(header, dy > threshold ? "释放立即刷新" : "下拉刷新");
                } else if (state == PULL_UP) {
                    show(footer, noMoreData ? "没有更多数据了" : -dy > threshold ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == PULL_DOWN && release && dy > threshold) {
                    state = REFRESHING;
                    show(header, "正在刷新...");
                    refreshListener.onRefresh(this);
                } else if (state == PULL_UP && release && -dy > threshold && !noMoreData) {
                    state = LOADING;
                    show(footer, "正在加载...");
                    loadMoreListener.onLoadMore(this);
                } else if (state == PULL_DOWN || state == PULL_UP) {
                    state = IDLE;
                    show(header, null);
                    show(footer, null);
                }
                return true;
            default:
                return true;
        }
    }
}
