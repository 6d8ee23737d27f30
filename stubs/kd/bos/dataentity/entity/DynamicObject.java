// Stand-in for the host platform's entity object: property values by name, in the order set.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;

public class DynamicObject extends LinkedHashMap<String, Object> {
    public void set(String property, Object value) {
        put(property, value);
    }
}
