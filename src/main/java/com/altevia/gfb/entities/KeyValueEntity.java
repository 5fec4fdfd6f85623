/*
 * Pairs a key with a display value and compares instances by key alone.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

@SuppressWarnings("all")
public class KeyValueEntity implements Serializable {
    @Expose
    private String value;// 显示出来的文字
    @Expose
    private String key;// 对应的实际值

    public String getValue() {
        return value;
    }

    /**
     * Returns this, so the setters can be chained.
     */
    public KeyValueEntity setValue(String value) {
        this.value = value;
        return this;
    }

    public String getKey() {
        return key;
    }

    public KeyValueEntity setKey(String key) {
        this.key = key;
        return this;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        KeyValueEntity that = (KeyValueEntity) o;

        // The value is ignored, so entities with key "1" and values "A" and "B" are equal. key
        // must be non-null, or this throws NullPointerException.
        return key.equals(that.key);

    }

    @Override
    public int hashCode() {
        // Hashes only the key, to agree with equals.
        return key.hashCode();
    }
}
