/*
 * Shared ListView adapter that holds one list of T and one row layout. getView inflates a row only
 * when no recycled view is given, then hands the row to the subclass's bindView. Subclasses pass
 * their layout id to the constructor, and callers replace the data through setList, which
 * refreshes the list.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 列表适配器的公共部分，每行一个布局
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layoutId;
    private List<T> list = new ArrayList<>();

    protected ListBaseAdapter(Context context, int layoutId) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    /**
     * The list is stored by reference. A caller that changes it later must call setList again, or
     * the view is not notified. A null list makes getCount throw.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds the previous row's contents, so bindView must set every view
        // it uses on every call.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
        }
        bindView(convertView, getItem(position), position);
        return convertView;
    }

    /**
     * 把一行的数据填到这一行的控件里
     */
    protected abstract void bindView(View view, T item, int position);
}
