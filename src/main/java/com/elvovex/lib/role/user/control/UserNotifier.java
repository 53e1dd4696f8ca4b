package com.elvovex.lib.role.user.control;

/**
 * Notifies users.
 */
public interface UserNotifier {

}
