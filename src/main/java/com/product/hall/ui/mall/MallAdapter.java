/*
 * Shows Prodcut items as mall rows with a picture, title, price, stock and a buy button. It gives
 * BaseSimpleAdapter the row layout and a holder, and it supplies initView, which passes each
 * non-null item to ViewHolder.init. The buy button opens the order screen with the item's fields,
 * but only when the adapter's context is an Activity and UserUtil.checkNeedLogin returns false.
 */
package com.product.hall.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.UserUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;
import com.product.hall.bean.entity.Prodcut;

public class MallAdapter extends BaseSimpleAdapter<Prodcut> {

    public MallAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseAdapter<Prodcut>.BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mall;
    }

    @Override
    protected void initView(BaseAdapter<Prodcut>.BaseViewHolder viewHolder, Prodcut item, int position) {
        // getViewHolder only ever returns this ViewHolder type, which is what lets this cast hold.
        final ViewHolder vh = (ViewHolder) viewHolder;
        // A null item leaves the row showing whatever an earlier bind put there.
        if (item != null) {
            vh.init(item);
        }
    }

    /**
     * Its view fields are filled by id through MallAdapter$ViewHolder$$ViewInjector before init
     * can use them.
     */
    class ViewHolder extends BaseAdapter<Prodcut>.BaseViewHolder {

        @InjectView(R.id.iv_img)
        ImageView mIvImg;
        @InjectView(R.id.tv_title)
        TextView mTvTitle;
        @InjectView(R.id.tv_price)
        TextView mTvPrice;
        @InjectView(R.id.tv_count)
        TextView mTvCount;
        @InjectView(R.id.tv_buy)
        TextView mTvBuy;

        /**
         * A value the item lacks clears its view, so a recycled row shows nothing of an earlier item.
         */
        @Override
        public void init(final Prodcut item) {
            super.init(item);
            if (!TextUtils.isEmpty(item.getPicture())) {
                ImageViewUtil.display(MallAdapter.this.mContext, item.getPicture(), mIvImg);
            } else {
                // A null or empty picture URL shows the placeholder drawable, so a recycled row
                // never keeps the previous item's image.
                mIvImg.setImageResource(R.drawable.ic_placeholder);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                mTvTitle.setText(item.getTitle());
            } else {
                mTvTitle.setText("");
            }
            if (!TextUtils.isEmpty(item.getPx())) {
                // The price string is appended unchanged, so a px of "99" shows as 售价：99.
                mTvPrice.setText("售价：" + item.getPx());
            } else {
                mTvPrice.setText("");
            }
            if (!TextUtils.isEmpty(item.getInventory())) {
                mTvCount.setText("剩余：" + item.getInventory());
            } else {
                mTvCount.setText("");
            }
            // A new listener replaces the old one on every bind, so a recycled row's button always
            // acts on the item bound last.
            mTvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item != null) {
                        // The instanceof test runs first, so the cast to Activity never fails; a
                        // true result from checkNeedLogin skips the order.
                        if (MallAdapter.this.mContext instanceof Activity && !UserUtil.checkNeedLogin((Activity) MallAdapter.this.mContext)) {
                            Router.openOrderActivity(MallAdapter.this.mContext, item.getId(), item.getTitle(), item.getPicture(), item.getDetailUrl(), item.getPx(), item.getInventory());
                        }
                    }
                }
            });
        }
    }

}
