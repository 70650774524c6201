/*
 * Subclass of VideoRecordActivity that supplies its own layout and camera views and changes how a
 * photo is saved. When writePicture is called with the captured JPEG bytes, it decodes them and
 * draws the current time and the logged-in user name near the lower-left corner. It then
 * re-encodes the image as JPEG into the given stream.
 */
package com.lordatia.iconvnet.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;

import com.lordatia.iconvnet.R;
import com.lordatia.iconvnet.controller.account.SipLoginAccountInfo;
import com.lordatia.iconvnet.views.AdapterSurfaceView;
import com.zenbeza.string.StringUtil;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The camera screen of the chat: as VideoRecordActivity, but a photo is stamped with the time and
 * the user's name before it is written.
 */
public class VideoRecordWaterMarkActivity extends VideoRecordActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_record_water_mark;
    }

    @Override
    protected void initCameraViews() {
        // The preview surface is created in code and stretched over ll_camera_view, so the layout
        // only needs an empty container.
        mSurfaceView = new AdapterSurfaceView(this);
        ((LinearLayout) findViewById(R.id.ll_camera_view)).addView(mSurfaceView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCmRecordTime = (Chronometer) findViewById(R.id.cm_recorder_time);
        mBtnPicture = findViewById(R.id.btn_picture);
        mBtnRecord = findViewById(R.id.btn_video_record);
        mIvSelectCamera = findViewById(R.id.iv_select_camera);
        // This screen offers no resolution choice, so its selector is hidden.
        findViewById(R.id.iv_select_resolution).setVisibility(View.GONE);
    }

    @Override
    protected void writePicture(byte[] data, FileOutputStream out) throws IOException {
        // A decoded bitmap is immutable, so it is copied to a mutable ARGB_8888 bitmap before the
        // Canvas can draw on it.
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        // The text size scales with the image width, so the mark looks the same at any resolution:
        // a 3000 px wide photo gets 100 px text.
        paint.setTextSize(bitmap.getWidth() / 30f);
        String mark = StringUtil.formatCurrDate("yyyy-MM-dd HH:mm:ss") + "  " + SipLoginAccountInfo.getUserName();
        // Both the x position and the distance of the baseline from the bottom edge equal one text
        // size. For a 3000x4000 photo that gives x = 100 and a baseline at y = 3900.
        canvas.drawText(mark, paint.getTextSize(), bitmap.getHeight() - paint.getTextSize(), paint);
        // A false result from compress is turned into an IOException, so the caller handles it
        // like a failed write.
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
            throw new IOException("compress failed");
        }
        // The bitmap is recycled only after a successful compress; when compress fails, the
        // exception skips this line.
        bitmap.recycle();
    }
}
