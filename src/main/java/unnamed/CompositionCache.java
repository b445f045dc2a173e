/*
 * Keeps LottieComposition objects in one shared, string-keyed cache, so a later request for the
 * same key can reuse a composition instead of building it again. A null key is ignored on both
 * read and write: get returns null and put stores nothing.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

import com.airbnb.lottie.LottieComposition;

/**
 * A cache to hold {@link LottieComposition}s to eliminate the need
 * for subsequent {@link LottieComposition} creation.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class CompositionCache {

  public static final CompositionCache INSTANCE = new CompositionCache();

  /**
   * Get the singleton instance
   */
  public static CompositionCache getInstance() {
    return INSTANCE;
  }

  /**
   * Holds at most 20 entries; adding a 21st evicts the least recently used one.
   */
  public final LruCache<String, LottieComposition> cache = new LruCache<>(20);

  @VisibleForTesting
  public CompositionCache() {}

  @Nullable
  public LottieComposition get(@Nullable String cacheKey) {
    if (cacheKey == null) {
      return null;
    }
    return cache.get(cacheKey);
  }

  public void put(@Nullable String cacheKey, LottieComposition composition) {
    if (cacheKey == null) {
      return;
    }
    cache.put(cacheKey, composition);
  }
}
