/*
 * Test page for picking an image. Its button opens the image choice dialog. The camera or album
 * result returns to onActivityResult, which resolves a file path and shows a compressed copy of
 * the image in the image view.
 */
package com.jalnoto.trecore.ui.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalnoto.trecore.ui.BaseActivity;
import com.jalnoto.trecore.util.ImageChooseUtil;
import com.jalnoto.trecore.util.ImageViewUtil;
import com.product.hall.R;

/**
 * 选择图片测试页面: shows the picture taken or picked.
 */
public class TestChooseImageActivity extends BaseActivity {

    private ImageView mIvImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_choose_image);
        setTitle("选择图片");
        mIvImage = (ImageView) findViewById(R.id.iv_image);
        findViewById(R.id.btn_choose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice comes back through onActivityResult below under ImageChooseUtil's
                // request codes.
                ImageChooseUtil.showDialog(mContext, null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ImageChooseUtil.REQUEST_CODE_CAMERA:
                // Camera and album share one branch, because getImagePath takes the request code
                // and resolves the path for either source.
                case ImageChooseUtil.REQUEST_CODE_ALBUM:
                    String path = ImageChooseUtil.getImagePath(mContext, requestCode, data);
                    ImageViewUtil.displayLocalCompress(path, mIvImage, 40000);
                    break;
            }
        }
    }
}
