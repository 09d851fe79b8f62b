/*
 * Renders home feed Content items with a category, a picture, a title and collect, comment and
 * praise controls. The base adapter inflates item_home and calls initView, which passes each
 * non-null item and its position to ViewHolder.init. Collect and praise taps do not change data
 * here. They post a Message to the Handler from setHandler, with what set to OPTION_COLLECT or
 * OPTION_PRAISE and arg1 set to the row position, so setHandler must run before the user can tap.
 * A comment tap opens the comment list for the item directly.
 */
package com.product.hall.ui.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.util.ToastUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.jalnoto.trecore.widget.Router;
import com.product.hall.R;
import com.product.hall.bean.entity.Content;

public class HomeAdapter extends BaseSimpleAdapter<Content> {

    /**
     * These are the message codes read by whoever owns the Handler; arg1 holds the row position in
     * both cases.
     */
    public static final int OPTION_COLLECT = 1;
    public static final int OPTION_PRAISE  = 3;

    /**
     * Set by setHandler. If it is left null, a collect or praise tap that sends a message would
     * throw.
     */
    private Handler mHandler;

    public HomeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_home;
    }

    @Override
    protected BaseAdapter<Content>.BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    protected void initView(BaseAdapter<Content>.BaseViewHolder baseViewHolder, Content data, int position) {
        ViewHolder holder = (ViewHolder) baseViewHolder;
        if (data != null) {
            holder.init(data, position);
        }
    }

    class ViewHolder extends BaseAdapter<Content>.BaseViewHolder {

        @InjectView(R.id.tv_category)
        TextView       mTvCategory;
        @InjectView(R.id.iv_img)
        ImageView      mIvImg;
        @InjectView(R.id.tv_title)
        TextView       mTvTitle;
        @InjectView(R.id.layout_collect)
        LinearLayout   mLayoutCollect;
        @InjectView(R.id.iv_collect)
        ImageView      mIvCollect;
        @InjectView(R.id.tv_collect)
        TextView       mTvCollect;
        @InjectView(R.id.layout_comment)
        LinearLayout   mLayoutComment;
        @InjectView(R.id.iv_comment)
        ImageView      mIvComment;
        @InjectView(R.id.tv_comment)
        TextView       mTvComment;
        @InjectView(R.id.layout_praise)
        LinearLayout   mLayoutPraise;
        @InjectView(R.id.iv_praise)
        ImageView      mIvPraise;
        @InjectView(R.id.tv_praise)
        TextView       mTvPraise;

        public void init(final Content data, final int position) {
            super.init(data);

            // Every field below has an else branch that resets its view, so a reused row does not
            // show the previous item's category, picture or title.
            if (!TextUtils.isEmpty(data.getCategoryName())) {
                mTvCategory.setText(data.getCategoryName());
            } else {
                mTvCategory.setText("");
            }

            if (!TextUtils.isEmpty(data.getPicture())) {
                ImageViewUtil.display(mContext, data.getPicture(), mIvImg);
            } else {
                mIvImg.setImageResource(R.drawable.ic_placeholder);
            }

            if (!TextUtils.isEmpty(data.getTitle())) {
                mTvTitle.setText(data.getTitle());
            } else {
                mTvTitle.setText("");
            }

            // Empty or "0" means not yet collected; any other value shows the collected state.
            if (!TextUtils.isEmpty(data.getFavpme())) {
                if (data.getFavpme().equals("0")) {
                    mIvCollect.setImageResource(R.drawable.ic_home_collect_normal);
                    mTvCollect.setText("收藏");
                } else {
                    mIvCollect.setImageResource(R.drawable.ic_home_collect_selected);
                    mTvCollect.setText("已收藏");
                }
            } else {
                mIvCollect.setImageResource(R.drawable.ic_home_collect_normal);
                mTvCollect.setText("收藏");
            }

            if (!TextUtils.isEmpty(data.getTalkNumber())) {
                mTvComment.setText(data.getTalkNumber());
            } else {
                mTvComment.setText("0");
            }

            // meUp "1" (this user praised it) shows the praised icon; the count itself is always
            // shown.
            if (!TextUtils.isEmpty(data.getUpNumber())) {
                // Praise state comes from meUp, not from the count. For example, upNumber "5" with
                // meUp "1" shows the selected icon and 5, while meUp null or "0" shows the plain
                // icon. With no upNumber, the plain icon and "0" show whatever meUp says.
                if (!"1".equals(data.getMeUp())) {
                    mIvPraise.setImageResource(R.drawable.ic_home_praise);
                } else {
                    mIvPraise.setImageResource(R.drawable.ic_home_praise_selected);
                }
                mTvPraise.setText(data.getUpNumber());
            } else {
                mIvPraise.setImageResource(R.drawable.ic_home_praise);
                mTvPraise.setText("0");
            }

            mLayoutCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the same test as the display above: only an uncollected item
                    // (empty or "0") posts OPTION_COLLECT, and a collected one just gets a toast.
                    if (TextUtils.isEmpty(data.getFavpme()) || data.getFavpme().equals("0")) {
                        Message msg = new Message();
                        msg.what = OPTION_COLLECT;
                        // position is the one captured at bind time; the listener is replaced on
                        // each bind, so it follows the row's current item.
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    } else {
                        ToastUtil.show(mContext, "已收藏过");
                    }
                }
            });

            mLayoutComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "3" is passed through to Router.openCommentListActivity together with
                    // the item id.
                    Router.openCommentListActivity(mContext, "3", data.getId());
                }
            });

            mLayoutPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an item this user has not praised can be praised; otherwise a toast is shown.
                    if (!"1".equals(data.getMeUp())) {
                        Message msg = new Message();
                        msg.what = OPTION_PRAISE;
                        msg.arg1 = position;
                        mHandler.sendMessage(msg);
                    } else {
                        ToastUtil.show(mContext, "已赞过");
                    }
                }
            });
        }
    }

}
