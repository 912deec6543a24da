// Stands in for Realm Java's io.realm.internal.RealmObjectProxy: the interface of the proxy classes Realm's
// annotation processor generates. The in-memory Realm makes no proxies, so no object implements it.
package io.realm.internal;

/**
 * Lacks Realm's realmGet$proxyState.
 */
public interface RealmObjectProxy {

	void realm$injectObjectContext();
}
