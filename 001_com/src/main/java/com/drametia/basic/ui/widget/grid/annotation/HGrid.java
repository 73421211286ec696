/*
 * Runtime class annotation that configures a grid. It names string paths for the label provider,
 * editing support and data viewer, plus a content provider entry. Every element defaults to empty.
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
public @interface HGrid {
	String labelProviderPath() default "";

	String editingSupportPath() default "";
	
	/**不配置，则跟随labelProviderPath*/
	String dataViewerPath() default "";

	/**可以完全覆盖所有配置*/
	String contentProvider() default "";
}
