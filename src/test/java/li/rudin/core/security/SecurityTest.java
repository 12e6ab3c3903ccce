/*
 * Exercises the Restricted interceptor in one shared Weld container: method- and class-level
 * restrictions, whether violations reach standard error, keeping users apart per thread, and the
 * session-scoped user. Beans are fetched from the container so interception applies. Each test
 * starts logged out, since the static manager and container outlive single tests.
 */
package li.rudin.core.security;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import org.jboss.weld.context.bound.BoundLiteral;
import org.jboss.weld.context.bound.BoundSessionContext;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.Before;
import org.junit.Test;

import li.rudin.core.security.exception.NotAllowedException;
import li.rudin.core.security.impl.user.CurrentUserManager;
import li.rudin.core.security.impl.user.context.SessionScopedCurrentUser;

public class SecurityTest {
    public static class Base {
        public void quiet() {
        }
    }

    /**
     * restrictedClass expects this class-level binding to guard quiet, although Base declares it;
     * logViolations false must keep refusals silent.
     */
    @Restricted(roles = "admin", logViolations = false)
    public static class Guarded extends Base {
    }

    /**
     * Built once for the whole class and never closed, so every test shares its beans.
     */
    static WeldContainer container = new Weld().initialize();
    static CurrentUserManager users = container.select(CurrentUserManager.class).get();
    static Example.Vault vault = container.select(Example.Vault.class).get();
    static Guarded guarded = container.select(Guarded.class).get();

    /**
     * Clears the user before each test so one set earlier on this thread does not carry over.
     */
    @Before
    public void logout() {
        users.logout();
    }

    /**
     * Returns false only for NotAllowedException; any other exception still fails the test.
     */
    static boolean allowed(Runnable call) {
        try {
            call.run();
            return true;
        } catch (NotAllowedException e) {
            return false;
        }
    }

    @Test
    public void rolesAndUsers() {
        // Logged out, the anonymous user has neither the admin role nor the name bob.
        assertFalse(allowed(vault::open));
        users.set(new User("alice", "user", "admin"));
        assertTrue(allowed(vault::open));
        // bob holds no roles, so this passes only through the users list.
        users.set(new User("bob"));
        assertTrue(allowed(vault::open));
    }

    @Test
    public void restrictedClass() {
        assertFalse(allowed(guarded::quiet));
        users.set(new User("alice", "admin"));
        assertTrue(allowed(guarded::quiet));
    }

    @Test
    public void logsViolationsWhenAsked() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard error is captured because the expected violation message is read from it; it is
        // restored before the assertions run.
        System.setErr(new PrintStream(log));
        users.set(new User("eve"));
        allowed(guarded::quiet);
        // Snapshot taken after the Guarded call alone, which must have logged nothing.
        String quiet = log.toString();
        allowed(vault::open);
        System.setErr(err);
        assertEquals("", quiet);
        assertTrue(log.toString().contains("User eve tried to access li.rudin.core.security.Example$Vault.open"));
    }

    @Test
    public void userPerThread() throws Exception {
        users.set(new User("alice"));
        boolean[] other = {true};
        // A new thread must see nobody logged in, so the user is kept per thread.
        Thread thread = new Thread(() -> other[0] = users.loggedIn());
        thread.start();
        thread.join();
        assertFalse(other[0]);
        assertTrue(users.loggedIn());
        users.logout();
        assertFalse(users.loggedIn());
        users.set(new User("alice"));
        // The test expects null to fall back to the anonymous user rather than be stored.
        users.set(null);
        assertSame(User.ANONYMOUS_USER, users.get());
    }

    @Test
    public void userInSession() {
        // The bound session context is backed by a plain map; while it is active, the user set
        // through the manager must land in the session-scoped holder.
        BoundSessionContext session = container.select(BoundSessionContext.class, BoundLiteral.INSTANCE).get();
        session.associate(new HashMap<>());
        session.activate();
        User alice = new User("alice");
        users.set(alice);
        assertSame(alice, container.select(SessionScopedCurrentUser.class).get().get());
        session.deactivate();
        // Once the session is deactivated, alice stored there must no longer be visible.
        assertSame(User.ANONYMOUS_USER, users.get());
    }
}
