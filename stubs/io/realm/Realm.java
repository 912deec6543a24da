// Stands in for Realm Java (io.realm.Realm; its AAR runs only on Android's native code): one in-memory store per
// application, with no setup. Objects made or copied in are the managed ones and are changed in place; writes
// happen only inside executeTransaction, one thread at a time; a transaction that throws gives back the objects
// it added or removed (not the fields it changed). copyToRealmOrUpdate upserts by the @PrimaryKey field, linked
// objects and lists with it.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import standin.PerApplication;

public class Realm {

	private static final PerApplication<Store> STORES = new PerApplication<>(Store::new);

	final Store store;

	private Realm(Store store) {
		this.store = store;
	}

	public interface Transaction {
		void execute(Realm realm);
	}

	/**
	 * Any thread may use the returned instance in this stub; Realm throws IllegalStateException
	 * when an instance is used on a thread other than the one that opened it.
	 */
	public static synchronized Realm getDefaultInstance() {
		return new Realm(STORES.get());
	}

	public void executeTransaction(Transaction transaction) {
		if (store.writer == Thread.currentThread()) {
			throw new IllegalStateException("The Realm is already in a write transaction");
		}
		store.lock.lock();
		Map<Class<?>, List<RealmObject>> before = new HashMap<>();
		store.tables.forEach((type, table) -> before.put(type, new ArrayList<>(table)));
		store.writer = Thread.currentThread();
		try {
			transaction.execute(this);
		} catch (RuntimeException | Error e) {
			store.tables.values().forEach(table -> table.forEach(object -> object.store = null));
			store.tables.clear();
			store.tables.putAll(before);
			store.tables.values().forEach(table -> table.forEach(object -> object.store = store));
			throw e;
		} finally {
			store.writer = null;
			store.lock.unlock();
		}
	}

	public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
		return new RealmQuery<>(this, clazz);
	}

	public <E extends RealmObject> E createObject(Class<E> clazz) {
		store.checkWrite();
		// There is no @PrimaryKey check here; Realm throws RealmException when createObject
		// without a key value is used on a class that has a primary key.
		E object = newInstance(clazz);
		object.store = store;
		store.table(clazz).add(object);
		return object;
	}

	public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
		store.checkWrite();
		if (primaryKey(object.getClass()) == null) {
			throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
		}
		return store.manage(object);
	}

	public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
		List<E> managed = new ArrayList<>();
		for (E object : objects) {
			managed.add(copyToRealmOrUpdate(object));
		}
		return managed;
	}

	/** A copy that is not in the store, with copies of its linked objects. */
	public <E extends RealmObject> E copyFromRealm(E object) {
		if (object.store != store) {
			throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
		}
		return detach(object);
	}

	public void delete(Class<? extends RealmObject> clazz) {
		store.checkWrite();
		List<RealmObject> table = store.table(clazz);
		table.forEach(object -> object.store = null);
		table.clear();
	}

	@SuppressWarnings("unchecked")
	static <E extends RealmObject> E detach(E object) {
		E copy = newInstance((Class<E>) object.getClass());
		copyFields(object, copy, null);
		return copy;
	}

	/** Copies the stored fields; linked objects are managed in the store given, or detached without one. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void copyFields(RealmObject from, RealmObject to, Store store) {
		try {
			for (Field field : fields(from.getClass())) {
				Object value = field.get(from);
				if (value instanceof RealmObject) {
					value = store != null ? store.manage((RealmObject) value) : detach((RealmObject) value);
				} else if (value instanceof RealmList) {
					RealmList list = new RealmList();
					for (Object element : (RealmList<?>) value) {
						if (element instanceof RealmObject) {
							element = store != null ? store.manage((RealmObject) element) : detach((RealmObject) element);
						}
						list.add(element);
					}
					value = list;
				} else if (value instanceof Date) {
					value = new Date(((Date) value).getTime());
				}
				field.set(to, value);
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stored fields of a model class: its own and its superclasses' below RealmObject. */
	static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> type = clazz; type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				// Fields marked @Ignore are still copied in this stub, whereas Realm leaves them
				// out along with static and transient ones.
				if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	static Field primaryKey(Class<?> clazz) {
		for (Field field : fields(clazz)) {
			if (field.isAnnotationPresent(PrimaryKey.class)) {
				return field;
			}
		}
		return null;
	}

	private static <E> E newInstance(Class<E> clazz) {
		try {
			Constructor<E> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("A RealmObject needs a constructor without arguments: " + clazz, e);
		}
	}

	/** The objects of one application, by class, in the order they were added. */
	static final class Store {

		final ReentrantLock lock = new ReentrantLock();
		final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
		volatile Thread writer;

		/**
		 * Only the Realm's own calls make this check. Setting a field on a managed object works at
		 * any time in this stub, whereas Realm throws IllegalStateException outside a write
		 * transaction.
		 */
		void checkWrite() {
			if (writer != Thread.currentThread()) {
				throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
			}
		}

		List<RealmObject> table(Class<?> clazz) {
			return tables.computeIfAbsent(clazz, type -> new ArrayList<>());
		}

		@SuppressWarnings("unchecked")
		<E> List<E> all(Class<E> clazz) {
			lock.lock();
			try {
				List<RealmObject> table = tables.get(clazz);
				return table != null ? new ArrayList<>((List<E>) table) : new ArrayList<>();
			} finally {
				lock.unlock();
			}
		}

		void remove(RealmObject object) {
			checkWrite();
			if (object.store != this) {
				throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
			}
			table(object.getClass()).removeIf(stored -> stored == object);
			object.store = null;
		}

		/** The managed object for this one: itself if managed, else the stored one with its key, else a new one. */
		@SuppressWarnings("unchecked")
		<E extends RealmObject> E manage(E object) {
			if (object.store == this) {
				return object;
			}
			Field key = primaryKey(object.getClass());
			E managed = null;
			try {
				if (key != null) {
					for (RealmObject stored : table(object.getClass())) {
						if (Objects.equals(key.get(stored), key.get(object))) {
							managed = (E) stored;
							break;
						}
					}
				}
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			if (managed == null) {
				managed = newInstance((Class<E>) object.getClass());
				managed.store = this;
				table(object.getClass()).add(managed);
			}
			copyFields(object, managed, this);
			return managed;
		}
	}
}
