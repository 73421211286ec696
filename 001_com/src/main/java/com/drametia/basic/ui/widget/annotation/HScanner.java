/*
 * Runtime class annotation that names the paths to scan for actions, the actions to exclude, and a
 * path for action processors. Every element defaults to an empty string.
 */
package com.drametia.basic.ui.widget.annotation;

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
public @interface HScanner {
	/**扫描指定文件夹下的Action，多个路径以;分割*/
	String actionPath() default "";
	
	String excludeActions() default "";
	
	String actionProcPath() default "";
}
