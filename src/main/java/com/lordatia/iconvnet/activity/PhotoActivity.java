/*
 * Shows a single image whose path arrives as an intent extra, loaded into a zoomable PhotoView by
 * ImageLoader. A tap closes the viewer, whether the view reports it as a view tap or a photo tap.
 */
package com.lordatia.iconvnet.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.views.ImageLoader;
import com.lordatia.iconvnet.views.photoview.PhotoView;
import com.lordatia.iconvnet.views.photoview.PhotoViewAttacher;

public class PhotoActivity extends Activity{

    private static final String PHOTO_PATH = "path";
    private PhotoView mPhotoView;
    private String mFilePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_activity);

        initView();

    }

    private void initView() {

        mPhotoView = (PhotoView)findViewById(R.id.photoview);

        Bundle extras = getIntent().getExtras();
        // launchActivity always puts the path extra. An intent started with no extras at all would
        // give a null Bundle here.
        mFilePath = extras.getString(PHOTO_PATH);
        ImageLoader.display(PhotoActivity.this, mPhotoView, mFilePath);

        // Both tap listeners finish, so a tap closes the screen whichever callback reports it.
        mPhotoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                PhotoActivity.this.finish();
            }
        });
        mPhotoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float voc_x, float voc_y) {
                PhotoActivity.this.finish();
            }
        });
    }

    public static void launchActivity(Context context, String path){

        Intent intent = new Intent();
        intent.setClass(context, PhotoActivity.class);
        // Stored under PHOTO_PATH, the key initView reads back.
        intent.putExtra(PHOTO_PATH, path);
        context.startActivity(intent);

    }

}
