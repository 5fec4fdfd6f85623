/*
 * Collects two contacts, each with a name, a mobile number and a relationship, and posts them with
 * the session's user id and token. On success it opens WithdrawCashActivity using the home-page
 * info passed in the "params" extra, then finishes. An InputNotNullWatcher enables submit once
 * every field is filled and both relationship views show black mark text. Names can be picked from
 * the phone's address book once contact permission is granted, and that pick also fills the
 * matching mobile field. Mobile numbers are checked when a field loses focus and again before
 * submit, and a layout listener hides the bottom bar while the soft keyboard is up.
 */
package com.altevia.gfb.main.etakeout.contact;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqSaveContact;
import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.etakeout.RadioOptionAdapter;
import com.altevia.gfb.main.etakeout.getcash.WithdrawCashActivity;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.DictionaryUtils;
import com.altevia.utils.KeyboardUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.permission.PermissionManager;
import com.altevia.utils.permission.callback.EmptyPermissionListener;
import com.altevia.view.GFBEditText;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.TitleBuilder;
import com.altevia.view.badgeview.BadgeTextView;
import com.altevia.view.edit.LabelEditText;
import com.zhy.autolayout.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/**
 * Implements OnRightDrawableClickListener so that tapping the right icon of either name field
 * opens the contact picker.
 */
public class AddContactActivity extends AbsActivity implements LabelEditText.OnRightDrawableClickListener {

    @BindView(R.id.et_first_contact_name)
    LabelEditText mEtFirstContactName;
    @BindView(R.id.et_first_contact_mobile)
    LabelEditText mEtFirstContactMobile;
    @BindView(R.id.tv_first_choose_relation)
    BadgeTextView mTvFirstChooseRelation;
    @BindView(R.id.et_seconed_contact_name)
    LabelEditText mEtSeconedContactName;
    @BindView(R.id.et_seconed_contact_mobile)
    LabelEditText mEtSeconedContactMobile;
    @BindView(R.id.tv_seconed_choose_relation)
    BadgeTextView mTvSeconedChooseRelation;
    @BindView(R.id.ll_input_layout)
    LinearLayout mLlInputLayout;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    @BindView(android.R.id.content)
    View contentView;// 视图内容

    private Call<GFBResponse<Void>> submitCall; // 提交请求

    private TitleBuilder titleBuilder; // 标题
    private LabelEditText clickedEdit; // 最后点击的文本
    private InputNotNullWatcher inputWatcher; // 文本是否被输入监听器
    private int screenHeight; // 屏幕高度
    private boolean keyboardShown; // 是否弹起键盘
    private Rect visibleFrame = new Rect(); // 可视范围
    private RespHomePageInfo homePageInfo; // 首页信息

