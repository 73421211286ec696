/*
 * Runtime class annotation that lists a grid's field names and the field names to leave out of
 * display. Both are plain strings defaulting to empty.
 */
package com.drametia.basic.ui.widget.grid.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface HGridField {
	/**建议必须配置*/
	String fieldName() default "";

	/**指定不显示的列*/
	String excludeFieldName() default "";
}
