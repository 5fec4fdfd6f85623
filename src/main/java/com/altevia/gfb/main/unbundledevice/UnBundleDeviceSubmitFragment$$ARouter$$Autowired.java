package com.altevia.gfb.main.unbundledevice;

import com.alibaba.android.arouter.d.d.e;
import com.alibaba.android.arouter.d.e.h;

public class UnBundleDeviceSubmitFragment$$ARouter$$Autowired implements h {
  private e serializationService;
  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.e.a_2.a().a(e.class);
    UnBundleDeviceSubmitFragment substitute = (UnBundleDeviceSubmitFragment)target;
    substitute.smsCode = substitute.getArguments().getString("smsCode");
    substitute.type = substitute.getArguments().getString("type");
    substitute.mobile = substitute.getArguments().getString("mobile");
  }
}
