/*
 * Runtime-visible class annotation that gives an action its id, display text, shortcut, tooltip,
 * integer style and icon path. HControlObjectSupplier looks for it on injected field types.
 * Because it is @Inherited, subclasses of an annotated class report it too.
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
public @interface HComAction {
	String id() default "";

	String text() default "";

	String shortcut() default "";

	String tooltip() default "";

	int style() default 1;

	String iconPath() default "";
}
