/*
 * A get/set contract for a current-user holder tied to one context.
 */
package li.rudin.core.security.impl.user.context;

import li.rudin.core.security.User;

public interface ContextBasedUser {
    User get();
    void set(User user);
}
