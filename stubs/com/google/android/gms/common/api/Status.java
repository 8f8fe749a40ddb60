// Stand-in for Play services' Status of an API call.
package com.google.android.gms.common.api;

public class Status {
}
