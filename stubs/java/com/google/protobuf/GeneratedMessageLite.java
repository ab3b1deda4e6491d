// Stand-in for protobuf-lite's GeneratedMessageLite and its Builder: named fields; a built message is copied
// before its builder changes it again.
package com.google.protobuf;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeneratedMessageLite implements Cloneable {

    public Map<String, Object> fields = new LinkedHashMap<>();

    GeneratedMessageLite copy() {
        try {
            GeneratedMessageLite copy = (GeneratedMessageLite) clone();
            copy.fields = new LinkedHashMap<>(fields);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + fields;
    }

    public static class Builder {
        // The message being built.
        public GeneratedMessageLite instance;
        private boolean built;

        public Builder(GeneratedMessageLite instance) {
            this.instance = instance;
        }

        // Copies the message first if it was built already, so that a built message never changes.
        public void copyOnWrite() {
            if (built) {
                instance = instance.copy();
                built = false;
            }
        }

        public GeneratedMessageLite build() {
            built = true;
            return instance;
        }
    }
}
