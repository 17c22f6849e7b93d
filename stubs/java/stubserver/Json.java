/*
 * Part of the stand-in for the app's servers, written for this project so the app can run
 * without the real ones. It is not an astrology engine.
 *
 * Json: a tiny writer of JSON text (the stand-in uses no library besides the JDK).
 */
package stubserver;

final class Json {

    private Json() {
    }

    /** The JSON string literal for s (quoted and escaped). */
    static String str(String s) {
        if (s == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }

    /** A JSON object written in the order its members are put. */
    static final class Obj {
        private final StringBuilder sb = new StringBuilder("{");
        private boolean empty = true;

        Obj put(String key, String value) {
            return raw(key, str(value));
        }

        Obj put(String key, Obj value) {
            return raw(key, value.toString());
        }

        Obj put(String key, Arr value) {
            return raw(key, value.toString());
        }

        /** Puts already-written JSON text. */
        Obj raw(String key, String json) {
            if (!empty) {
                sb.append(',');
            }
            empty = false;
            sb.append(str(key)).append(':').append(json);
            return this;
        }

        @Override
        public String toString() {
            return sb.toString() + "}";
        }
    }

    /** A JSON array. */
    static final class Arr {
        private final StringBuilder sb = new StringBuilder("[");
        private boolean empty = true;

        Arr add(String value) {
            return raw(str(value));
        }

        Arr add(Obj value) {
            return raw(value.toString());
        }

        Arr add(Arr value) {
            return raw(value.toString());
        }

        Arr addAll(String... values) {
            for (String v : values) {
                add(v);
            }
            return this;
        }

        Arr raw(String json) {
            if (!empty) {
                sb.append(',');
            }
            empty = false;
            sb.append(json);
            return this;
        }

        @Override
        public String toString() {
            return sb.toString() + "]";
        }
    }
}
