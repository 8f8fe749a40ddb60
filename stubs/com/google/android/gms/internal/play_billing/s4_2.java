// Stand-in for the Play Billing library's protobuf message for a billing log entry (success); its fields are never read here.
package com.google.android.gms.internal.play_billing;

public class s4_2 {
}
