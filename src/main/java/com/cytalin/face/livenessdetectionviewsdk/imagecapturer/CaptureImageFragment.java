/*
 * Takes one still photo through a camera preview in one of four modes and hands the result, as
 * JPEG bytes, to an ImageCaptureListener. newInstance stores the AccessInfo and mode as arguments,
 * and onCreate reads them back. onCreateView inflates a layout chosen by mode and opens the camera
 * through setupCamera. A button click records the guide view's bounds and the preview geometry in
 * fields, then calls takePicture. onPictureTaken uses those fields to crop and face-check in
 * ID-card modes, or to rotate in face modes, then compresses the image and posts it to the main
 * thread. bindActivity (or startCapture) must run before onCreateView, because setupCamera and
 * onPictureTaken both use activity and handler.
 */
package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.camerasdk.CameraCore;
import com.cytalin.camerasdk.CameraHelper;
import com.cytalin.face.livenessdetectorsdk.access.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.utils.face.FaceDetectResult;
import com.cytalin.face.livenessdetectorsdk.utils.face.FaceDetector;
import com.cytalin.face.livenessdetectorsdk.image.ImageUtil;
import com.cytalin.face.idcardcaptorsdk.log.Logger;
import com.cytalin.face.livenessdetectorsdk.image.PackageNameHolder;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONException;

public class CaptureImageFragment extends Fragment implements View.OnTouchListener, CameraCore.PictureListener {
    /** 这个 Tag 是用于 Logger 所用的 Tag 名字 */ 
    public static final String TAG = CaptureImageFragment.class.getSimpleName();

    /** 当前的 Activity */ 
    private Activity activity;

    /** AccessInfo 这个对象 */ 
    private AccessInfo accessInfo;

    /** 当前抓取的模式, 0 表示身份证正面, 1 表示身份证反面, 2 表示使用前置摄像头拍摄人脸, 3 表示使用后置摄像头拍摄人脸 */  
    private int mode = 0;

    /** 图像采集事件的监听器 */ 
    private ImageCaptureListener captureListener;
    
    /** 主线程的 Handler */ 
    private Handler handler;
    
    /** 用于展示相机预览画面的 View */ 
    private View previewView;

    /** 相机控制对象 */ 
    private CameraHelper cameraHelper = new CameraHelper();
    
    /** root view since this is a fragment view */ 
    private View rootView;
    
    /** skeleton view, 用于辅助用户对准摄像头 */ 
    private ImageView skeletonImageView;
    
    /** take picture button, user click it to start taking picture */ 
    private ImageButton takePictureButton;
    
    /** 这个是该模块所用的资源包 */ 
    private String resourcePackageName = PackageNameHolder.getPackageName();
    
    //======================================================================= private methods ===================================================================//
    /** 设置相机  */ 
    private void setupCamera() {
        // 获取当前摄像头个数
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cNums = Camera.getNumberOfCameras();
        // The value is compared with Camera.CameraInfo.facing, where 0 is CAMERA_FACING_BACK and 1
        // is CAMERA_FACING_FRONT. Any mode outside 0–3 keeps 0 and so asks for a back camera.
        int cameraType = 0; // 0 为后置, 1 为前置
        switch (mode) {
            case 0 : case 1 : // 身份证的正反面均使用后置摄像头
                cameraType = 0;
                break;
            case 2 :
                cameraType = 1;
                break;
            case 3 :
                cameraType = 0;
                break;
        }
        // 找到符合的摄像头, 有多个时使用最后一个
        for (int i = 0; i < cNums; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == cameraType) {
                // The extras are written to the hosting activity's intent for every matching
                // camera, so a later match overwrites an earlier one and the last index wins. If
                // no camera matches, no extras are written.
                activity.getIntent().putExtra("android.intent.extras.CAMERA_FACING", i);
                activity.getIntent().putExtra("max-picture-size", 1920);
                activity.getIntent().putExtra("target-preview-ratio", 1.77F);
            }
        }


