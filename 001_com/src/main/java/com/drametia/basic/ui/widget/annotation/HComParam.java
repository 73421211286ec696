/*
 * Runtime annotation for method or constructor parameters that gives each parameter a name string.
 * The name is empty by default and can be read reflectively.
 */
package com.drametia.basic.ui.widget.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface HComParam {
	String name() default "";
}
