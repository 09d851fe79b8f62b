/*
 * Supplies the image grid of the comment screen, where each String item is either a local photo
 * path or the ICON_ADD marker. Its overrides give the base adapter the holder type, the row layout
 * and the per-item binding, and initView passes each non-null item to the holder to draw.
 */
package com.product.hall.ui.home;

import android.content.Context;
import android.widget.ImageView;

import butterknife.InjectView;

import com.jalnoto.trecore.util.ImageViewUtil;
import com.jalnoto.trecore.widget.BaseAdapter;
import com.jalnoto.trecore.widget.BaseSimpleAdapter;
import com.product.hall.R;

public class CommentCreateImgAdapter extends BaseSimpleAdapter<String> {

    /**
     * Marker value, compared with equals, that draws the add-photo drawable instead of loading a
     * file; a real path equal to this value would also be shown as the add tile.
     */
    public static final String ICON_ADD = "icon_add";

    public CommentCreateImgAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseAdapter<String>.BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void initView(BaseAdapter<String>.BaseViewHolder holder, String item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        if (item != null) {
            viewHolder.init(item);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comment_create_img;
    }

    class ViewHolder extends BaseAdapter<String>.BaseViewHolder {
        @InjectView(R.id.iv_comment_create_img)
        ImageView mIvCommentCreateImg;

        @Override
        public void init(String item) {
            super.init(item);
            if (item != null) {
                // Photo paths are displayed compressed with the value 40000, the same limit the
                // activity passes to compressBySize.
                if (item.equals(ICON_ADD)) {
                    ImageViewUtil.displayDrawableCompress(mContext, R.drawable.ic_comment_create_picture, mIvCommentCreateImg);
                } else {
                    ImageViewUtil.displayLocalCompress(item, mIvCommentCreateImg, 40000);
                }
            }
        }
    }
}
