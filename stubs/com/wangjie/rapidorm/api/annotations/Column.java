/** Replacement for RapidORM (not served): marks a field stored in a column of the same name. */
package com.wangjie.rapidorm.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Column {
    boolean primaryKey() default false;

    boolean autoincrement() default false;

    boolean unique() default false;
}
