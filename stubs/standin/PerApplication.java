package standin;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * The stand-ins' one lookup of the running application (Realm, Firebase database, storage, auth and remote config):
 * one instance per application, as the real services keep one per process, so a test's fresh application gets a
 * fresh one; with no application running, one for the JVM.
 */
public final class PerApplication<T>
{
	private final Map<Object, T> instances = new WeakHashMap<>();
	private final Supplier<T> create;

	public PerApplication(Supplier<T> create)
	{
		this.create = create;
	}

	/** The running application's instance, made on its first call. */
	public synchronized T get()
	{
		Object application = application();
		return instances.computeIfAbsent(application != null ? application : this, key -> create.get());
	}

	/** The running application (ActivityThread's), or null. */
	public static Object application()
	{
		try
		{
			return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
		}
		catch (ReflectiveOperationException e)
		{
			return null;
		}
	}
}
