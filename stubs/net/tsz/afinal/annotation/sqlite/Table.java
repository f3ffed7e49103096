/*
 * Stand-in for afinal (FinalDb annotations): names the table a model class is stored in; without
 * it the table is named after the class (its full name with '.' replaced by '_').
 */
package net.tsz.afinal.annotation.sqlite;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {

    String name();
}
