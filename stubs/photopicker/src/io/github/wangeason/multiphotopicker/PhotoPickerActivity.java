package io.github.wangeason.multiphotopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Stand-in for the multi-photo-picker library's picker page, built in code without resources. It
 * lists the image files under the public Pictures and DCIM folders, lets the user tick up to the
 * photo count (one without multi choice), and returns RESULT_OK with their paths in the String
 * list extra "SELECTED_PHOTOS".
 * With the camera shown, the first row takes a picture and returns that one path.
 */
public class PhotoPickerActivity extends Activity {

    /**
     * Extras written by PhotoPickerIntent.
     */
    public static final String EXTRA_PHOTO_COUNT = "photo_count";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SHOW_GIF = "show_gif";
    public static final String EXTRA_MULTI_CHOOSE = "multi_choose";
    /**
     * The result's list of picked paths.
     */
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    private static final int REQUEST_CAMERA = 1;

    private int mPhotoCount;
    private boolean mShowCamera;
    private boolean mShowGif;

    private ListView mListView;
    private ArrayList<String> mRows = new ArrayList<String>();
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without multi choice only one picture may be ticked.
        mPhotoCount = getIntent().getBooleanExtra(EXTRA_MULTI_CHOOSE, false)
                ? getIntent().getIntExtra(EXTRA_PHOTO_COUNT, 9) : 1;
        mShowCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false);
        mShowGif = getIntent().getBooleanExtra(EXTRA_SHOW_GIF, false);
        setTitle("选择图片");

        if (mShowCamera) {
            mRows.add("拍照");
        }
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        addImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_multiple_choice, mRows));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mShowCamera && position == 0) {
                    mListView.setItemChecked(0, false);
                    takePicture();
                } else if (mListView.isItemChecked(position) && getSelectedPhotos().size() > mPhotoCount) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + mPhotoCount + "张", Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout.addView(mListView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        Button btnDone = new Button(this);
        btnDone.setText("完成");
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(getSelectedPhotos());
            }
        });
        layout.addView(btnDone, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null) {
            ArrayList<String> photos = new ArrayList<String>();
            photos.add(mCameraFile.getAbsolutePath());
            finishWith(photos);
        }
    }

    /**
     * Adds the image files under the folder, its sub-folders included, in name order.
     */
    private void addImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(file);
                continue;
            }
            String name = file.getName().toLowerCase(Locale.US);
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || (mShowGif && name.endsWith(".gif"))) {
                mRows.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * The ticked paths, in list order; the camera row is never one of them.
     */
    private ArrayList<String> getSelectedPhotos() {
        ArrayList<String> photos = new ArrayList<String>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = mShowCamera ? 1 : 0; i < mRows.size(); i++) {
            if (checked.get(i)) {
                photos.add(mRows.get(i));
            }
        }
        return photos;
    }

    private void takePicture() {
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        mCameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void finishWith(ArrayList<String> photos) {
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_SELECTED_PHOTOS, photos);
        setResult(RESULT_OK, data);
        finish();
    }
}
