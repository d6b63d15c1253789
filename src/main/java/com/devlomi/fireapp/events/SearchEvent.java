/*
 * Carries a search query and its target tab, matching SearchableFragment numbers: chats 0,
 * statuses 1, calls 2.
 */
package com.devlomi.fireapp.events;

public class SearchEvent {
    private final String query;
    private final int tab;

    public SearchEvent(String query, int tab) {
        this.query = query;
        this.tab = tab;
    }

    public String getQuery() {
        return query;
    }

    public int getTab() {
        return tab;
    }
}