        // get the preview holder
        previewView = rootView.findViewById(getResources().getIdentifier("cytalin_face_cameraPreviewView", "id", resourcePackageName));
        // The helper gets the activity and preview view before it is configured and opened. The
        // picture listener is registered after openCamera, and it is what routes each shot to
        // onPictureTaken here.
        cameraHelper.init(activity, previewView);

        cameraHelper.configure(true, false);

        // 打开摄像头
        cameraHelper.openCamera();

        // 监听图片拍摄动作
        cameraHelper.setPictureListener(this);
    }
    
    //******************************************************* 拍照时记录的坐标, 用于裁剪图片 **********************************//
    // 以下参数都是 Rect 这种数据结构对应的值
    private int imageLeft, imageRight, imageTop, imageBottom; // 视图框当前所处的位置, 矩形范围, image*  
    /**
     * Set only by the take-picture click, as the preview image's assumed rectangle when centred in
     * previewView. cropBitmap reads cropTop and cropRight.
     */
    private int cropLeft, cropRight, cropTop, cropBottom; // 根据预览画面估算出的图像范围, 矩形范围, crop*
    /**
     * Taken from cameraHelper.getPreviewSize at click time. cropBitmap divides by both values, so
     * they must be nonzero before a picture arrives.
     */
    private int previewWidth, previewHeight; // 相机预览图片的大小
    

    //======================================================================= public methods ===================================================================//
    
    /** 创建对象的静态方法, 需要传递 AccessInfo 对象过来 */ 
    public static CaptureImageFragment newInstance(AccessInfo accessInfo, int mode) {
        CaptureImageFragment fragment = new CaptureImageFragment();
        // 参数传递位置
        Bundle args = new Bundle();
        // accessInfo must be non-null here. onCreate parses this string back with
        // AccessInfo.fromJson, so its toString output has to be JSON that fromJson accepts.
        args.putString("accessInfo", accessInfo.toString()); // 保存时先转换成字符串, 到时再从字符串重新读到对象
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }
    
    /** 设置 Activity 和监听器 */ 
    public void startCapture(Activity a, ImageCaptureListener listener) {
        // A shortcut for bindActivity plus setCaptureListener, for callers that have both at once.
        bindActivity(a);
        // 设置监听器
        setCaptureListener(listener);
    }

    /** 由外界设置 Activity, 并自动设置 Handler 对象 */ 
    public void bindActivity(Activity a) {
        activity = a;
        // This handler is bound to the activity's main looper. onPictureTaken uses it so that the
        // listener is always called on the UI thread, whatever thread delivered the picture.
        handler = new Handler(activity.getMainLooper());
    }

    /** 由外界设置监听器 */ 
    public void setCaptureListener(ImageCaptureListener l) {
        captureListener = l;
    }

    //======================================================================= override methods ===================================================================//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 取参数缓存
        try {
            if (getArguments() != null) {
                // If fromJson throws, the getInt on the next line is skipped. mode then stays at
                // its default of 0, and accessInfo stays null.
                accessInfo = AccessInfo.fromJson(getArguments().getString("accessInfo"));
                mode = getArguments().getInt("mode");
            }
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException", e);
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // cameraHelper is created with the field, so these null checks only matter if it is
        // cleared elsewhere. Each lifecycle callback is forwarded to the helper after the
        // superclass call.
        if (cameraHelper != null) cameraHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraHelper != null) cameraHelper.onPause();
    }
    
    @Override
    public void onStop() {
        super.onStop();
        if (cameraHelper != null) cameraHelper.onStop();
    }

    @Override 
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // divide mode into two class: id card ; non-id card
        int resourceId = getResources().getIdentifier("cytalin_face_idcardSkeletonImageView", "id", resourcePackageName);
        // Modes 0 and 1 share the ID-card layout. Modes 2 and 3 share the face layout and face
        // guide view. Only these four values inflate a layout.
        if (mode == 0 || mode == 1) {
            rootView = inflater.inflate(getResources().getIdentifier("cytalin_database_image_fanpai", "layout", resourcePackageName), container, false);
            
            resourceId = getResources().getIdentifier("cytalin_face_idcardSkeletonImageView", "id", resourcePackageName);
        } else if (mode == 2) {
            rootView = inflater.inflate(getResources().getIdentifier("cytalin_database_image_leiizhengjianzhao", "layout", resourcePackageName), container, false);
            
            resourceId = getResources().getIdentifier("cytalin_face_faceSkeletonImageView", "id", resourcePackageName);
        } else if (mode == 3) {
        	rootView = inflater.inflate(getResources().getIdentifier("cytalin_database_image_leiizhengjianzhao", "layout", resourcePackageName), container, false);
            
            resourceId = getResources().getIdentifier("cytalin_face_faceSkeletonImageView", "id", resourcePackageName);
        }
        // findview
        skeletonImageView = (ImageView) rootView.findViewById(resourceId);
        takePictureButton = (ImageButton) rootView.findViewById(getResources().getIdentifier("cytalin_face_takePictureButton", "id", resourcePackageName));
        // setupCamera runs after inflation, because it looks up the preview view inside rootView.
        takePictureButton.setOnClickListener(takePictureClickListener);

        // sync with camera
        setupCamera();
        
        // set hint string
        if (mode == 1) {
            ((TextView) rootView.findViewById(getResources().getIdentifier("cytalin_face_hintTextView", "id", resourcePackageName))).setText(
            		getResources().getIdentifier("cytalin_face_database_image_hint_back", "string", resourcePackageName));
            // Only the ID-card modes change the hint text and guide image. Modes 2 and 3 keep
            // whatever their layout defines.
            skeletonImageView.setImageResource(getResources().getIdentifier("cytalin_face_idcard_shade_skeleton_minimum1", "drawable", resourcePackageName));
        } else if (mode == 0){
            ((TextView) rootView.findViewById(getResources().getIdentifier("cytalin_face_hintTextView", "id", resourcePackageName))).setText(
            		getResources().getIdentifier("cytalin_face_database_image_hint_front", "string", resourcePackageName));
            skeletonImageView.setImageResource(getResources().getIdentifier("cytalin_face_idcard_shade_skeleton_minimum2", "drawable", resourcePackageName));
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        // The camera is released here rather than in onStop, so a stopped fragment that is still
        // attached keeps its helper.
        super.onDetach();
        // 释放相机资源
        cameraHelper.release();
    }

    /** 裁剪 bitmap */ 
    public Bitmap cropBitmap(Bitmap bitmap) {
        // Maps the guide rectangle from screen coordinates into the photo, with the axes swapped:
        // screen vertical becomes bitmap horizontal, and screen horizontal becomes bitmap
        // vertical, measured from the right. Example: a 3840×2160 bitmap, previewWidth 1080,
        // previewHeight 1920, cropTop 0, cropRight 1080, guide at top 480, bottom 1440, left 100,
        // right 980. That gives imgLeft 960, imgWidth 1920, imgTop 200 and imgHeight 1760.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 视图框的纵向坐标对应图片的横向坐标, 视图框的横向坐标对应图片的纵向坐标
        int imgLeft = (int) (width * ((double) (imageTop - cropTop) / previewHeight));
        int imgTop = (int) (height * ((double) (cropRight - imageRight) / previewWidth));
        int imgWidth = (int) ((double) width * (imageBottom - imageTop) / previewHeight);
        int imgHeight = (int) ((double) height * (imageRight - imageLeft) / previewWidth);

        // Bitmap.createBitmap throws IllegalArgumentException if the computed rectangle reaches
        // outside the source bitmap, so the guide must lie within the estimated preview area.
        return Bitmap.createBitmap(bitmap, imgLeft, imgTop, imgWidth, imgHeight);
    }
    
    @Override
    public void onPictureTaken(byte[] data, CameraCore.PictureInfo info) {
        Bitmap bitmap;
        boolean isValidPicture = false;
        List<FaceDetectResult> faceResults = null; // 只使用第一个检测结果
        FaceDetectResult faceResult;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;//图片质量降低一半，内存数据减半
        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // 当是身份证模式时
        if (mode == 0 || mode == 1) {
            // 裁剪 bitmap
            bitmap = cropBitmap(bitmap);
            // 宽度过大时先缩小
            if (bitmap.getWidth() > 1925) {
                // Widths from 1921 to 1925 are left unscaled. Example: 2000×1127 gives factor 0.96
                // and a height of 1081.92, truncated to 1081, then made even as 1080, so the
                // result is 1920×1080.
                float factor = (float) 1920 / bitmap.getWidth();
                int height = (int) (factor * bitmap.getHeight());
                height = 1 == (height & 1) ? height - 1 : height;
                bitmap = Bitmap.createScaledBitmap(bitmap, 1920, height, true);
            }
            // 保证宽高都是偶数
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Each odd dimension is reduced by one, for example 1081 to 1080. The crop only runs
            // when a dimension actually changed.
            height = 1 == (height & 1) ? height - 1 : height;
            width = 1 == (width & 1) ? width - 1 : width;
            if (height != bitmap.getHeight() || width != bitmap.getWidth()) {
                bitmap = ImageUtil.crop(bitmap, width, height);
            }

            // 检测出人脸区域
            faceResults = FaceDetector.detect(bitmap);
            // Only the first detection is used, both for the checks below and for the callback.
            if (faceResults.isEmpty()) {
                Logger.warn(TAG, "no face on image");
                isValidPicture = false;
            } else {
                faceResult = faceResults.get(0);
                // The face's right edge must reach the right half of the image. With width 1920, a
                // right edge of 900 fails (1800 < 1920) and 1000 passes. A face that passes must
                // then be at least 140 px on each side.
                if (faceResult.faceRect.right * 2 < bitmap.getWidth()) {
                    isValidPicture = false;
                } else if (faceResult.faceRect.width() < 140 || faceResult.faceRect.height() < 140) {
                    isValidPicture = false;
                    Logger.debug(TAG, "should bigger than 140");
                    Logger.debug(TAG, "Current size: " + faceResult.faceRect.width() + " * " + faceResult.faceRect.height());
                } else {
                    isValidPicture = true;
                }
            }
        } else if (mode == 2){ // 前置摄像头拍摄时
            // 图像旋转, 输出的图片坐标不同
            Camera.CameraInfo info2 = new Camera.CameraInfo();
            // The loop stops at the first front-facing camera. If there is none, info2 keeps the
            // last camera queried, and with no cameras at all it keeps facing 0.
            int cNums = Camera.getNumberOfCameras();
            int cameraType = 1; // 前置
            // 找到符合的摄像头
            for (int i = 0; i < cNums; i++) {
                Camera.getCameraInfo(i, info2);
                if (info2.facing == cameraType){
                    break;
                }
            }
            int rotation = 0;
            // The display rotation is turned into degrees. ROTATION_0 falls into the default
            // branch and leaves 0.
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
            int degrees = 0;
            Boolean frontDetach = info2.facing == 1 || cNums == 1;
            // frontDetach is also true when the device has a single camera, whatever way it faces.
            // Example: a front camera with orientation 270 and rotation 0 gives (360 − 270) % 360
            // = 90. Adding 180 then gives 270, and after that step the total can go up to 539.
            degrees = frontDetach ? (360 - (rotation + info2.orientation) % 360) % 360 : (info2.orientation - rotation + 360) % 360;
            degrees = degrees + 180;
            bitmap = ImageUtil.rotate(bitmap, (float) degrees);
        } else if (mode == 3) {
            // 图像旋转, 输出的图片坐标不同
            Camera.CameraInfo info2 = new Camera.CameraInfo();
            int cNums = Camera.getNumberOfCameras();
            int cameraType = 0; // 后置
            // 找到符合的摄像头
            for (int i = 0; i < cNums; i++) {
                Camera.getCameraInfo(i, info2);
                if (info2.facing == cameraType){
                    break;
                }
            }
            int rotation = 0;
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    rotation = 0;
                    break;
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
            int degrees = 0;
            Boolean frontDetach = info2.facing == 1 || cNums == 1;
            // Example for a back camera with orientation 90 on a multi-camera device at rotation
            // 0: (90 − 0 + 360) % 360 = 90, plus 180 gives 270.
            degrees = frontDetach ? (360 - (rotation + info2.orientation) % 360) % 360 : (info2.orientation - rotation + 360) % 360;
            degrees = degrees + 180;
            bitmap = ImageUtil.rotate(bitmap, (float) degrees);
        }

        // 对图片进行压缩
        // 不管是否能寻得到人脸, one way or another, 这张图片都会被发送的, 因此都进行尺寸的合理化
        byte[] rawOutput = ImageUtil.toJpegBytes(bitmap, 80);

        // Every mode reaches this point, including ID-card shots that failed the face checks. The
        // thresholds are 614,400 bytes and 204,800 bytes, tested against the quality-80 encoding.
        final byte[] output;
        // 如果尺寸大于 [600k], 那么缩小到 1/4 并以质量 25 压缩
        if (rawOutput.length > 1024 * 600) {
            // The quarter applies to each side, so a 1920×1080 image becomes 480×270, one
            // sixteenth of the pixels. Integer division drops any remainder.
            Bitmap b = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 4, bitmap.getHeight() / 4, false);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 25, stream);
            output = stream.toByteArray();
        } 
        // 否则看看是否大于 [200k], 如果是, 那么再发送质量 25, 不修改尺寸的图片
        else if (rawOutput.length > 1024 * 200){
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, stream);
            output = stream.toByteArray();
        } 
        // 否则就尺寸还挺小, 那么直接发出去就行
        else {
            output = rawOutput;
        }

        // These copies are final so the Runnable can capture them. In modes 2 and 3, found is
        // always false and fResult is null, so the listener gets a null face result.
        final boolean found = isValidPicture;
        final List<FaceDetectResult> fResult = faceResults;
        // 回调给外界抓到图片啦
        handler.post(new Runnable() {
            public void run() {
                // fResult.get(0) is only evaluated when found is true, which implies the list was
                // non-empty.
                captureListener.onPictureCaptured(output, found ? fResult.get(0) : null);
            }
        });
    }
    
    //======================================================================= listeners ===================================================================//
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch event unconsumed, so other handlers on the view still
        // receive it.
        cameraHelper.focus();
        return false;
    }

    /** 拍照按钮 */ 
    private View.OnClickListener takePictureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.info(TAG, "\u7528\u6237\u6309\u4e86\u62cd\u6444\u6309\u94ae");

                // 获取视图框当前的位置
                int t0 = skeletonImageView.getBottom();
                // getLeft, getTop, getRight and getBottom are relative to the guide view's parent.
                // They are read at click time, so the crop follows the layout as it is when the
                // button is pressed.
                int t1 = skeletonImageView.getLeft();
                int t2 = skeletonImageView.getRight();
                int t3 = skeletonImageView.getTop();

                // 设置好其位置, 提供视图框四个顶点的坐标
                imageTop = t3;
                // All the geometry fields are filled before takePicture, so the cropBitmap call
                // for this shot reads this click's values.
                imageLeft = t1;
                imageRight = t2;
                imageBottom = t0;

                // 获取预览图的大小
                Point p = cameraHelper.getPreviewSize();
                // The preview size is used as a pixel size in the same space as the view
                // coordinates. This assumes the preview is shown at that size, centred in
                // previewView.
                previewWidth = (int) p.x;
                previewHeight = (int) p.y;

                // 获得预览 View 的中心点坐标
                int centerX = (previewView.getLeft() + previewView.getRight()) / 2;
                int centerY = (previewView.getTop() + previewView.getBottom()) / 2;

                // 按预览图居中于预览 View 来估算其坐标
                cropLeft = centerX - previewWidth / 2;
                // Half-sizes use integer division, so with an odd previewWidth the rectangle comes
                // out one pixel narrower than the preview.
                cropRight = centerX + previewWidth / 2;
                cropTop = centerY - previewHeight / 2;
                cropBottom = centerX + previewHeight / 2;

                // 开始拍摄图片
                cameraHelper.takePicture(false);
        }
    };
}
