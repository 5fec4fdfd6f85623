/*
 * Fills a VerifySmsCodeDialog's mobile, type, callbackRoute and needVerify from its argument
 * bundle under the keys newInstance() writes; a missing string gives null and a missing boolean
 * gives false.
 */
package com.altevia.gfb.main.unbundledevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class VerifySmsCodeDialog$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    VerifySmsCodeDialog substitute = (VerifySmsCodeDialog)target;
    substitute.mobile = substitute.getArguments().getString("mobile");
    substitute.type = substitute.getArguments().getString("type");
    substitute.callbackRoute = substitute.getArguments().getString("callbackRoute");
    // The dialog runs this from onCreateDialog, before it creates the child fragment that receives
    // these values.
    substitute.needVerify = substitute.getArguments().getBoolean("needVerify");
  }
}
