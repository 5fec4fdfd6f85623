package com.altevia.gfb.main.unbundledevice;

import com.alibaba.android.arouter.d.d.e;
import com.alibaba.android.arouter.d.e.h;

public class UnBundleDeviceActivity$$ARouter$$Autowired implements h {
  private e serializationService;
  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.e.a_2.a().a(e.class);
    UnBundleDeviceActivity substitute = (UnBundleDeviceActivity)target;
    substitute.mobile = substitute.getIntent().getStringExtra("mobile");
    substitute.idCard = substitute.getIntent().getStringExtra("idCard");
    substitute.bankCard = substitute.getIntent().getStringExtra("bankCard");
  }
}
