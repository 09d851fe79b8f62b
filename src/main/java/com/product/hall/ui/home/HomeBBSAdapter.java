/*
 * Lists plain strings in item_home_bbs rows. getViewHolder supplies the holder, and initView hands
 * each non-null string to ViewHolder.init, which puts it in the title view.
 */
package com.product.hall.ui.home;

import android.content.Context;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.jalnoto.trecore.widget.CircleImageView;
import com.product.hall.R;

public class HomeBBSAdapter extends BaseSimpleAdapter<String> {


    public HomeBBSAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home_bbs;
    }

    @Override
    protected BaseAdapter<String>.BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initView(BaseAdapter<String>.BaseViewHolder baseViewHolder, String data, int position) {
        ViewHolder holder = (ViewHolder) baseViewHolder;
        // A null string is skipped, leaving the row unchanged.
        if (data != null) {
            holder.init(data);
        }
    }

    class ViewHolder extends BaseAdapter<String>.BaseViewHolder {

        @InjectView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @InjectView(R.id.tv_title)
        TextView        mTvTitle;
        @InjectView(R.id.tv_comment)
        TextView        mTvComment;

        @Override
        public void init(String data) {
            super.init(data);
            // Only the title is written; the avatar and comment views keep whatever the layout or
            // an earlier bind left in them.
            mTvTitle.setText(data);
        }
    }
}
