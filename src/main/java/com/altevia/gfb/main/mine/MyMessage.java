/*
 * Shows the signed-in customer's profile from a RespMineInfo passed in the "info" extra, and lets
 * the user replace the head photo. Tapping the photo or the camera icon asks for storage and
 * camera permission, then a popup offers the camera or the gallery. Either result is cropped in
 * CutPhotoActivity, and the cropped file's path comes back to onActivityResult and is sent to the
 * server by uploadPhoto. On success the new photo appears in the round head view and is also
 * loaded as a Bitmap into bitmapTarget, whose saveHandler shows it as the header background and
 * writes it to external storage. UserSession holds the head and background paths these steps
 * share.
 */
package com.altevia.gfb.main.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.altevia.base.AbsActivity;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CustomerApi;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqUploadPhoto;
import com.altevia.gfb.data.remote.model.resp.RespMineInfo;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.common.CameraActivity;
import com.altevia.gfb.main.common.CutPhotoActivity;
import com.altevia.gfb.main.common.ZxingActivity;
import com.altevia.utils.BitmapUtils;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.RoundedCornersTransformation;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.permission.PermissionManager;
import com.altevia.utils.permission.callback.EmptyPermissionListener;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

/**
 * 我的个人信息页面
 * 可设置背景图片头像
 */
public class MyMessage extends AbsActivity {

