/*
 * Runtime class annotation for a grid data viewer type, holding one parse class name that is empty
 * by default. As an @Inherited type annotation, it also applies to subclasses.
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
public @interface HGridDataViewer {
	/**可以不配置，在Table的维度设置，不配置，则尝试通过表名+DataViewer*/
	String parseClsName() default "";
}
