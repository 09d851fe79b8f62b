/*
 * Shows a list of Favorite entries, one row per item, inflated from item_user_collection. The base
 * adapter asks for the layout id and a fresh ViewHolder, then calls initView for each position.
 * initView passes non-null beans to the holder's init, which fills the title, the type label and
 * the image.
 */
package com.product.hall.ui.user;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.jalnoto.trecore.widget.Params;
import com.product.hall.R;
import com.product.hall.bean.entity.Favorite;

public class UserCollectionAdapter extends BaseSimpleAdapter<Favorite> {

    public UserCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_user_collection;
    }

    @Override
    protected BaseAdapter<Favorite>.BaseViewHolder getViewHolder() {

        return new ViewHolder();
    }

    @Override
    protected void initView(BaseAdapter<Favorite>.BaseViewHolder baseViewHolder, Favorite mBean, int position) {

        ViewHolder viewHolder = (ViewHolder) baseViewHolder;
        // A null bean leaves this row's views exactly as they were.
        if (mBean != null) {

            viewHolder.init(mBean);
        }
    }

    class ViewHolder extends BaseAdapter<Favorite>.BaseViewHolder {

        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_type)
        TextView mTvType;
        @InjectView(R.id.iv_img)
        ImageView mIvImg;


        @Override
        public void init(Favorite mBean) {
            // Every branch sets its view explicitly, so nothing from an earlier init call on the
            // same holder stays visible.
            if (! TextUtils.isEmpty(mBean.getTitle())){

                mTvTitle.setText(mBean.getTitle());
            } else {
                mTvTitle.setText("");
            }
            if (! TextUtils.isEmpty(mBean.getType())){
                String typeCode = mBean.getType();
                String typeName = "";
                // Only the article type code maps to a name. Any other non-empty code shows the
                // label prefix followed by an empty name.
                if (typeCode.equals(Params.COLLECT_TYPE_ARTICLE)){
                    typeName = "茶文章";
                }
                mTvType.setText("类型："+typeName);
            } else {
                mTvType.setText("");
            }
            if (! TextUtils.isEmpty(mBean.getPicture())){
                ImageViewUtil.display(mContext, mBean.getPicture(), mIvImg);
            } else {
                // Without a picture URL the placeholder drawable is shown instead of loading an
                // image.
                mIvImg.setImageResource(R.drawable.ic_placeholder);
            }
        }
    }
}
