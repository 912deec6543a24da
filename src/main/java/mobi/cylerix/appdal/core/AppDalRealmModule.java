/*
 * Realm library module that registers only the LocationRo model class.
 */
package mobi.cylerix.appdal.core;

import io.realm.annotations.RealmModule;

import mobi.cylerix.appdal.cache.model.LocationRo;

@RealmModule(classes = {LocationRo.class}, library = true)
public class AppDalRealmModule {
}
