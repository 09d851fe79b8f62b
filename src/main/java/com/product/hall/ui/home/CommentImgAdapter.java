/*
 * Adapts a list of image source strings to rows that each show one image. The base adapter
 * inflates item_comment_img, creates a ViewHolder for each row and calls initView. initView hands
 * non-null sources to the holder, and the holder has ImageViewUtil load them into mIvCommentImg.
 */
package com.product.hall.ui.home;

import android.content.Context;
import android.widget.ImageView;

import butterknife.InjectView;

import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.product.hall.R;

public class CommentImgAdapter extends BaseSimpleAdapter<String> {

    public CommentImgAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comment_img;
    }

    @Override
    protected BaseAdapter<String>.BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initView(BaseAdapter<String>.BaseViewHolder holder, String src, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A null source leaves the row untouched; init checks for null again for callers that
        // reach it directly.
        if (src != null) {
            viewHolder.init(src);
        }
    }

    class ViewHolder extends BaseAdapter<String>.BaseViewHolder {
        @InjectView(R.id.iv_comment_img)
        ImageView mIvCommentImg;

        ViewHolder() {
        }

        @Override
        public void init(String src) {
            super.init(src);

            // 图片
            if (src != null) {
                ImageViewUtil.display(mContext, src, mIvCommentImg);
            }
        }
    }
}
