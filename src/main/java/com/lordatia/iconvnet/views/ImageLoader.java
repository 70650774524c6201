/*
 * Loads the image at url into imageView with Glide, showing chat_iv_default_image until the load
 * finishes.
 */
package com.lordatia.iconvnet.views;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordatia.iconvnet.R;

public class ImageLoader {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.chat_iv_default_image).into(imageView);
    }

}
