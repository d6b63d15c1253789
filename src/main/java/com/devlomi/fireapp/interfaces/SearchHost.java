/*
 * Lets list fragments ask whether search is active and request a user refresh.
 */
package com.devlomi.fireapp.interfaces;

public interface SearchHost {
    boolean supportsSearch();

    void refreshUsers();
}
