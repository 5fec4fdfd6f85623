/*
 * Copies the "mobile", "smsCode" and "type" strings from a UnBindDeviceInitFragment's argument
 * bundle into its fields when ARouter injects it; a key that was never set yields null.
 */
package com.altevia.gfb.main.unbundledevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class UnBindDeviceInitFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    UnBindDeviceInitFragment substitute = (UnBindDeviceInitFragment)target;
    // The fragment must already have an argument bundle, as one built by ARouter navigation has.
    substitute.mobile = substitute.getArguments().getString("mobile");
    substitute.smsCode = substitute.getArguments().getString("smsCode");
    substitute.type = substitute.getArguments().getString("type");
  }
}