    @BindView(R.id.iv_take_photo)
    ImageView takePhoto;
    @BindView(R.id.my_back_layout)
    AutoRelativeLayout mybackLayout;
    @BindView(R.id.my_head_back)
    ImageView myHeadBack;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.tv_zm_code)
    TextView tvZmCode;
    @BindView(R.id.iv_identity)
    ImageView ivIdentity;
    @BindView(R.id.layout_zmcode)
    AutoRelativeLayout zmcode_layout;
    @BindView(R.id.tv_nike_name)
    TextView mTvNikeName;
    @BindView(R.id.rl_identity)
    RelativeLayout mRlIdentity;

    /**
     * Profile data from the launching Intent; it is set once in initData and only read there.
     */
    RespMineInfo mineInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initViews() {
        // The right icon of the transparent title bar opens the QR scanner with the extra "tag"
        // set to true.
        new TitleBuilder(this, R.id.title_bar)
                .withBackIcon()
                .isBackgroundTransparent()
                .setRightIcon(R.mipmap.my_zxing)
                .setMiddleTitleText(getString(R.string.mine_title_msg))
                .setRightIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseActivity.startActivityWithExtra(MyMessage.this, "tag", true, ZxingActivity.class);
                    }
                });
    }

    @Override
    protected void initData() {
        // The "info" extra must be present, because every line below calls methods on mineInfo
        // without a null check.
        mineInfo = (RespMineInfo) getIntent().getSerializableExtra("info");

        // The real name is preferred; when it is null or empty, the mobile number is shown as the
        // nickname instead.
        mTvNikeName.setText(TextUtils.isEmpty(mineInfo.getRealName()) ? mineInfo.getMobileStr() : mineInfo.getRealName());
        tvPhoneNum.setText(TextUtils.isEmpty(mineInfo.getMobileStr()) ? "" : mineInfo.getMobileStr());
        tvIdentity.setText(TextUtils.isEmpty(mineInfo.getIdentityNoStr()) ? "" : mineInfo.getIdentityNoStr());
        // The identity row is hidden entirely when there is no identity number, so the empty text
        // set above is never seen.
        mRlIdentity.setVisibility(TextUtils.isEmpty(mineInfo.getIdentityNoStr()) ? View.GONE : View.VISIBLE);
        tvZmCode.setText(TextUtils.isEmpty(mineInfo.getZmScore()) ? "0" : mineInfo.getZmScore());
        // The score text defaults to "0", but the row is hidden when the score is empty or exactly
        // "0". A zero score never shows, while a value such as "650" makes the row visible.
        zmcode_layout.setVisibility(TextUtils.isEmpty(mineInfo.getZmScore()) || mineInfo.getZmScore().equals("0") ? View.GONE : View.VISIBLE);

        // The head photo comes from the session rather than from mineInfo, so a path stored by
        // uploadPhoto is what appears on the next visit; head_photo shows while it loads.
        Glide.with(this)
                .load(UserSession.getInstance().getHeadUrl())
                .centerCrop()
                .placeholder(R.mipmap.head_photo)
                .transform(new BitmapTransformation[]{new RoundedCornersTransformation(this)})
                .into(takePhoto);
        // The header background also comes from the session, which saveHandler updates after a
        // successful save.
        Glide.with(this).
                load(UserSession.getInstance().getHeadBackgroundUrl()).
                into(myHeadBack);

    }

    @Override
    protected void initListeners() {

    }

    /**
     * 上传图片
     *
     * @param path 文件路径
     */
    public void uploadPhoto(final String path) {
        // Builds a "head" image upload with the session's customer id, mobile and token; the image
        // content comes from ImageUtils.readImageFile on the local cropped file.
        CustomerApi customerApi = ServiceFactory.getCustomerApi();
        ReqUploadPhoto uploadPhoto = new ReqUploadPhoto();
        uploadPhoto.setImgType("head");
        uploadPhoto.setCustomerId(UserSession.getInstance().getCustomerId());
        uploadPhoto.setImgFile(ImageUtils.readImageFile(path));
        uploadPhoto.setMobile(UserSession.getInstance().getMobile());
        uploadPhoto.setToken(UserSession.getInstance().getToken());
        // The call is asynchronous, and nothing changes locally until the server answers
        // successfully; failures are left to ResponseCallback.
        Call<GFBResponse<String>> call = customerApi.uploadPhoto(uploadPhoto);
        call.enqueue(new ResponseCallback<String>(this) {
            @Override
            protected void onSuccess(GFBResponse<String> response) {
                ToastUtils.show("上传成功");
                // The session stores the local file path, not a server URL, so later loads of the
                // head photo read the cropped file from disk.
                UserSession.getInstance().setHeadUrl(path);
                Glide.with(MyMessage.this).
                        load(path).
                        centerCrop().placeholder(R.mipmap.photo_frame)//图片框
                        .transform(new BitmapTransformation[]{new RoundedCornersTransformation(MyMessage.this)})
                        .into(takePhoto);
                // A second load of the same file as a raw Bitmap feeds bitmapTarget, which makes
                // the new head photo the header background as well.
                Glide.with(MyMessage.this).
                        load(path).
                        asBitmap().
                        into(bitmapTarget);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch reads extras from data, so a result without an Intent is ignored.
        if (null != data) {
            // Request code 1 is the gallery pick from pickImage, and 0 is the crop step. The
            // gallery and camera branches both pass their path on to CutPhotoActivity with request
            // code 0, so every photo is cropped before upload.
            switch (requestCode) {
                // This branch checks no result code and relies on data carrying a content Uri,
                // which is converted to a file path.
                case 1:
                    Uri uri = data.getData();
                    String path = FormatUtils.getRealPathFromUri(uri, this);
                    Logger.log(getClass(), "Imp:" + path);
                    // Only a path that Logger.isPathValid accepts is passed on to cropping.
                    if (Logger.isPathValid(path))
                        startActivityForResultWithExtra(MyMessage.this, "path", path, CutPhotoActivity.class, 0);
                    break;
                case 0: {
                    // The crop result is uploaded only when it is RESULT_OK and carries a
                    // non-empty "filePath".
                    if (resultCode == Activity.RESULT_OK) {
                        String cropPath = data.getStringExtra("filePath");
                        if (!TextUtils.isEmpty(cropPath)) {
                            uploadPhoto(cropPath);
                        }
                    }
                    break;
                }
            }
            // The camera result is recognised by its result code rather than its request code:
            // CameraActivity returns 40002 with the photo path in "ImgPath". This second switch
            // runs after the first for every result that has data.
            switch (resultCode) {
                case 40002: {
                    data.getIntExtra("Type", 0);
                    String path = data.getStringExtra("ImgPath");
                    Logger.log(getClass(), path);
                    if (Logger.isPathValid(path))
                        startActivityForResultWithExtra(MyMessage.this, "path", path, CutPhotoActivity.class, 0);
                    break;
                }
            }
        }
    }

    /**
     * Receives the uploaded head photo as a Bitmap and hands it, together with saveHandler, to
     * BitmapUtils.saveBitmap; a null bitmap is dropped.
     */
    private SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> guideAnimation) {
            if (resource != null) {
                BitmapUtils.saveBitmap(resource, saveHandler);
            }
        }
    };

    // 显示加载好的背景图，并保存到本地
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast to Bitmap, so whatever posts to this handler must put the bitmap
            // there.
            Bitmap resource = (Bitmap) msg.obj;
            if (resource != null) {
                // The field is nulled when the view bindings are cleared, so the image is set only
                // while the view is still bound.
                if (myHeadBack != null) {
                    myHeadBack.setImageBitmap(resource);
                }
                // The file is written only when CameraActivity.isCameraAvailable() returns true;
                // otherwise the bitmap is only displayed.
                if (CameraActivity.isCameraAvailable()) {
                    Date date = new Date();
                    // The name is the current time down to the second as 14 digits plus ".jpg".
                    // Two saves within the same second get the same name, and the later one
                    // replaces the file.
                    SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String s = (simpledateformat.format(date)).concat(".jpg");
                    try {
                        // Missing parent folders under vmoney/image are created first so that
                        // FileOutputStream can open the file.
                        File dir = new File(Environment.getExternalStorageDirectory() + "/vmoney/image/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        s = Environment.getExternalStorageDirectory() + "/vmoney/image/" + s;
                        FileOutputStream fileoutputstream = new FileOutputStream(new File(s));
                        // Quality 100 keeps full JPEG quality; if compress returns false, the
                        // session keeps its previous background path.
                        if (resource.compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream)) {
                            UserSession.getInstance().setHeadBackgroundUrl(s);
                        }
                    } catch (Exception e1) {
                        // Any storage or I/O failure is only logged, and the bitmap stays shown in
                        // the header.
                        Logger.log(getClass(), "save background failed: " + e1);
                    }
                    // The session background URL is set only after the file was written.
                }
            }
        }
    };

    /**
     * The head photo and the camera icon both open the same chooser, anchored at whichever view
     * was tapped.
     */
    @OnClick({R.id.iv_take_photo, R.id.iv_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_take_photo:
            case R.id.iv_camera:
                showPhotoChooser(view);
                break;
        }
    }

    private void showPhotoChooser(final View anchor) {
        String permission;
        // READ_EXTERNAL_STORAGE exists from API 16 onward, so older releases request
        // WRITE_EXTERNAL_STORAGE instead; camera permission is requested alongside it.
        if (Build.VERSION.SDK_INT >= 16) {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        PermissionManager.getInstance().request(permission, Manifest.permission.CAMERA)
                .setListener(new EmptyPermissionListener() {
                    @Override
                    public void onAllowed() {
                        // The choice popup appears only after every requested permission is
                        // granted; a denial does nothing here because the listener overrides only
                        // onAllowed.
                        PopupUtils.showPhotoChoice(getViewActivity(), anchor, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openCamera();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickImage();
                            }
                        });
                    }
                })
                .start(MyMessage.this);
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Request code 1 is what onActivityResult treats as a gallery pick.
        startActivityForResult(Intent.createChooser(intent, "选择上传图片"), 1);
    }

    private void openCamera() {
        // 40002 is also the result code that onActivityResult matches for the camera branch;
        // "type" is passed as the string "0".
        startActivityForResultWithExtra(MyMessage.this, "type", "0", CameraActivity.class, 40002);
    }
}
