// Stands in for the accessor interface Realm's annotation processor generates for
// mobi.cylerix.photoweather.domain.realm.UserText: its fields name and dateAdded.
package io.realm;

import java.util.Date;

public interface mobi_cylerix_photoweather_domain_realm_UserTextRealmProxyInterface {

	String realmGet$name();

	void realmSet$name(String value);

	Date realmGet$dateAdded();

	void realmSet$dateAdded(Date value);
}
