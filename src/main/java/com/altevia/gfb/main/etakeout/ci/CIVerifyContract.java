/*
 * Groups the view and presenter interfaces shared by the CI screens. CIPresenter adds loadCIInfo
 * to Presenter, and the register, auth and empty presenters all extend it. Every view interface
 * here extends CIVerifyView, so one presenter can drive the verify image, the loading indicator
 * and the error page on any of them. CIVerifyView is bound to CIPresenter through BaseView.
 */
package com.altevia.gfb.main.etakeout.ci;

import android.graphics.Bitmap;

import com.altevia.gfb.data.remote.model.req.ReqRegisterCI;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

/**
 * Description: 关于提交验证码的Contract
 */

public interface CIVerifyContract {
  /**
   * CI及其Child View需要拥有的方法
   */
  interface CIVerifyView extends BaseView<CIPresenter> {
    void showToken(String tokenValue);
    /**
     * 显示验证图片
     */
    void showVerifyImage(String tokenValue, Bitmap randomCode);

    /**
     * 用于显示与隐藏loading
     */
    void hideVerifyImageLoading();
    /**
     * Paired with hideVerifyImageLoading. CIVerifyPresenter calls hide on every callback after show.
     */
    void showVerifyImageLoading();

    /**
     * 显示错误的占位Page
     */
    void showError();

  }

  /**
   * CIRegister及其child View需要拥有的方法
   */
  interface CIRegisterPresenter extends CIPresenter {
    void register(ReqRegisterCI req);

    /**
     * The token value is the one handed to the view together with the verify image. It pairs with
     * the code the user typed from that image.
     */
    void verifyRegister(String verificationCode, String verificationCodeTokenValue);
  }

  /**
   * CIAuth及其Child View需要拥有的方法
   */
  interface CIAuthPresenter extends CIPresenter {
    void submitAuth(String verifyCodeToken, String realName, String idCard, String verifyCode);
  }

  /**
   * 只需要获取CI信息的方法
   */
  interface CIEmptyPresenter extends CIPresenter {

  }

  /**
   * CIMarker及其Child View需要拥有的方法
   */
  interface CIMarkerView extends CIVerifyView {

  }

  /**
   * 关于获取CI以及提交时需要用的Token的方法
   */
  interface CIPresenter extends Presenter {
    void loadCIInfo();
  }

  /**
   * Report and question views inherit every verify-image method, so CIVerifyPresenter can drive
   * them through the base view type.
   */
  interface CIReportView extends CIVerifyView{
    void showReportToken(String token);
    void showReportResult(String result);
  }
  /**
   * 关于显示问题的Contract
   */
  interface CIQuestionView extends CIVerifyView {
    void showQuestionToken(String tokenValue);
  }
}
