/*
 * Holds the current user for one session, starting as User.ANONYMOUS_USER. It is Serializable
 * because session-scoped CDI beans must be passivation capable.
 */
package li.rudin.core.security.impl.user.context;

import java.io.Serializable;

import javax.enterprise.context.SessionScoped;

import li.rudin.core.security.User;

@SessionScoped
public class SessionScopedCurrentUser implements ContextBasedUser, Serializable {
    private User user = User.ANONYMOUS_USER;

    @Override
    public User get() {
        return user;
    }

    @Override
    public void set(User user) {
        this.user = user;
    }
}
