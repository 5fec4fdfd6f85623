package com.altevia.gfb.main.unbundledevice;

import com.alibaba.android.arouter.d.d.e;
import com.alibaba.android.arouter.d.e.h;

public class VerifySmsCodeDialog$$ARouter$$Autowired implements h {
  private e serializationService;
  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.e.a_2.a().a(e.class);
    VerifySmsCodeDialog substitute = (VerifySmsCodeDialog)target;
    substitute.mobile = substitute.getArguments().getString("mobile");
    substitute.type = substitute.getArguments().getString("type");
    substitute.callbackRoute = substitute.getArguments().getString("callbackRoute");
    substitute.needVerify = substitute.getArguments().getBoolean("needVerify");
  }
}
