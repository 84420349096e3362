/*
 * Runtime-retained annotation that attaches one int value to a field, so the value can be read
 * through reflection while the app runs.
 */
package com.ixtalor.qingkcloud.general.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMeta {
    int value();
}
