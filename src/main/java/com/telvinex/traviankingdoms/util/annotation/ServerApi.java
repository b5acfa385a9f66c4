package com.telvinex.traviankingdoms.util.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * ServerApi Annotation
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface ServerApi
{
    /**
     * min version
     * @return  min version
     */
    String minVersion() default "0.0";

    /**
     * max version
     * @return  max version
     */
    String maxVersion() default "0.0";
}
