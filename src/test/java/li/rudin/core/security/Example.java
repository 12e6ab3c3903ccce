/*
 * Command-line demo that starts a Weld container and logs in a user named by the first argument,
 * with the remaining arguments as roles. It then calls a restricted method and prints either its
 * result or the denial message.
 */
package li.rudin.core.security;

import java.util.Arrays;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

import li.rudin.core.security.exception.NotAllowedException;
import li.rudin.core.security.impl.user.CurrentUserManager;

public class Example {
    public static class Vault {
        /**
         * The tests accept either the admin role or the name bob.
         */
        @Restricted(roles = "admin", users = "bob")
        public String open() {
            return "the vault is open";
        }
    }

    public static void main(String[] args) {
        try (WeldContainer container = new Weld().initialize()) {
            container.select(CurrentUserManager.class).get()
                .set(new User(args[0], Arrays.copyOfRange(args, 1, args.length)));
            try {
                // Vault is taken from the container so the interceptor wraps open; with new it
                // would not.
                System.out.println(container.select(Vault.class).get().open());
            } catch (NotAllowedException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
