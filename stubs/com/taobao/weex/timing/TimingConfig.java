// Stands in for Weex's timing switch: with no JS engine to time, timing stays off.
package com.taobao.weex.timing;

public class TimingConfig {

    public static boolean isEnabled() {
        return false;
    }
}
