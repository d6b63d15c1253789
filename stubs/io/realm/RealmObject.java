// Stand-in for Realm's model base class; DatabaseHelper keeps the objects.
package io.realm;

public abstract class RealmObject {
}
