/*
 * Dispatches each persistence operation for three model types, DayInfo, Tag and
 * RealmPictureDetails, to the static methods of that type's matching proxy class, which do the
 * real work. Every method finds its target by comparing a Class object against the three model
 * classes in a fixed order, and the first exact match wins. Where an object is passed instead of a
 * class, a proxy instance is mapped back to its model class through its superclass. Any class that
 * matches no branch ends in the exception built by getMissingProxyClassException. newInstance is
 * the only method that touches shared state: it fills BaseRealm's object context around proxy
 * construction and clears it afterwards.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The module annotation marks this mediator as the one that declares the three model classes
 * listed below.
 */
@RealmModule
class DataModuleMediator extends RealmProxyMediator {

    /**
     * Fixed for the life of the class and wrapped as unmodifiable, so callers of getModelClasses
     * can read it but any add or remove through it throws UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Initial capacity matches the three model classes added just below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(mobi.cylerix.photowheater.data.actions.DayInfo.class);
        modelClasses.add(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class);
        modelClasses.add(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on each call, so a caller may change the result without affecting
        // later calls; each value comes from the matching proxy's own getExpectedObjectSchemaInfo.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(mobi.cylerix.photowheater.data.actions.DayInfo.class, mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class, mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class, mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass runs before any branch, so its checks apply even to a class that would fall
        // through to the exception at the end.
        checkClass(clazz);

        //noinspection UnnecessaryLocalVariable
        ColumnInfo columnInfo;
        // Class.equals is an exact identity match, so a subclass of a model class, such as its
        // proxy class, is not matched here and would end in the missing-proxy exception.
        if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
            columnInfo = mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.createColumnInfo(schemaInfo);
            return columnInfo;
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
            columnInfo = mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.createColumnInfo(schemaInfo);
            return columnInfo;
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
            columnInfo = mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.createColumnInfo(schemaInfo);
            return columnInfo;
        }
        // getMissingProxyClassException only builds the exception; it is thrown here, after all
        // three branches have failed.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to the type name used for it in the schema, which here is the same text
     * as the class's simple name.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        //noinspection UnnecessaryLocalVariable
        String realmType;
        if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
            // If a model class is renamed, this literal must stay the same to keep the existing
            // stored type name, since it is not derived from the class itself.
            realmType = "DayInfo";
            return realmType;
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
            realmType = "Tag";
            return realmType;
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
            realmType = "RealmPictureDetails";
            return realmType;
        }
        throw getMissingProxyClassException(clazz);
    }

    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The same context object is reused across calls, so it must be emptied after each proxy
        // is built, which the finally block below does.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before checkClass and before the constructor runs, so the new
            // proxy can be built while the realm, row, column info, default-value flag and
            // excluded fields are in place.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            //noinspection UnnecessaryLocalVariable
            E proxiedObject;
            if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // class, turning the raw proxy into the generic return type E.
                proxiedObject = clazz.cast(new mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy());
                return proxiedObject;
            }
            if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
                proxiedObject = clazz.cast(new mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy());
                return proxiedObject;
            }
            if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
                proxiedObject = clazz.cast(new mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy());
                return proxiedObject;
            }
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs on every exit path, including when checkClass throws or no class matches, so
            // stale realm, row or column data never remains in the context for the next call.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set itself rather than a copy.
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates the existing one when update is true, by handing
     * it to its model's proxy together with that model's column info.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For example, an unmanaged DayInfo yields DayInfo from getClass, while a managed DayInfo
        // proxy yields DayInfo through getSuperclass; both land in this branch.
        if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
            // Column info is looked up from the realm's schema on each call and narrowed to the
            // DayInfo-specific subtype that the proxy's copyOrUpdate signature needs.
            mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.DayInfoColumnInfo columnInfo = (mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.DayInfoColumnInfo) realm.getSchema().getColumnInfo(mobi.cylerix.photowheater.data.actions.DayInfo.class);
            // update, cache and flags pass through unchanged, so the proxy sees the same cache the
            // caller supplied for recording objects already copied.
            return clazz.cast(mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.copyOrUpdate(realm, columnInfo, (mobi.cylerix.photowheater.data.actions.DayInfo) obj, update, cache, flags));
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
            mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.TagColumnInfo columnInfo = (mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.TagColumnInfo) realm.getSchema().getColumnInfo(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class);
            return clazz.cast(mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.copyOrUpdate(realm, columnInfo, (mobi.cylerix.photowheater.data.imageinfo.impl.Tag) obj, update, cache, flags));
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
            mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.RealmPictureDetailsColumnInfo columnInfo = (mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.RealmPictureDetailsColumnInfo) realm.getSchema().getColumnInfo(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class);
            return clazz.cast(mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.copyOrUpdate(realm, columnInfo, (mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails) obj, update, cache, flags));
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Routes a single object to its proxy's insert, passing along the caller's cache of objects to
     * Long values.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Uses an if-else chain instead of early returns because insert returns nothing; the final
        // else keeps an unmatched class from passing silently.
        if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
            mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.insert(realm, (mobi.cylerix.photowheater.data.actions.DayInfo) object, cache);
        } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
            mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.insert(realm, (mobi.cylerix.photowheater.data.imageinfo.impl.Tag) object, cache);
        } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
            mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.insert(realm, (mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection by routing on the class of its first element and using one cache
     * for every element.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // The cache is sized to the collection so it can hold one entry per element without
        // resizing, and the same map is given to both insert calls below.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything, so nothing is inserted and no exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // The first element goes through the single-object insert of its proxy, which also
            // decides the class used for the rest of the collection.
            if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
                mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.insert(realm, (mobi.cylerix.photowheater.data.actions.DayInfo) object, cache);
            } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
                mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.insert(realm, (mobi.cylerix.photowheater.data.imageinfo.impl.Tag) object, cache);
            } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
                mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.insert(realm, (mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The iterator has already moved past the first element, so the iterator-taking insert
            // sees only the rest; for a list of three Tags, one goes through the single insert
            // above and the other two through this call.
            if (iterator.hasNext()) {
                if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
                    mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
                    mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
                    mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single-object insert, but each proxy's insertOrUpdate is called, with
     * the caller's cache passed through.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
            mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.insertOrUpdate(realm, (mobi.cylerix.photowheater.data.actions.DayInfo) obj, cache);
        } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
            mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.insertOrUpdate(realm, (mobi.cylerix.photowheater.data.imageinfo.impl.Tag) obj, cache);
        } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
            mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.insertOrUpdate(realm, (mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Follows the same two-step pattern as the collection insert: the first element decides the
     * class and goes through the single-object call, and the remaining elements reach the iterator
     * form of the same proxy with one shared cache.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With an empty collection the method returns without doing anything.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
                mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.insertOrUpdate(realm, (mobi.cylerix.photowheater.data.actions.DayInfo) object, cache);
            } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
                mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.insertOrUpdate(realm, (mobi.cylerix.photowheater.data.imageinfo.impl.Tag) object, cache);
            } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
                mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.insertOrUpdate(realm, (mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Checked again because a one-element collection has already been handled completely
            // by the call above.
            if (iterator.hasNext()) {
                if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
                    mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
                    mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
                    mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object of the requested class from a JSONObject; any JSONException
     * from the proxy propagates to the caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        checkClass(clazz);

        //noinspection UnnecessaryLocalVariable
        E obj;
        if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
            // The update flag is passed through to the proxy's createOrUpdateUsingJsonObject, and
            // the returned object is checked against clazz before it is returned.
            obj = clazz.cast(mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
            return obj;
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
            obj = clazz.cast(mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
            return obj;
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
            obj = clazz.cast(mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
            return obj;
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Reads one object of the requested class from a streaming JsonReader; the reader's position
     * and any IOException are left to the proxy and the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        checkClass(clazz);

        //noinspection UnnecessaryLocalVariable
        E obj;
        if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
            obj = clazz.cast(mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.createUsingJsonStream(realm, reader));
            return obj;
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
            obj = clazz.cast(mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.createUsingJsonStream(realm, reader));
            return obj;
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
            obj = clazz.cast(mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.createUsingJsonStream(realm, reader));
            return obj;
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Makes an unmanaged copy of a managed object, following links up to maxDepth and using cache
     * for objects already copied.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(mobi.cylerix.photowheater.data.actions.DayInfo.class)) {
            // Depth starts at 0 for the root object, and maxDepth and cache are passed through
            // unchanged.
            @SuppressWarnings("unchecked") E unmanagedObject = (E) mobi_cylerix_photowheater_data_actions_DayInfoRealmProxy.createDetachedCopy((mobi.cylerix.photowheater.data.actions.DayInfo) realmObject, 0, maxDepth, cache);
            return clazz.cast(unmanagedObject);
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.Tag.class)) {
            @SuppressWarnings("unchecked") E unmanagedObject = (E) mobi_cylerix_photowheater_data_imageinfo_impl_TagRealmProxy.createDetachedCopy((mobi.cylerix.photowheater.data.imageinfo.impl.Tag) realmObject, 0, maxDepth, cache);
            return clazz.cast(unmanagedObject);
        }
        if (clazz.equals(mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails.class)) {
            @SuppressWarnings("unchecked") E unmanagedObject = (E) mobi_cylerix_photowheater_data_imageinfo_impl_RealmPictureDetailsRealmProxy.createDetachedCopy((mobi.cylerix.photowheater.data.imageinfo.impl.RealmPictureDetails) realmObject, 0, maxDepth, cache);
            return clazz.cast(unmanagedObject);
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Gives the base mediator a fixed true that does not depend on any argument or state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
