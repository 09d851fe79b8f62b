/*
 * Fills rows of a comment list from Talk objects. The base adapter inflates item_comment_list and
 * asks getViewHolder for a holder. initView then passes each non-null item to ViewHolder.init,
 * which writes the avatar, name, time and text into the row and hands the Talk's picture strings
 * to a new CommentImgAdapter in the grid. A reply's target id is turned into a display name
 * through the id-to-name map from setTalkName, so that map should be set before rows are bound.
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
import com.jalnoto.trecore.widget.CircleImageView;
import com.jalnoto.trecore.widget.FitGridView;
import com.product.hall.R;
import com.product.hall.bean.entity.Talk;

import java.util.ArrayList;
import java.util.HashMap;

public class CommentListAdapter extends BaseSimpleAdapter<Talk> {

    /**
     * Maps a talk id to the name shown after the reply prefix. It starts empty, so until
     * setTalkName runs every reply shows its raw target id; setTalkName stores the caller's map
     * itself, not a copy.
     */
    private HashMap<String, String> mTalkName = new HashMap<>();

    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comment_list;
    }

    @Override
    protected BaseAdapter<Talk>.BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }


    @Override
    protected void initView(BaseAdapter<Talk>.BaseViewHolder baseViewHolder, Talk data, int position) {
        ViewHolder holder = (ViewHolder) baseViewHolder;
        if (data != null) {
            holder.init(data);
        }
    }

    class ViewHolder extends BaseAdapter<Talk>.BaseViewHolder {

        @InjectView(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @InjectView(R.id.tv_name)
        TextView        mTvName;
        @InjectView(R.id.tv_date)
        TextView        mTvDate;
        @InjectView(R.id.tv_content)
        TextView        mTvContent;
        @InjectView(R.id.iv_content_img)
        ImageView       mIvContentImg;
        @InjectView(R.id.gv_content_img)
        FitGridView     mGvContentImg;
        @InjectView(R.id.tv_reply)
        TextView        mTvReply;

        @Override
        public void init(Talk data) {
            super.init(data);

            // An empty field is skipped without clearing its view, so a reused row can keep
            // whatever that view last showed.
            if (!TextUtils.isEmpty(data.getSpeakerIcon())) {
                ImageViewUtil.display(mContext, data.getSpeakerIcon(), mIvAvatar);
            }

            if (!TextUtils.isEmpty(data.getSpeakerName())) {
                mTvName.setText(data.getSpeakerName());
            }

            if (!TextUtils.isEmpty(data.getContent())) {
                // An empty toTalkId or "0" means a plain comment. Any other id makes the text a
                // reply: with id "12" mapped to "Tom" it reads 回复Tom：text, and an unmapped "12"
                // gives 回复12：text.
                if (!TextUtils.isEmpty(data.getToTalkId()) && !data.getToTalkId().equals("0")) {

                    // Reply target: show the known name, otherwise fall back to the raw id
                    String talkID = data.getToTalkId();
                    String talkName = talkID;
                    if (mTalkName.containsKey(talkID)) {
                        talkName = mTalkName.get(talkID);
                    }

                    mTvContent.setText("回复" + talkName + "：" + data.getContent());
                } else {
                    mTvContent.setText(data.getContent());
                }
            }

            if (!TextUtils.isEmpty(data.getTime())) {
                mTvDate.setText(data.getTime());
            }

            // Collects the picture of each image entry in order; with no entries the grid gets an
            // empty list.
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < data.getImgs().size(); i++) {
                list.add(data.getImgs().get(i).getPicture());
            }

            // A new grid adapter is built on every bind, so the grid does not keep images from an
            // earlier item.
            CommentImgAdapter adapter = new CommentImgAdapter(mContext);
            adapter.setList(list);
            mGvContentImg.setAdapter(adapter);

        }
    }

    public void setTalkName(HashMap<String, String> talkName) {
        mTalkName = talkName;
    }
}
