/*
 * Runtime class annotation that places an action by position, group, index and path. All four are
 * strings, and group and index default to "0" rather than empty.
 */
package com.drametia.basic.ui.widget.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface HComActionPath {
	String position() default "";

	String group() default "0";

	String index() default "0";

	String path() default "";
}
