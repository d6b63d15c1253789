// Stand-in for Realm's model base class; DatabaseHelper serializes the objects to a file.
package io.realm;

import java.io.Serializable;

/**
 * Serializable here, unlike Realm's own RealmObject.
 */
public abstract class RealmObject implements Serializable {
}
