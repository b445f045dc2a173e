/*
 * Stand-in for the IDL marshalling library's field tag (outside code, not served by any
 * registry): @FieldId(n) gives a model field its wire index n, the index that Marshal.decode
 * receives for it.
 */
package com.laiwang.idl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface FieldId {
    int value();
}
