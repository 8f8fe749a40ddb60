// Stand-in for the Play Billing library's protobuf message for a billing log entry (API result); its fields are never read here.
package com.google.android.gms.internal.play_billing;

public class l5_2 {
}
