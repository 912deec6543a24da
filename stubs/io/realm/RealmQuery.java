// Stands in for Realm Java's io.realm.RealmQuery: the conditions the code uses on the in-memory store of Realm,
// all of which must hold. A field name may be a path through linked objects and lists ("tags.name"); across a
// list a condition holds when it holds for any object in it. between is inclusive at both ends, contains is
// case-sensitive, a sort keeps the order objects were added in among equal values and puts null first when
// ascending. A field the class does not have is an IllegalArgumentException.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {

	private final Realm realm;
	private final Class<E> clazz;
	private final List<Predicate<E>> conditions = new ArrayList<>();
	private String sortField;
	private Sort sortOrder;

	RealmQuery(Realm realm, Class<E> clazz) {
		this.realm = realm;
		this.clazz = clazz;
	}

	public RealmQuery<E> equalTo(String fieldName, String value) {
		return where(fieldName, v -> Objects.equals(v, value));
	}

	public RealmQuery<E> equalTo(String fieldName, Long value) {
		return where(fieldName, v -> value == null ? v == null : v instanceof Number && ((Number) v).longValue() == value);
	}

	public RealmQuery<E> between(String fieldName, long from, long to) {
		return where(fieldName, v -> {
			// A Date field counts here as ms since the epoch, where Realm takes a Date range only
			// through between's Date overload and throws on a long range.
			Long x = v instanceof Date ? Long.valueOf(((Date) v).getTime()) : v instanceof Number ? ((Number) v).longValue() : null;
			return x != null && from <= x && x <= to;
		});
	}

	public RealmQuery<E> contains(String fieldName, String value) {
		return where(fieldName, v -> v instanceof String && ((String) v).contains(value));
	}

	public RealmQuery<E> in(String fieldName, String[] values) {
		List<String> list = Arrays.asList(values);
		return where(fieldName, list::contains);
	}

	public RealmQuery<E> sort(String fieldName) {
		return sort(fieldName, Sort.ASCENDING);
	}

	public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
		check(fieldName);
		sortField = fieldName;
		this.sortOrder = sortOrder;
		return this;
	}

	public RealmResults<E> findAll() {
		List<E> found = new ArrayList<>();
		for (E object : realm.store.all(clazz)) {
			if (conditions.stream().allMatch(condition -> condition.test(object))) {
				found.add(object);
			}
		}
		return new RealmResults<>(realm, sortField != null ? sorted(found, sortField, sortOrder) : found);
	}

	public E findFirst() {
		RealmResults<E> results = findAll();
		return results.isEmpty() ? null : results.get(0);
	}

	public long count() {
		return findAll().size();
	}

	/**
	 * Only the path is checked, not its type, so a value of another type just fails to match,
	 * where Realm throws IllegalArgumentException on a type mismatch.
	 */
	private RealmQuery<E> where(String fieldName, Predicate<Object> test) {
		check(fieldName);
		conditions.add(object -> values(object, fieldName).stream().anyMatch(test));
		return this;
	}

	/** Fails on a path the class does not have. */
	private void check(String fieldName) {
		Class<?> type = clazz;
		for (String name : fieldName.split("\\.")) {
			Field field = field(type, name);
			type = List.class.isAssignableFrom(field.getType())
					? (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]
					: field.getType();
		}
	}

	private static Field field(Class<?> type, String name) {
		for (Field field : Realm.fields(type)) {
			if (field.getName().equals(name)) {
				return field;
			}
		}
		throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + type.getSimpleName() + "'.");
	}

	/** The values at the end of the path; a list along it gives one for each of its objects. */
	private static List<Object> values(Object object, String fieldName) {
		List<Object> values = new ArrayList<>();
		values.add(object);
		for (String name : fieldName.split("\\.")) {
			List<Object> next = new ArrayList<>();
			for (Object value : values) {
				if (value == null) {
					continue;
				}
				try {
					Object child = field(value.getClass(), name).get(value);
					if (child instanceof List) {
						next.addAll((List<?>) child);
					} else {
						next.add(child);
					}
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
			values = next;
		}
		return values;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	static <E> List<E> sorted(List<E> objects, String fieldName, Sort sortOrder) {
		Comparator<E> order = Comparator.comparing(object -> {
			List<Object> values = values(object, fieldName);
			return values.isEmpty() ? null : (Comparable) values.get(0);
		}, Comparator.nullsFirst(Comparator.naturalOrder()));
		List<E> sorted = new ArrayList<>(objects);
		sorted.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
		return sorted;
	}
}
