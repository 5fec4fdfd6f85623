/*
 * Lets the user crop the image file named by the "path" extra and hands the cropped file's path
 * back as the activity result. initData derives the output path from the input path. initListeners
 * decodes the original into the cropping view. The title bar's right action writes the crop and
 * finishes with RESULT_OK and a "filePath" extra, or shows a toast if that path is empty.
 */
package com.altevia.gfb.main.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.utils.ImageUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.ToastUtils;
import com.altevia.view.CutImageView;
import com.altevia.view.TitleBuilder;

public class CutPhotoActivity extends AbsActivity {

    @BindView(R.id.img)
    CutImageView cut_img;
    private String originalPath;
    private String croppedPath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cut_photo;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this, R.id.title_bar)
                .withBackIcon()
                .setMiddleTitleText("\u4e0a\u4f20\u5934\u50cf")
                .setRightText("\u4e0a\u4f20")
                .setRightIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Writes the selected region to croppedPath, the same path that is then
                        // returned to the caller in the "filePath" extra.
                        cut_img.getCutBitmap(CutPhotoActivity.this, croppedPath);
                        if(Logger.isNotEmpty(croppedPath)){
                            Intent i = new Intent();
                            i.putExtra("filePath", croppedPath);
                            setResult(Activity.RESULT_OK, i);
                            finish();
                        }else{
                            ToastUtils.show("\u4e0a\u4f20\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5!");
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // The "path" extra must be present, since substring on a null path throws. For
        // "/sdcard/DCIM/a.jpg" the prefix is "/sdcard/DCIM/", so the result is
        // "/sdcard/DCIM/<millis>.jpg". A path with no "/" gives index -1 + 1 = 0, an empty prefix,
        // and a bare file name.
        originalPath = getIntent().getStringExtra("path");
        // the cropped image is written next to the original under a timestamped name
        croppedPath = originalPath.substring(0,originalPath.lastIndexOf("/") + 1) + System.currentTimeMillis() + ".jpg";
    }

    @Override
    protected void initListeners() {
        // Needs originalPath to have been set by initData before this runs, or decoding has no
        // file to read.
        cut_img.setImageBitmap(ImageUtils.decodeBitmap(originalPath));
    }

    private SimpleTarget bitmapTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
            cut_img.setImageBitmap(bitmap);
        }
    };
}
