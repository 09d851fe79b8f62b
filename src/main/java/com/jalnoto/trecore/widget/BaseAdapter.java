/*
 * Holds a list and answers ListView's count, item and id questions from it, leaving getView to
 * subclasses. Row ids are just positions.
 */
package com.jalnoto.trecore.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;

    private List<T> mList = new ArrayList<T>();

    public BaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * 设置数据并刷新
     */
    public void setList(List<T> list) {
        // The given list is kept, not copied, and must not be null, because getCount calls size on
        // it.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 列表项ViewHolder基类
     */
    public class BaseViewHolder {

        public void init(T data) {
        }
    }
}
