/*
 * Application-scoped holder that keeps a separate user per thread. A thread that never set one
 * reads the shared anonymous user.
 */
package li.rudin.core.security.impl.user.context;

import javax.enterprise.context.ApplicationScoped;

import li.rudin.core.security.User;

@ApplicationScoped
public class ThreadLocalCurrentUser implements ContextBasedUser {
    private final ThreadLocal<User> user = ThreadLocal.withInitial(() -> User.ANONYMOUS_USER);

    @Override
    public User get() {
        return user.get();
    }

    @Override
    public void set(User user) {
        this.user.set(user);
    }
}
