/*
 * Fills an UnBundleDeviceActivity's mobile, idCard and bankCard fields from the launching intent's
 * string extras, which UnBundleDeviceActivity.start() sets; a missing extra leaves the field null.
 */
package com.altevia.gfb.main.unbundledevice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class UnBundleDeviceActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    UnBundleDeviceActivity substitute = (UnBundleDeviceActivity)target;
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    substitute.idCard = substitute.getIntent().getStringExtra("idCard");
    // Holds the value exactly as it was passed; initAll() later cuts it to its last four
    // characters.
    substitute.bankCard = substitute.getIntent().getStringExtra("bankCard");
  }
}
