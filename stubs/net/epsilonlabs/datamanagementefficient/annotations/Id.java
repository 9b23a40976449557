/*
 * Stand-in for DataManagement's @Id (no registry serves it): marks the field that the store
 * numbers on add and fills when objects are read back.
 */
package net.epsilonlabs.datamanagementefficient.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
