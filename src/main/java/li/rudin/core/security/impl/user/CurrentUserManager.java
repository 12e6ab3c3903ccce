/*
 * Implements CurrentUser by sending every read and write to the session-scoped holder when a
 * session context is active, and to the thread-local holder otherwise. User.ANONYMOUS_USER stands
 * for no user, both when null is set and after logout.
 */
package li.rudin.core.security.impl.user;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.ContextNotActiveException;
import javax.inject.Inject;

import li.rudin.core.security.User;
import li.rudin.core.security.impl.user.context.ContextBasedUser;
import li.rudin.core.security.impl.user.context.SessionScopedCurrentUser;
import li.rudin.core.security.impl.user.context.ThreadLocalCurrentUser;
import li.rudin.core.security.service.CurrentUser;

@ApplicationScoped
public class CurrentUserManager implements CurrentUser {
    @Inject
    SessionScopedCurrentUser sessionUser;

    @Inject
    ThreadLocalCurrentUser threadUser;

    // falls back to the thread-local user when no session context is active
    private ContextBasedUser getContextBasedUser() {
        try {
            // This call is only a probe: outside a session it throws ContextNotActiveException,
            // which selects the thread-local holder.
            sessionUser.get();
            return sessionUser;
        } catch (ContextNotActiveException e) {
            return threadUser;
        }
    }

    @Override
    public User get() {
        return getContextBasedUser().get();
    }

    public void set(User user) {
        if (user == null) getContextBasedUser().set(User.ANONYMOUS_USER);
        else getContextBasedUser().set(user);
    }

    public boolean loggedIn() {
        // This is an identity comparison, so only the ANONYMOUS_USER instance itself counts as
        // logged out.
        return getContextBasedUser().get() != User.ANONYMOUS_USER;
    }

    public void logout() {
        getContextBasedUser().set(User.ANONYMOUS_USER);
    }
}
