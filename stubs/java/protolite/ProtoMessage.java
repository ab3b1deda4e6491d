// Stand-in for protobuf-lite's GeneratedMessageLite and its Builder: named fields; a built message is copied
// before its builder changes it again.
package protolite;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProtoMessage implements Cloneable {

    public Map<String, Object> fields = new LinkedHashMap<>();

    ProtoMessage copy() {
        try {
            ProtoMessage copy = (ProtoMessage) clone();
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
        public ProtoMessage message;
        private boolean built;

        public Builder(ProtoMessage message) {
            this.message = message;
        }

        public void ensureMutable() {
            if (built) {
                message = message.copy();
                built = false;
            }
        }

        public ProtoMessage build() {
            built = true;
            return message;
        }
    }
}
