// Stand-in for the measurement SDK's consent-string codec: a stored character back to its status.
package measurement;

public final class ConsentCodes {
    private ConsentCodes() {
    }

    public static ConsentStatus statusFromChar(char c) {
        for (ConsentStatus status : ConsentStatus.values()) {
            if (status.code == c) {
                return status;
            }
        }
        return ConsentStatus.UNINITIALIZED;
    }
}
