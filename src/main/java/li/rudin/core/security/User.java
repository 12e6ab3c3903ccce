/*
 * Identity of a caller: a name plus the roles it holds.
 */
package li.rudin.core.security;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * No roles are passed, so the anonymous user gets an empty roles array and matches no role
     * check.
     */
    public static final User ANONYMOUS_USER = new User("anonymous");

    private final String name;
    private final String[] roles;

    public User(String name, String... roles) {
        this.name = name;
        this.roles = roles;
    }

    public String getName() {
        return name;
    }

    public String[] getRoles() {
        return roles;
    }
}
