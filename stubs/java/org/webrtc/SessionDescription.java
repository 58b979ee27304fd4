// Stand-in for WebRTC's org.webrtc.SessionDescription (the native library cannot load on this
// JVM).
package org.webrtc;

import java.util.Locale;

public class SessionDescription {
    public enum Type {
        /**
         * WebRTC also has PRANSWER.
         */
        OFFER, ANSWER;

        public static Type fromCanonicalForm(String canonical) {
            return Type.valueOf(canonical.toUpperCase(Locale.US));
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
