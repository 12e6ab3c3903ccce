/*
 * Marks a class or method whose calls an interceptor checks against allowed roles and user names.
 * The members are nonbinding, so one interceptor serves every combination of values.
 */
package li.rudin.core.security;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.enterprise.util.Nonbinding;
import javax.interceptor.InterceptorBinding;

@InterceptorBinding
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Restricted {
    @Nonbinding String[] roles() default {};
    @Nonbinding String[] users() default {};
    @Nonbinding boolean logViolations() default true;
}
