// Stand-in for Play Billing's Purchase. The stand-in client never reports one, so it carries nothing.
package com.android.billingclient.api;

public class Purchase {
}
