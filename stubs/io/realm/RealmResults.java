// Stand-in for Realm's live results: each read reruns the query; an iteration runs it once.
package io.realm;

import java.util.*;
import java.util.concurrent.Callable;

public class RealmResults<E> extends AbstractList<E> {
    private final Callable<List<E>> query;

    public RealmResults(Callable<List<E>> query) {
        this.query = query;
    }

    private List<E> run() {
        try {
            return query.call();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public E get(int index) {
        return run().get(index);
    }

    @Override
    public int size() {
        return run().size();
    }

    @Override
    public Iterator<E> iterator() {
        return Collections.unmodifiableList(run()).iterator();
    }
}
