/*
 * Copies VerifySmsCodeFragment's arguments Bundle into its package-visible fields, using the keys
 * mobile, type, callbackRoute and needVerify. newInstance writes the same keys, so renaming a key
 * on one side leaves the field null or false. A missing needVerify reads as false, which makes
 * submit skip server validation.
 */
package com.altevia.gfb.main.unbundledevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VerifySmsCodeFragment$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VerifySmsCodeFragment substitute = (VerifySmsCodeFragment) target;
    substitute.mobile = ((VerifySmsCodeFragment)target).getArguments().getString("mobile");
    substitute.smsType = ((VerifySmsCodeFragment)target).getArguments().getString("type");
    substitute.callbackRoute = ((VerifySmsCodeFragment)target).getArguments().getString("callbackRoute");
    substitute.needVerify = ((VerifySmsCodeFragment)target).getArguments().getBoolean("needVerify");
  }
}
