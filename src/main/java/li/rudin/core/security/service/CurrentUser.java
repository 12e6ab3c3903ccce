/*
 * Read-only access to the user the current code runs for.
 */
package li.rudin.core.security.service;

import li.rudin.core.security.User;

public interface CurrentUser {
    User get();
}
