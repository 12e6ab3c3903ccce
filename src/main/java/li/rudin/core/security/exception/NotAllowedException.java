/*
 * Unchecked error for a refused call; its message names the user, the class and the method.
 */
package li.rudin.core.security.exception;

import java.lang.reflect.Method;

import li.rudin.core.security.User;

public class NotAllowedException extends RuntimeException {
    public NotAllowedException(User user, Class<?> clazz, Method method) {
        super("User " + user.getName() + " is not allowed to access " + clazz.getName() + "." + method.getName());
    }
}
