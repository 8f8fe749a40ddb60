/*
 * Thin static wrappers with no shared state, each making one platform call. They look up or build
 * a high-importance notification channel under one fixed id, query a ContentResolver with a Bundle
 * of query arguments, convert an Instant to a UTC OffsetDateTime, make a number picker focusable,
 * and register a receiver that other apps cannot send broadcasts to.
 */
package app.camera;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;

import lv.brivirio.mcpro24fps.MCNumberPicker;
import lv.brivirio.mcpro24fps.MainActivity;

public abstract class ApiCompat
{
    /**
     * Returns null when no channel with this id has been created yet.
     */
    public static NotificationChannel getAvailabilityChannel(final NotificationManager manager)
    {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(final String name)
    {
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static Cursor queryContent(final ContentResolver contentResolver,
                                                             final Uri uri, final String[] columns, final Bundle queryArgs)
    {
        // The trailing null is the CancellationSignal, so this query cannot be cancelled.
        return contentResolver.query(uri, columns, queryArgs, null);
    }

    public static OffsetDateTime toUtcDateTime(final Instant instant)
    {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static void setPickerFocusable(final MCNumberPicker picker) {
        picker.setFocusable(View.FOCUSABLE);
    }

    public static void registerReceiver(final MainActivity activity, final DeviceStateReceiver receiver, final IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
