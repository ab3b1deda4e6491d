package app.webbridge;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class MapUtil {

    // Stores inner under outerKey and returns a new map holding innerKey -> innerValue.
    public static HashMap putNestedEntry(LinkedHashMap outer, String outerKey, HashMap inner, String innerKey, String innerValue) {
        outer.put(outerKey, inner);
        // Reassigning the parameter does not affect outer, which keeps the map that was passed in.
        inner = new HashMap();
        inner.put(innerKey, innerValue);
        return inner;
    }
}
