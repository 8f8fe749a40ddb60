// Stand-in for the measurement SDK's consent status, with the character it is stored under.
package measurement;

public enum ConsentStatus {
    UNINITIALIZED('-'),
    POLICY('+'),
    DENIED('0'),
    GRANTED('1');

    public final char code;

    ConsentStatus(char code) {
        this.code = code;
    }
}
