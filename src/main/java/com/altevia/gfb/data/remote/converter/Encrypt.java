package com.altevia.gfb.data.remote.converter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is required because the converter factory reads this annotation at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Encrypt {

    // Only mode 0 changes response parsing. The default 1 behaves as if the annotation were
    // absent.
    public int mode() default 1;
}
