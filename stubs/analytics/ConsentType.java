// Stand-in for a Google Analytics for Firebase (app measurement) internal: only what DispatchTask calls.
package analytics;

public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
