/*
 * Hands out a new, empty HashMap on every call to createMap.
 */
package app.routing;

import java.util.HashMap;
import java.util.Map;

public class HandlerRegistry {
    public Map createMap() {
        return new HashMap();
    }
}
