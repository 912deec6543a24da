/*
 * Exposes the shared cache through a single getter and does not say how the cache is created.
 */
package mobi.cylerix.commonandroid.data;

/**
 * Implemented by an Application that shares one TypefaceCache.
 */
public interface TypefaceCacheProvider {

    TypefaceCache getTypefaceCache();
}
