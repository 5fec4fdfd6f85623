package com.altevia.gfb.main.reserved;

/**
 * Adds prepare to the inherited contract, so implementers must provide both.
 */
public interface CacheContract extends com.alibaba.android.arouter.d.e.d {
    void prepare();
}