    // 全局布局监听
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // The keyboard is taken as shown when the space hidden below the visible frame is more
            // than a third of the screen. For example, with a screen height of 1920 and a visible
            // bottom of 1100, 820 is more than 640, so the bottom layout is hidden. With a visible
            // bottom of 1850 the hidden space is only 70, so the bar shows again 50 ms later. The
            // keyboardShown flag makes each change happen once instead of on every layout pass.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
            if (screenHeight - visibleFrame.bottom > screenHeight / 3) {
                if (!keyboardShown) {
                    keyboardShown = true;
                    bottomLayout.setVisibility(View.GONE);
                }
            } else {
                if (keyboardShown) {
                    keyboardShown = false;
                    bottomLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bottomLayout.setVisibility(View.VISIBLE);
                        }
                    }, 50);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(this)
                .withBackIcon()
                .setMiddleTitleText("补充联系人")
                .withHeadMsg();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // homePageInfo must be supplied by the caller, because saveContact's success handler reads
        // it without a null check.
        homePageInfo = (RespHomePageInfo) intent.getSerializableExtra("params");
        inputWatcher = new InputNotNullWatcher(mBtnSubmit);
        InputNotNullWatcher.OnValidator onValidator = new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView view) {
                // A relationship view counts as filled only when its mark text colour is exactly
                // Color.BLACK.
                return ((BadgeTextView) view).getMarkPainter().getMarkTextColor() == Color.BLACK;
            }
        };
        // Names are limited by ChineseFilter(4), and the same limit of 4 characters is checked
        // again for names picked in onActivityResult. Mobile fields accept only digits, through an
        // 11-length format filter.
        mEtFirstContactName.setFilters(new InputFilter[]{new GFBEditText.ChineseFilter(4)});
        mEtSeconedContactName.setFilters(new InputFilter[]{new GFBEditText.ChineseFilter(4)});
        mEtFirstContactMobile.setFilters(new InputFilter[]{
                new KeyboardUtils.DigitsInputFilter(), new GFBEditText.MobileFormatFilter(11)});
        mEtSeconedContactMobile.setFilters(new InputFilter[]{
                new KeyboardUtils.DigitsInputFilter(), new GFBEditText.MobileFormatFilter(11)});
        inputWatcher.watchEdit(mEtFirstContactName);
        inputWatcher.watchEdit(mEtFirstContactMobile);
        // The two relationship views use onValidator instead of the plain non-empty test that the
        // text fields use.
        inputWatcher.watchEdit(mTvFirstChooseRelation, onValidator);
        inputWatcher.watchEdit(mEtSeconedContactMobile);
        inputWatcher.watchEdit(mEtSeconedContactName);
        inputWatcher.watchEdit(mTvSeconedChooseRelation, onValidator);
        mEtFirstContactName.setOnRightClickListener(this);
        mEtSeconedContactName.setOnRightClickListener(this);

        // 计算屏幕高度
        screenHeight = ScreenUtils.getScreenSize(this, false)[1];
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // 计算水印位置
        float screenWidth = ScreenUtils.getScreenSize(this, false)[0];
        // The watermark x position is (icon width + 9 dp) / screen width. For example, a 60 px
        // icon, 9 dp at a density of 3 (27 px) and a width of 1080 give 87 / 1080, about 0.081.
        // This needs a left compound drawable on the first name field.
        int iconWidth = mEtFirstContactName.getCompoundDrawables()[0].getBounds().width();
        float iconMargin = Logger.dpToPx(this, 9.0F);
        float xPercent = (iconWidth + iconMargin) / screenWidth;
        mTvFirstChooseRelation.getMarkPainter().setMarkXPercent(xPercent);
        mTvSeconedChooseRelation.getMarkPainter().setMarkXPercent(xPercent);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A submit request that is still pending is cancelled, so its callback cannot start
        // WithdrawCashActivity after this activity is gone.
        if (submitCall != null)
            submitCall.cancel();
        inputWatcher.removeTextChangedListener();
        // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN) onward. Older versions only
        // have the removeGlobalOnLayoutListener name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
        titleBuilder.unregisterMessageReceiver();
    }

    @OnClick({R.id.tv_first_choose_relation, R.id.tv_seconed_choose_relation})
    void chooseRelation(View view) {
        // The result of initAll is ignored here, so an invalid mobile number is cleared with a
        // toast but the relationship list still opens.
        initAll();
        KeyboardUtils.hideKeyboard(view);
        final List<String> options = DictionaryUtils.getRelations();
        String[] strings = options.toArray(new String[options.size()]);
        RadioOptionAdapter optionAdapter = new RadioOptionAdapter(this, strings, (BadgeTextView) view);

        optionAdapter.setCheckedListener(new RadioOptionAdapter.CheckedListener() {
            @Override
            public void onOptionChecked(CompoundButton v, TextView textView) {
                // Choosing an option changes the mark text and colour, so the watcher is told to
                // run its validators again and update the submit button.
                inputWatcher.notifyFlagChanged();
            }
        });
        optionAdapter.setInterceptor(new RadioOptionAdapter.CheckInterceptor() {
            @Override
            public boolean intercept(CompoundButton v, String text) {
                // Returning false rejects the choice. The spouse option is refused when any
                // relationship view already shows the text 配偶, so at most one spouse can be
                // chosen.
                if (TextUtils.equals(text, DictionaryUtils.getRelation("po")) && hasRelationSelected()) {
                    showToast("最多有一位配偶，请检查");
                    return false;
                }
                return true;
            }
        });
        PopupUtils.showRadioList(this, view, "请选择关系", optionAdapter);
    }

    // 监测手机号是否正确
    @OnFocusChange({R.id.et_first_contact_mobile, R.id.et_seconed_contact_mobile})
    void onEditFocusChange(View view, boolean isChange) {
        Logger.logDebug(AddContactActivity.class, String.format("isChange %s view %s",
                view.getTag(), isChange));
        // The check runs only when the field loses focus. Spaces are stripped before validation,
        // as in initAll and saveContact, and an invalid number is cleared.
        if (!isChange) {
            EditText editText = (EditText) view;
            String mobile = editText.getText().toString();
            if (!TextUtils.isEmpty(mobile)) {
                if (!ChineseCharUtils.isValidMobile(mobile.replace(" ", ""))) {
                    editText.getText().clear();
                    showToast("请输入正确手机号码");
                }
            }
        }
    }

    @OnClick(R.id.btn_submit)
    void submitInfo() {
        // The duplicate check runs before mobile validation, so the duplicate toast wins when both
        // problems exist.
        if (hasDuplicateContact()) { // 联系人不允许重复
            showToast("联系人信息请勿重复");
            return;
        }
        if (!initAll()) {
            return;
        }
        saveContact();
    }

    /**
     * Only direct children of mLlInputLayout that are EditTexts tagged "mobile" are checked. The
     * first invalid number found is cleared, a toast is shown and false is returned. Empty fields
     * pass here because the watcher already keeps submit disabled until they are filled.
     */
    private boolean initAll() {
        int count = mLlInputLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = mLlInputLayout.getChildAt(i);
            // 手机号不符合
            if (view instanceof EditText) {
                String tag = String.valueOf(view.getTag());
                if (TextUtils.equals("mobile", tag)) {
                    EditText editText = (EditText) view;
                    String mobile = editText.getText().toString();
                    if (!TextUtils.isEmpty(mobile)) {
                        if (!ChineseCharUtils.isValidMobile(mobile.replace(" ", ""))) {
                            editText.getText().clear();
                            showToast("请输入正确手机号码");
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 保存联系人
     */
    private void saveContact() {
        ReqSaveContact reqSaveContact = new ReqSaveContact();
        reqSaveContact.setCustomerId(UserSession.getInstance().getUserId());
        reqSaveContact.setContactOneMobile(mEtFirstContactMobile.getText().toString().replace(" ", ""));
        reqSaveContact.setContactOneName(mEtFirstContactName.getText().toString());
        // The relationship is read from the badge's mark text and turned into a code by
        // DictionaryUtils. It is not read from the view's normal text.
        String relation1 = mTvFirstChooseRelation.getMarkPainter().getMarkText();
        reqSaveContact.setContactOneRela(DictionaryUtils.getRelationCode(relation1));

        reqSaveContact.setContactTwoMobile(mEtSeconedContactMobile.getText().toString().replace(" ", ""));
        reqSaveContact.setContactTwoName(mEtSeconedContactName.getText().toString());
        String relation2 = mTvSeconedChooseRelation.getMarkPainter().getMarkText();
        reqSaveContact.setContactTwoRela(DictionaryUtils.getRelationCode(relation2));
        reqSaveContact.setToken(UserSession.getInstance().getToken());
        // submitCall is kept so that onDestroy can cancel the request.
        submitCall = ServiceFactory.getNoticeApi().saveContact(reqSaveContact);
        submitCall.enqueue(new ResponseCallback<Void>(this) {
            @Override
            protected void onSuccess(GFBResponse<Void> result) {
                // The three values passed to WithdrawCashActivity all come from the home-page info
                // received in the "params" extra.
                boolean yetWithdrawCash = homePageInfo.isYetWithdrawCash();
                startActivity(WithdrawCashActivity.createIntent(AddContactActivity.this,
                        yetWithdrawCash, homePageInfo.getSltAccountId(), homePageInfo.isCreditExceed()));
                finish();
            }
        });
    }

    /**
     * Every direct child not tagged "relation" adds its text to a set, and realCount is the number
     * of such children. For example, 6 children with 2 relation views give a realCount of 4. If
     * both contacts have the same mobile number, the set holds only 3 texts, so the method returns
     * true. Two children whose text is empty, including any non-TextView child, also count as
     * duplicates.
     */
    private boolean hasDuplicateContact() {
        int count = mLlInputLayout.getChildCount();
        Set<String> contacts = new HashSet<>();
        int realCount = count;
        for (int i = 0; i < count; i++) {
            View view = mLlInputLayout.getChildAt(i);
            String tag = String.valueOf(view.getTag());
            String content = getViewText(view);
            if (TextUtils.equals(tag, "relation")) {
                realCount--;
            } else {
                contacts.add(content);
            }
        }
        return contacts.size() != realCount;
    }

    /**
     * Returns true when any child tagged "relation" shows the literal mark text 配偶.
     */
    private boolean hasRelationSelected() {
        int count = mLlInputLayout.getChildCount();
        List<String> contacts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View view = mLlInputLayout.getChildAt(i);
            String tag = String.valueOf(view.getTag());
            String content = getViewText(view);
            if (TextUtils.equals(tag, "relation") && TextUtils.equals(content, "配偶")) {
                contacts.add(content);
            }
        }
        return contacts.contains("配偶");
    }

    /**
     * BadgeTextView is checked first so that its mark text is used, not the plain text it would
     * return as a TextView. Any other kind of view gives "".
     */
    private String getViewText(View view) {
        String content = "";
        if (view instanceof BadgeTextView) {
            BadgeTextView badgeTextView = (BadgeTextView) view;
            content = badgeTextView.getMarkPainter().getMarkText();
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            content = textView.getText().toString();
        }
        return content;
    }


    @Override
    public void onClick(Drawable drawable, View view) {
        // The tapped name field is remembered so the picked contact lands in the right pair of
        // fields. Both read and write contact permissions are requested before the picker opens.
        clickedEdit = (LabelEditText) view;
        PermissionManager.getInstance()
                .request(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
                .setListener(new EmptyPermissionListener() {
                    @Override
                    public void onAllowed() {
                        //启动一个能让用户选择联系人的活动
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Request code 0 is the only case that onActivityResult handles.
                        startActivityForResult(intent, 0);
                    }

                    @Override
                    public void refused(List<String> deniedPermissions) {
                        showToast("此功能需要您授权使用通讯录");
                    }
                }).start(getViewActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                //判断是否选择了联系人
                if (resultCode == RESULT_OK) {
                    //获取联系人的Uri,(相当获取到了某个联系人的姓名、电话等)
                    Uri contactData = data.getData();
                    //query获取数据
                    String[] contact = readContact(contactData);
                    // readContact returns null when the contact query finds no row, and that case
                    // shows the permission toast.
                    if (contact != null) {
                        // The picked name must be non-empty, at most 4 characters long and a
                        // Chinese name. The number must be non-empty and a valid mobile, and
                        // otherwise a toast explains which part failed.
                        if (!TextUtils.isEmpty(contact[0]) && contact[0].length() <= 4 &&
                                ChineseCharUtils.isChineseName((CharSequence) contact[0])) {
                            if (!TextUtils.isEmpty(contact[1]) && ChineseCharUtils.isValidMobile(contact[1])) {
                                clickedEdit.setText(contact[0]);
                                // The mobile field is taken to be the child right after the name
                                // field. For example, a name at index 2 has its number written
                                // into index 3, so the layout must keep each pair next to each
                                // other.
                                int preIndex = mLlInputLayout.indexOfChild(clickedEdit);
                                View childAt = mLlInputLayout.getChildAt(preIndex + 1);
                                LabelEditText labelEditText = (LabelEditText) childAt;
                                labelEditText.setText(contact[1]);
                            } else {
                                showToast("手机号不正确");
                            }
                        } else {
                            showToast("联系人姓名有误");
                        }
                    } else {
                        showToast("此功能需要您授权使用通讯录哦");
                    }
                }
                break;
        }
    }

    private String[] readContact(Uri contactData) {
        String phoneData = null;
        String[] contacts = new String[2];
        ContentResolver contentResolver = getContentResolver();
        // The contact's display name and id come from the picked URI. The first phone row for that
        // id then supplies the number, with every non-digit removed. For example, "(010)
        // 1234-5678" becomes "01012345678".
        Cursor cursor = contentResolver.query(contactData, null, null, null, null);
        //判断游标是否为空
        if (cursor != null && cursor.moveToFirst()) {
            //获取联系人的姓名
            String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            contacts[0] = username;
            //获取联系人的id号
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //根据id查询根据号码的内容
            Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
            if (phones != null && phones.moveToFirst()) {
                phoneData = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(phoneData);
                phoneData = m.replaceAll("");
                // If the contact has no phone row, contacts[1] stays null and onActivityResult
                // shows the wrong-number toast.
                contacts[1] = phoneData;
            }
            phones.close();
            cursor.close();
        } else {
            return null;
        }
        return contacts;
    }
}
