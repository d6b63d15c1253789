// Stand-in for Realm's model base class. The project's DatabaseHelper keeps the objects itself.
package io.realm;

public abstract class RealmObject {
}
