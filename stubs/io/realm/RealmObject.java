// Stand-in for Realm's model base class; DatabaseHelper keeps the objects itself.
package io.realm;

public abstract class RealmObject {
}
