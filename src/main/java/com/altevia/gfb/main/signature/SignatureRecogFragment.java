/*
 * Guides the user through handwriting a list of characters, one at a time, and checks each against
 * a recognizer. initData reads the array from the arguments and shows the first character, and
 * currentIndex tracks which character is expected. On confirm, the drawn points go to the hosting
 * SignatureActivity. A match caches the strokes and moves on, while a miss clears the pad. After
 * the last match the cached strokes are assembled into one bitmap that the activity confirms.
 */
package com.altevia.gfb.main.signature;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.view.SignatureView;

import java.util.HashMap;
import java.util.Map;

public class SignatureRecogFragment extends AbsFragment {

    @BindView(R.id.tv_help_text)
    TextView tvHelpText;
    @BindView(R.id.signatureview)
    SignatureView signatureview;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    //需要签名识别的字符列表
    private String[] characters;

    //记录当前签名的字符的索引
    private int currentIndex;

    /**
     * The array is stored under "rawName", which initData reads back. It must be non-empty,
     * because showCharacter(0) indexes it directly.
     */
    public static SignatureRecogFragment newInstance(String[] characters) {
        SignatureRecogFragment fragment = new SignatureRecogFragment();
        Bundle args = new Bundle();
        args.putStringArray("rawName", characters);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signature_recog;
    }

    @Override
    protected void initData() {
        characters = getArguments().getStringArray("rawName");
        showCharacter(0);
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.btn_reset)
    void resetSignature() {
        signatureview.clear();
    }

    @OnClick(R.id.btn_confirm)
    void confirm() {
        short[] recogPoints = signatureview.getRecogPoints();
        // A null point array means nothing has been drawn, so the user is prompted and recognition
        // does not run.
        if (recogPoints == null) ToastUtils.showToast("当前页面无文字，请签署", 0);
        else {
            String[] recognizeResults = FormatUtils.cast(getViewActivity(), SignatureActivity.class).recognize(recogPoints);
            // A null or empty candidate array counts as a failed recognition. This check also
            // keeps the read of recognizeResults[0] in the mismatch branch in bounds.
            if (recognizeResults != null && recognizeResults.length > 0) {
                boolean isRecogSuccess = false; //识别结果与原字符是否相符
                for (String result : recognizeResults) {
                    if (result.equals(characters[currentIndex])) {
                        ToastUtils.showToast("识别成功", 0);
                        trackResult(result, null, true);
                        isRecogSuccess = true;
                        break;
                    }
                }
                if (isRecogSuccess) {
                    // Example with characters {"A","B"}: a match at index 0 caches, clears and
                    // shows "B". A match at index 1 equals length - 1, so those strokes are cached
                    // before showResult assembles them.
                    if (currentIndex == characters.length - 1) {
                        signatureview.easyCache();
                        //显示结果
                        showResult();
                        return;
                    }
                    signatureview.easyCache();
                    signatureview.clear();
                    currentIndex++;
                    showCharacter(currentIndex);
                } else {
                    trackResult(characters[currentIndex], recognizeResults[0], false);
                    signatureview.clear();
                    ToastUtils.showToast("文字识别失败，请重新签署", 0);
                    return;
                }
            } else {
                signatureview.clear();
                ToastUtils.showToast("文字识别失败，请重新签署", 0);
            }
        }
    }

    /**合成签名图片并交给页面确认*/
    private void showResult() {
        Bitmap bitmap = signatureview.easyAssemble();
        signatureview.release();

        // Resets the prompt and currentIndex to the first character, so a later confirm starts the
        // sequence again.
        showCharacter(0);
        FormatUtils.cast(getViewActivity(), SignatureActivity.class).showConfirm(bitmap);
    }

    private void showCharacter(int index) {
        tvHelpText.setText(characters[index]);
        currentIndex = index;
    }

    /**将识别结果反馈给TalkingData*/
    private void trackResult(String character, String result, boolean isSuccess) {
        Map params = new HashMap<>();
        if (isSuccess) {
            params.put("文字", "原始：" + character);
            TCAgent.onEvent(getViewActivity(), "签名识别", "成功", params);
        } else {
            // A failure records the expected character and the recognizer's first candidate. On
            // success, result is null and is not used.
            params.put("文字", "原始：" + character + " 识别：" + result);
            TCAgent.onEvent(getViewActivity(), "签名识别", "失败", params);
        }
    }
}
