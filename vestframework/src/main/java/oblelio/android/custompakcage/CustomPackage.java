/*
 * Declares an annotation for types, recorded in class files but not visible through runtime
 * reflection.
 */
package oblelio.android.custompakcage;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>
 * 标识一个注解类的类名包名
 * </p>
 */
@Retention(RetentionPolicy.CLASS)
@Target(value = {ElementType.TYPE})
public @interface CustomPackage {
    // Required, so each use of the annotation must supply it.
    String value();

    // Optional, so uses may leave it out.
    String packageName() default "";
}
