// Stand-in for Firebase Installations' PersistedInstallationEntry.
package l4;

public class b_2 {
    public final String a_2;
    // Registration status, 1 to 5 (see p.e_2.e).
    public final int b;
    public final String c;
    public final String d;
    // Expires-in and token creation time, in seconds.
    public final long e;
    public final long f;
    public final String g;

    public b_2(String fid, int status, String authToken, String refreshToken, long expiresInSecs, long tokenCreationEpochInSecs, String fisError) {
        this.a_2 = fid;
        this.b = status;
        this.c = authToken;
        this.d = refreshToken;
        this.e = expiresInSecs;
        this.f = tokenCreationEpochInSecs;
        this.g = fisError;
    }
}
