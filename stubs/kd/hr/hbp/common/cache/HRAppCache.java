// Stand-in for the host platform's app cache: an in-memory cache per region.
package kd.hr.hbp.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HRAppCache implements IHRAppCache {
    private static final Map<String, HRAppCache> REGIONS = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static IHRAppCache get(String region) {
        return REGIONS.computeIfAbsent(region, r -> new HRAppCache());
    }

    @Override
    public void put(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public <T> T get(String key, Class<T> type) {
        return type.cast(values.get(key));
    }

    @Override
    public void remove(String key) {
        values.remove(key);
    }
}
