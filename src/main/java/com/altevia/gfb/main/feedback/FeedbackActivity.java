/*
 * Collects user feedback and hands the filled request to the presenter on submit: a question type
 * from a radio group, a text of at most 200 characters, and pictures, of which the first three are
 * sent. Typing is watched to enable the submit button, whose state is kept in its tag, and to
 * update the character counter. Image slots are shown one at a time. Tapping the empty slot opens
 * a sheet to choose camera or gallery. The chosen picture is compressed on a background task and
 * its compressed path is appended to imagePaths. The slot then shows the picture and the next
 * hidden slot is added.
 */
package com.altevia.gfb.main.feedback;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.local.thread.TaskExecutor;
import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.main.common.CameraActivity;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.utils.permission.PermissionManager;
import com.altevia.utils.permission.callback.EmptyPermissionListener;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.TitleBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends AbsActivity<FeedbackContract.FeedbackPresenter> implements
        RadioGroup.OnCheckedChangeListener, FeedbackContract.FeedbackView {
    @BindView(R.id.rg_question_types)
    RadioGroup mRgQuestionTypes;
    @BindView(R.id.et_question_content)
    EditText mEtQuestionContent;
    @BindView(R.id.tv_counter)
    TextView mTvCounter;
    @BindView(R.id.btn_feedback_commit)
    Button mBtnFeedbackCommit;
    @BindView(R.id.ll_add_image_parent)
    LinearLayout mAddImageParent;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.ll_parent)
    LinearLayout linearLayout;

    /**
     * Counter value shown under the text box, kept between 0 and 200 by updateInputCount.
     */
    private int inputLength;
    private TitleBuilder titleBuilder;
    private ReqFeedback feedbackRequest;
    /**
     * Slot the user last tapped; a picture that finishes loading is shown in this slot.
     */
    private AddImageView pendingImageView;
    private InputNotNullWatcher inputWatcher;
    /**
     * Slots declared in the layout but not yet shown; addNextImageSlot takes them from the front
     * and removeImage puts cleared ones back at the end.
     */
    private List<AddImageView> hiddenImageViews;
    private ActionSheetDialog actionSheet;
    /**
     * Compressed picture paths in the same order as the filled slots in mAddImageParent, so
     * removeImage can drop the entry at the slot's child index.
     */
    private List<String> imagePaths;

    /**
     * Total number of slots found in the layout, used by removeImage to tell whether every slot
     * was filled.
     */
    private int imageSlotCount;

    public FeedbackActivity() {
        feedbackRequest = new ReqFeedback();
        hiddenImageViews = new ArrayList<>();
        imagePaths = new ArrayList<>();
    }

    @Override
    protected FeedbackContract.FeedbackPresenter createPresenter() {
        return initAll();
    }

    protected FeedbackContract.FeedbackPresenter initAll() {
        return new FeedbackPresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(this).withBackIcon()
                .setMiddleTitleText(getString(R.string.activity_feedback_title));
    }

    @Override
    protected void initData() {
        // Posting defers the measurement until after layout, when both heights are known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // 用剩余高度作为上边距，把提交按钮推到页面底部
                int linearLayout_offset = scrollView.getHeight()
                        - linearLayout.getHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBtnFeedbackCommit
                        .getLayoutParams();
                layoutParams.topMargin = linearLayout_offset;
                mBtnFeedbackCommit.setLayoutParams(layoutParams);
            }
        });


        initImageSlots();
    }

    @Override
    protected void initListeners() {
        mRgQuestionTypes.setOnCheckedChangeListener(this);
        // Applies the initially checked type to the request without waiting for a user change.
        onCheckedChanged(mRgQuestionTypes, R.id.rb_page_exception);

        showCounter(inputLength);
        // Limits the text to 200 characters; the filter also shows a hint when an edit would go
        // over.
        mEtQuestionContent.setFilters(new InputFilter[]{
                new ContentLengthFilter(200)});

        // The base watcher reports through ButtonStateHandler whether the input is non-empty; this
        // subclass also refreshes the counter on each change.
        inputWatcher = new InputNotNullWatcher(new ButtonStateHandler()) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                updateInputCount(s);
                showCounter(inputLength);
            }
        };
        inputWatcher.watchEdit(mEtQuestionContent);

        // 禁止ScrollView滑动，避免EditText无法滑动的现象
        mEtQuestionContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEtQuestionContent.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
    }

    @OnClick(R.id.btn_feedback_commit)
    void submit() {
        // ButtonStateHandler stores "false" in the tag while the input is empty; in that case a
        // toast is shown instead of sending.
        if (TextUtils.equals("false", (String) mBtnFeedbackCommit.getTag())) {
            showToast("\u60a8\u8fd8\u6ca1\u6709\u8f93\u5165\u53cd\u9988\u5185\u5bb9\u5462");
        } else {
            int size = imagePaths.size();
            // Paths are copied by position: index 0, 1 and 2 fill picture1 to picture3, and any
            // further paths are not set.
            for (int i = 0; i < size; i++) {
                switch (i) {
                    case 0:
                        feedbackRequest.setPicture1(imagePaths.get(i));
                        break;
                    case 1:
                        feedbackRequest.setPicture2(imagePaths.get(i));
                        break;
                    case 2:
                        feedbackRequest.setPicture3(imagePaths.get(i));
                        break;
                }
            }
            feedbackRequest.setComments(mEtQuestionContent.getText().toString());
            feedbackRequest.setMobile(UserSession.getInstance().getPhone());
            feedbackRequest.setToken(UserSession.getInstance().getToken());
            ((FeedbackContract.FeedbackPresenter) presenter).submitFeedback(feedbackRequest);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio button carries its feedback type as a string tag; an id with no matching
        // view, as when the selection is cleared with -1, leaves the previous type in place.
        View viewById = group.findViewById(checkedId);
        if (viewById != null) {
            String tag = (String) viewById.getTag();
            feedbackRequest.setFeedbackType(tag);
        }
    }

    /**
     * 计数EditText输入的字符长度
     *
     * @param s
     */
    private void updateInputCount(Editable s) {
        // On input the count follows the text length, capped at 200; on deletion it drops by one,
        // so with 5 characters counted a delete gives 4.
        if (!inputWatcher.isDelete()) {
            inputLength = s.length();
            if (inputLength >= 200) {
                inputLength = 200;
            }
        } else {
            if (inputLength > 0) {
                inputLength--;
            }
        }
        // An empty box always resets the count to 0.
        if (TextUtils.isEmpty(s) && mEtQuestionContent.getText().length() == 0) {
            inputLength = 0;
        }
    }

    private void initImageSlots() {
        // Every child of the parent must be an AddImageView, since each one is cast below.
        imageSlotCount = mAddImageParent.getChildCount();
        for (int i = 0; i < imageSlotCount; i++) {
            AddImageView addImageView = (AddImageView) mAddImageParent.getChildAt(i);
            addImageView.setClearClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeImage((AddImageView) v);
                }
            });
            addImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers which slot to fill, since the picture arrives later in
                    // onActivityResult.
                    pendingImageView = (AddImageView) v;
                    /*创建选择图片来源的弹窗*/
                    if (actionSheet == null) {
                        // The sheet is built once and reused; its item 1 opens the gallery and any
                        // other item, here item 0, opens the camera.
                        actionSheet = ActionSheetDialog.newInstance(new String[]
                                        {"\u62cd\u7167", "\u4ece\u624b\u673a\u76f8\u518c\u9009\u62e9"},
                                new ActionSheetDialog.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        if (position == 1) {
                                            openGallery();
                                        } else {
                                            openCamera();
                                        }
                                    }
                                });
                    }
                    actionSheet.show(getSupportFragmentManager(), actionSheet.getClass().getName());
                }
            });
            hiddenImageViews.add(addImageView);
        }
        // After all slots are wired and stored, the parent is emptied and only the first slot is
        // shown.
        mAddImageParent.removeAllViews();
        addNextImageSlot();
    }

    private void addNextImageSlot() {
        if (!hiddenImageViews.isEmpty()) {
            mAddImageParent.addView(hiddenImageViews.get(0));
            hiddenImageViews.remove(0);
        }
    }

    private void removeImage(AddImageView addImageView) {
        // The child index equals the slot's position in imagePaths because slots fill in display
        // order.
        int index = mAddImageParent.indexOfChild(addImageView);
        imagePaths.remove(index);
        // 不是最后一个的图片框被移出并放回备用列表；
        // 如果之前所有图片框都已填满，需要再补回一个空的图片框
        int numberOfImageViews = mAddImageParent.getChildCount();
        // Example with three slots, all filled: clearing the first gives index 0, which is below
        // 2, so that slot moves to the hidden list. Because three slots were shown and two paths
        // remain, it is added back at the end as the empty slot. With two slots filled and one
        // empty, the same clear leaves one path, so the existing empty slot is enough. Clearing
        // the last child leaves it in place as the empty slot.
        if (index < numberOfImageViews - 1) {
            mAddImageParent.removeView(addImageView);
            hiddenImageViews.add(addImageView);
            if (numberOfImageViews == imageSlotCount
                    && imagePaths.size() == imageSlotCount - 1) {
                addNextImageSlot();
            }
        }
    }

    private void openCamera() {
        // The same storage and camera permissions are requested for both sources; the camera
        // screen opens with request code 11 only once all are granted.
        PermissionManager.getInstance().addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .setPermissionListener(new EmptyPermissionListener() {
                    @Override
                    public void onAllowed() {
                        Intent intent = new Intent(getViewActivity(), CameraActivity.class);

                        intent.putExtra("type", "0");
                        startActivityForResult(intent, 11);
                    }
                }).request(getViewActivity());
    }

    private void openGallery() {
        PermissionManager.getInstance().addPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .setPermissionListener(new EmptyPermissionListener() {
                    @Override
                    public void onAllowed() {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        final Intent chooser = Intent.createChooser(intent, "\u9009\u62e9\u56fe\u7247");
                        // Gallery picks come back with request code 10.
                        startActivityForResult(chooser, 10);
                    }
                }).request(getViewActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10
                && resultCode == RESULT_OK
                && data != null) {
            final String path = FormatUtils.getRealPathFromUri(data.getData(), getViewActivity());
            showLoading();
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtils.decodeFile(path);
                    // Decoding and compression run off the main thread; the loading view stays up
                    // until the UI thread shows the picture.
                    String compressBitmap = ImageUtils.compressBitmap(bitmap, 100);
                    imagePaths.add(compressBitmap);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                            showPendingImage(path);
                        }
                    });
                }
            });
        } else if (requestCode == 11 && resultCode == 40002) {
            if (data != null) {
                final String imgPath = data.getStringExtra("ImgPath");// 图片存储地址
                final int orientation = data.getIntExtra("orientation", 0);// 相机角度
                showLoading();
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The angle is the reported orientation minus 360 plus the degree read
                        // from the file; for orientation 90 and a file degree of 0 it is -270.
                        Bitmap bitmap = ImageUtils.rotateBitmap(orientation - 360 + ImageUtils.readDegree(imgPath),
                                ImageUtils.decodeFile(imgPath));
                        String iamgeName = System.currentTimeMillis() + ".jpg";
                        File dir = new File(getFilesDir() + "/vmoney/image/");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        final File imgFile = new File(dir, iamgeName);
                        try {
                            // The rotated picture is written to app-private storage under a
                            // time-based name, then read back and compressed; only the compressed
                            // path is kept.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(imgFile));

                            String compressBitmap = ImageUtils.compressBitmap(ImageUtils.decodeFile(imgFile.getAbsolutePath()), 100);
                            imagePaths.add(compressBitmap);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                    showPendingImage(imgFile.getAbsolutePath());
                                }
                            });
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            if (null != bitmap && !bitmap.isRecycled()) {
                                bitmap.recycle();
                            }
                        }
                    }
                });
            }
        }
    }

    private void showPendingImage(String path) {
        if (pendingImageView != null) {
            pendingImageView.setImage(path);
            // Showing the picture fills the slot, so the next hidden slot is appended as the new
            // empty one.
            addNextImageSlot();
        }
    }

    private void showCounter(int currentLength) {
        mTvCounter.setText(String.format(getString(R.string.activity_feedback_counter),
                String.valueOf(currentLength), String.valueOf(200)));
    }


    private class ButtonStateHandler implements InputNotNullWatcher.ValidateResultHandler {
        @Override
        public void inputComplete(boolean validateResult) {
            // The tag "true" or "false" is what submit checks to decide whether to send.
            mBtnFeedbackCommit.setTag(validateResult ? "true" : "false");
            mBtnFeedbackCommit.setBackgroundResource(validateResult ?
                    R.drawable.common_button_red_deep : R.drawable.shape_corner2_c5c5c5);
        }
    }

    private class ContentLengthFilter extends InputFilter.LengthFilter {

        public ContentLengthFilter(int max) {
            super(max);
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 输入后的总长度超过上限时提示
            if (dest.length() - (dend - dstart) + (end - start) > 200) {
                showToast(getString(R.string.activity_feedback_too_long_hint));
            }
            // Example: with 198 characters present and 5 pasted, the new length is 203, so the
            // hint appears and the base filter keeps only the first 2 pasted characters.
            return super.filter(source, start, end, dest, dstart, dend);
        }
    }
}
