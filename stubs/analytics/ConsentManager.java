// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

import java.util.EnumSet;

public final class ConsentManager {
    public final Consent consent = new Consent();
    public final InstanceIdPref instanceIdPref = new InstanceIdPref();

    public Consent getConsent() {
        return consent;
    }

    // The consent types granted.
    public static final class Consent {
        public final EnumSet<ConsentType> granted = EnumSet.noneOf(ConsentType.class);

        public boolean isGranted(ConsentType type) {
            return granted.contains(type);
        }
    }

    // The stored app instance id.
    public static final class InstanceIdPref {
        public String value;

        public void store(String id) {
            value = id;
        }
    }
}
