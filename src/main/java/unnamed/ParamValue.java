package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names a method parameter. Optionally, {@code encoded} can be set to true to
 * mark the value as already encoded.
 */
@Documented
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamValue {

    /**
     * Required, since it has no default. Kept at runtime so it can be read through reflection.
     */
    String value();

    /**
     * Defaults to false, so the value is not marked as encoded.
     */
    boolean encoded() default false;

}
