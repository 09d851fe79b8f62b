/*
 * Shows events as rows of a picture and a title. The base adapter inflates item_event_list with a
 * ViewHolder from getViewHolder, and initView passes each non-null Activy to ViewHolder.init.
 */
package com.product.hall.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.product.hall.R;
import com.product.hall.bean.entity.Activy;

public class EventListAdapter extends BaseSimpleAdapter<Activy> {

    public EventListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_event_list;
    }

    @Override
    protected BaseAdapter<Activy>.BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initView(BaseAdapter<Activy>.BaseViewHolder baseViewHolder, Activy data, int position) {
        ViewHolder holder = (ViewHolder) baseViewHolder;
        // A null item is skipped, leaving the row as it was.
        if (data != null) {
            holder.init(data);
        }
    }

    class ViewHolder extends BaseAdapter<Activy>.BaseViewHolder {

        @InjectView(R.id.iv_img)
        ImageView mIvImg;
        @InjectView(R.id.tv_title)
        TextView  mTvTitle;

        @Override
        public void init(Activy data) {
            super.init(data);
            // An empty picture or title leaves that view untouched rather than clearing it, so a
            // reused row can still show what it showed before.
            if (!TextUtils.isEmpty(data.getPicture())) {
                ImageViewUtil.display(mContext, data.getPicture(), mIvImg);
            }

            if (!TextUtils.isEmpty(data.getTitle())) {
                mTvTitle.setText(data.getTitle());
            }
        }
    }
}
