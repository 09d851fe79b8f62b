/*
 * Builds every row from one layout. For a new row it inflates the layout, gets a holder from the
 * subclass, binds views into the holder with ButterKnife, and stores it in the view's tag.
 * Recycled rows reuse the tagged holder. initView then fills the holder for each position.
 */
package com.jalnoto.trecore.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 单一布局的列表适配器 子类给出布局、ViewHolder和绑定
 */
public abstract class BaseSimpleAdapter<T> extends BaseAdapter<T> {

    public BaseSimpleAdapter(Context context) {
        super(context);
    }

    /**
     * 列表项布局
     */
    protected abstract int getItemLayoutId();

    /**
     * 新的ViewHolder
     */
    protected abstract BaseAdapter<T>.BaseViewHolder getViewHolder();

    /**
     * 绑定数据
     */
    protected abstract void initView(BaseAdapter<T>.BaseViewHolder holder, T data, int position);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapter<T>.BaseViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row layout params from the list
            // without adding it to the list.
            convertView = LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false);
            holder = getViewHolder();
            ButterKnife.inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            // This adapter sets the tag on every row it inflates, so a recycled view always
            // carries a holder.
            holder = (BaseAdapter<T>.BaseViewHolder) convertView.getTag();
        }
        initView(holder, getItem(position), position);
        return convertView;
    }
}
