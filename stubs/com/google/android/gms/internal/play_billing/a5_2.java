// Stand-in for the Play Billing library's protobuf message for the billing client context attached to each log event; its fields are never read here.
package com.google.android.gms.internal.play_billing;

public class a5_2 {
}
