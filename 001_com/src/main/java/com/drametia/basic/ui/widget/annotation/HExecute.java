/*
 * Element-less marker annotation on methods. It is kept at runtime, so annotated methods can be
 * found reflectively.
 */
package com.drametia.basic.ui.widget.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.METHOD)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface HExecute {

}
