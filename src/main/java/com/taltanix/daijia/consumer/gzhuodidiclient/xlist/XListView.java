/*
 * ListView with a pull-down header and a tap-to-load footer, both built in the constructor.
 * onTouchEvent grows the header while the list is at its top. On release it either starts a
 * refresh, holding the header at REFRESH_HEIGHT and calling IXListViewListener.onRefresh, or
 * collapses the header. The refreshing and loadingMore flags block repeat callbacks until the
 * owner calls stopRefresh or stopLoadMore.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.xlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 描述： 下拉刷新、点击底部加载更多的列表
 */
public class XListView extends ListView {

    //松开刷新需要下拉的高度
    private static final int REFRESH_HEIGHT = 120;
    //下拉距离的阻尼
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener listener;
    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    private final TextView footerView;
    /**
     * -1 means no touch is being tracked; onTouchEvent resets it on every action other than down
     * or move.
     */
    private float lastY = -1;
    /**
     * True from a release past the threshold until stopRefresh; while it is set, pulling does not
     * resize the header.
     */
    private boolean refreshing;
    /**
     * True from a footer tap until stopLoadMore, and blocks further onLoadMore calls meanwhile.
     */
    private boolean loadingMore;
    private boolean pullLoadEnable;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        headerContent.addView(headerHint);
        headerContent.addView(headerTime);
        LinearLayout header = new LinearLayout(context);
        // A starting height of 0 hides the header content; afterwards only this LayoutParams
        // height changes, and setHeaderHeight casts it back to LinearLayout.LayoutParams.
        header.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // As the first, non-selectable header it is position 0, which onTouchEvent tests with
        // getFirstVisiblePosition.
        addHeaderView(header, null, false);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, 30, 0, 30);
        footerView.setText("查看更多");
        footerView.setVisibility(View.GONE);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        LinearLayout footer = new LinearLayout(context);
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    /**
     * 显示或隐藏底部的加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        headerHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        // Only the text is reset; the footer's visibility stays as setPullLoadEnable left it.
        footerView.setText("查看更多");
    }

    /**
     * 头部显示的上次刷新时间
     */
    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    private void startLoadMore() {
        // Ignored when disabled, already loading or without a listener; in those cases the flag
        // stays false.
        if (pullLoadEnable && !loadingMore && listener != null) {
            loadingMore = true;
            footerView.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // Negative heights, as from an upward drag on a small header, are clamped to 0.
        params.height = Math.max(height, 0);
        headerContent.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture whose down event was not seen here still starts from its first observed
        // position.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Damping: a finger move of 90 px changes the header by 90 / 1.8 = 50 px, so
                // crossing REFRESH_HEIGHT 120 from closed needs more than 216 px of drag.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int height = headerContent.getLayoutParams().height;
                // Only at the top and not during a refresh; an upward move counts only while the
                // header is open, so the user can push it shut.
                if (!refreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (height + deltaY / OFFSET_RADIO));
                    headerHint.setText(headerContent.getLayoutParams().height > REFRESH_HEIGHT ? "松开刷新数据" : "下拉刷新");
                    // Returning true consumes the move, so the list does not scroll while the
                    // header is resized.
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing && headerContent.getLayoutParams().height > REFRESH_HEIGHT) {
                    refreshing = true;
                    headerHint.setText("正在刷新...");
                    // The header snaps to exactly REFRESH_HEIGHT and stays there until
                    // stopRefresh.
                    setHeaderHeight(REFRESH_HEIGHT);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing) {
                    // A release short of the threshold collapses the header without calling the
                    // listener.
                    setHeaderHeight(0);
                }
                break;
        }
        // Other moves and all non-move events still reach ListView for normal scrolling and
        // clicks.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
