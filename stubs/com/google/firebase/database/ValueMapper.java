// Stands in for Firebase Realtime Database's class mapping: objects to tree values through their getters and
// public fields, and tree values back to objects through a no-argument constructor, setters and public fields,
// each under its @PropertyName or its property name. Keys no setter or field takes are left out.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class ValueMapper {

	/** Firebase's key order: keys that are 32-bit integers first, by value, then the others as strings. */
	private static final Comparator<String> KEY_ORDER = (a, b) -> {
		Integer x = asInt(a);
		Integer y = asInt(b);
		if (x != null && y != null) {
			return x.compareTo(y);
		}
		if (x != null || y != null) {
			return x != null ? -1 : 1;
		}
		return a.compareTo(b);
	};

	private ValueMapper() {
	}

	private static Integer asInt(String key) {
		try {
			return Integer.valueOf(key);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static Map<String, Object> newNode() {
		return new TreeMap<>(KEY_ORDER);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> asNode(Object value) {
		return (Map<String, Object>) value;
	}

	/** A deep copy; an empty location is null. */
	static Object copy(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		Map<String, Object> node = newNode();
		for (Map.Entry<String, Object> entry : asNode(value).entrySet()) {
			node.put(entry.getKey(), copy(entry.getValue()));
		}
		return node.isEmpty() ? null : node;
	}

	static Object toTree(Object value) {
		if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
				|| value instanceof Double) {
			return value;
		}
		if (value instanceof Float) {
			return ((Float) value).doubleValue();
		}
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		if (value instanceof Character || value instanceof Enum) {
			// This stub stores an enum by toString(), where Firebase stores its name(); the two
			// differ only for an enum that overrides toString.
			return value.toString();
		}
		Map<String, Object> node = newNode();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				// This stub turns a non-String key into its string form, where Firebase rejects
				// such maps.
				put(node, String.valueOf(entry.getKey()), toTree(entry.getValue()));
			}
		} else if (value instanceof Collection) {
			// This stub stores a Set or any other Collection under indices 0, 1, 2 and so on,
			// where Firebase serializes only Lists.
			int i = 0;
			for (Object element : (Collection<?>) value) {
				put(node, String.valueOf(i++), toTree(element));
			}
		} else {
			try {
				// An array arrives here and writes nothing, because an array class has no public
				// getters or fields beyond Object's; Firebase rejects arrays.
				for (Method method : value.getClass().getMethods()) {
					String name = method.getName();
					boolean getter = name.startsWith("get") && name.length() > 3 || name.startsWith("is") && name.length() > 2;
					if (getter && method.getParameterTypes().length == 0 && method.getReturnType() != void.class
							&& !Modifier.isStatic(method.getModifiers()) && method.getDeclaringClass() != Object.class) {
						put(node, key(method, name.startsWith("is") ? 2 : 3), toTree(method.invoke(value)));
					}
				}
				for (Field field : value.getClass().getFields()) {
					if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
						put(node, key(field), toTree(field.get(value)));
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Cannot write " + value.getClass().getName(), e);
			}
		}
		return node;
	}

	private static void put(Map<String, Object> node, String key, Object value) {
		if (value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
			node.put(key, value);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T fromTree(Object value, Class<T> type) {
		return (T) convert(value, type);
	}

	private static Object convert(Object value, Type type) {
		Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
		if (value == null || raw == Object.class) {
			return value;
		}
		if (raw == String.class && value instanceof String || (raw == Boolean.class || raw == boolean.class) && value instanceof Boolean) {
			return value;
		}
		if (value instanceof Number) {
			Number number = (Number) value;
			if (raw == Long.class || raw == long.class) {
				return number.longValue();
			} else if (raw == Integer.class || raw == int.class) {
				// A value outside the int range comes back wrapped (from a long) or clamped (from
				// a double) here, where Firebase throws.
				return number.intValue();
			} else if (raw == Double.class || raw == double.class) {
				return number.doubleValue();
			} else if (raw == Float.class || raw == float.class) {
				return number.floatValue();
			} else if (raw == Short.class || raw == short.class) {
				return number.shortValue();
			}
		}
		if (raw.isEnum() && value instanceof String) {
			return enumValue(raw, (String) value);
		}
		if (!(value instanceof Map)) {
			throw new IllegalArgumentException("Failed to convert value of type " + value.getClass().getName() + " to " + raw.getName());
		}
		Map<String, Object> node = asNode(value);
		Type[] arguments = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : null;
		if (Map.class.isAssignableFrom(raw)) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (Map.Entry<String, Object> entry : node.entrySet()) {
				map.put(entry.getKey(), convert(entry.getValue(), arguments != null ? arguments[1] : Object.class));
			}
			return map;
		}
		if (raw.isAssignableFrom(ArrayList.class)) {
			List<Object> list = new ArrayList<>();
			for (Object element : node.values()) {
				list.add(convert(element, arguments != null ? arguments[0] : Object.class));
			}
			return list;
		}
		return toBean(node, raw);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object enumValue(Class<?> type, String name) {
		return Enum.valueOf((Class) type, name);
	}

	private static Object toBean(Map<String, Object> node, Class<?> type) {
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			Object bean = constructor.newInstance();
			Map<String, Method> setters = new LinkedHashMap<>();
			for (Method method : type.getMethods()) {
				if (method.getName().startsWith("set") && method.getName().length() > 3
						&& method.getParameterTypes().length == 1 && !Modifier.isStatic(method.getModifiers())) {
					setters.put(key(method, 3), method);
				}
			}
			Map<String, Field> fields = new LinkedHashMap<>();
			for (Field field : type.getFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
					fields.put(key(field), field);
				}
			}
			// This stub skips keys with no setter or field silently, where Firebase logs a warning
			// for each.
			for (Map.Entry<String, Object> entry : node.entrySet()) {
				Method setter = setters.get(entry.getKey());
				Field field = fields.get(entry.getKey());
				if (setter != null) {
					setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
				} else if (field != null) {
					field.set(bean, convert(entry.getValue(), field.getGenericType()));
				}
			}
			return bean;
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException("Class " + type.getName() + " does not define a no-argument constructor", e);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot read " + type.getName(), e);
		}
	}

	private static String key(Method method, int prefix) {
		PropertyName name = method.getAnnotation(PropertyName.class);
		if (name != null) {
			return name.value();
		}
		// getImageUrl gives imageUrl, getURL gives url.
		char[] chars = method.getName().substring(prefix).toCharArray();
		for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
			chars[i] = Character.toLowerCase(chars[i]);
		}
		return new String(chars);
	}

	private static String key(Field field) {
		PropertyName name = field.getAnnotation(PropertyName.class);
		return name != null ? name.value() : field.getName();
	}
}
