/*
 * Realm-stored record of a text and the time it was last set through setName. getName and setName
 * go through the realmGet$ and realmSet$ accessors rather than the fields, so a Realm proxy
 * subclass overriding them sees every access. Both constructors inject the object context first
 * when the instance is such a proxy.
 */
package mobi.cylerix.photoweather.domain.realm;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.mobi_cylerix_photoweather_domain_realm_UserTextRealmProxyInterface;

import java.util.Date;

public class UserText extends RealmObject
        implements mobi_cylerix_photoweather_domain_realm_UserTextRealmProxyInterface {

    String name;
    Date dateAdded;

    public UserText() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Only the name is set here; dateAdded stays null until setName is called.
     */
    public UserText(String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(name);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$dateAdded(new Date());
        realmSet$name(name);
    }

    @Override
    public Date realmGet$dateAdded() {
        return dateAdded;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$dateAdded(Date dateAdded) {
        this.dateAdded = dateAdded;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
