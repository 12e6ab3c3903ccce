/*
 * Enforces @Restricted on intercepted calls. It finds the governing annotation and reads the
 * caller from CurrentUser. It proceeds only if one of the caller's roles appears in roles() or the
 * caller's name appears in users(). Otherwise it optionally logs a warning and throws
 * NotAllowedException.
 */
package li.rudin.core.security.impl;

import java.io.Serializable;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.interceptor.AroundInvoke;
import javax.interceptor.Interceptor;
import javax.interceptor.InvocationContext;

import li.rudin.core.security.Restricted;
import li.rudin.core.security.User;
import li.rudin.core.security.exception.NotAllowedException;
import li.rudin.core.security.service.CurrentUser;

import org.jboss.weld.interceptor.WeldInvocationContext;
import org.slf4j.Logger;

@Interceptor
@Restricted
@Priority(100)
public class RestrictionInterceptor implements Serializable {
    @Inject
    CurrentUser currentUser;

    @Inject
    Logger logger;

    @AroundInvoke
    public Object intercept(InvocationContext ctx) throws Exception {
        // A method-level annotation takes precedence over the class-level one. The Weld binding
        // lookup comes last, and next() throws if it yields no binding.
        Restricted restricted = ctx.getMethod().getAnnotation(Restricted.class);
        if(restricted == null)
            restricted = ctx.getMethod().getDeclaringClass().getAnnotation(Restricted.class);
        if(restricted == null)
            restricted = ((WeldInvocationContext) ctx).getInterceptorBindingsByType(Restricted.class).iterator().next();
        User user = currentUser.get();
        // Only a null user is rejected here. An anonymous user goes on to the role and name checks
        // like any other.
        if(user == null)
            throw new IllegalArgumentException("not logged in");

        boolean authorized = false;

        //first we check for authorization by roles
        for (String availableRole : user.getRoles()) {
            for(String requiredRole : restricted.roles()) {
                if(availableRole.equals(requiredRole)) {
                    authorized = true;
                    break;
                }
            }
        }

        //then, if necessary check for identity by username
        if(!authorized) {
            // Names are only checked when no role matched, and they must be equal exactly.
            for (String requiredUsername : restricted.users()) {
                if(requiredUsername.equals(user.getName())) {
                    authorized = true;
                    break;
                }
            }
        }

        //then, either bail out or continue unharmed
        if(!authorized) {
            // Built as class name plus method name, e.g. com.example.Service.save, for the
            // warning.
            String accessPoint = ctx.getMethod().getDeclaringClass().getName() + "." + ctx.getMethod().getName();
            if(restricted.logViolations())
                logger.warn("User {} tried to access {} without success", user.getName(), accessPoint);
            throw new NotAllowedException(user, ctx.getMethod().getDeclaringClass(), ctx.getMethod());
        }
        return ctx.proceed();
    }
}
