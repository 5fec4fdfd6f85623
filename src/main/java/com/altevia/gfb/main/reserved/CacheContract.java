package com.altevia.gfb.main.reserved;

/**
 * Adds clear to the inherited contract, so implementers must provide both.
 */
public interface CacheContract extends com.alibaba.android.arouter.facade.template.IProvider {
    void clear();
}
