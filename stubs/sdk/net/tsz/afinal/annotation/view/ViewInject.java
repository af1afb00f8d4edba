/*
 * Stand-in for the afinal library's ViewInject annotation (not the real library): marks an
 * activity field that FinalActivity fills with findViewById(id) after setContentView; a non-empty
 * click names a method (taking a View) of the activity that the view's clicks call.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so reflection can read it on fields; an empty click, the default, names no
 * handler method.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	String click() default "";
}
