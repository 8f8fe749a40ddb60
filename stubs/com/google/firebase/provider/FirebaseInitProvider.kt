// Stand-in for Firebase's FirebaseInitProvider: at process start it sets up Crashlytics and Analytics as the
// services' own init does. Neither service is reachable here: crash reports, breadcrumbs and events are kept on
// this device (CrashController, w3.a, m1_2).
package com.google.firebase.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.telemetry.TelemetryDispatcher
import appsettings.AppSettings
import com.google.android.gms.internal.measurement.m1_2
import config.SettingsProvider
import crashreport.BreadcrumbSink
import crashreport.CompositeHandler
import crashreport.CrashController
import crashreport.CrashCore
import crashreport.CrashHandler
import java.io.File
import eventlogging.AppLogger
import eventlogging.MeasurementApi

class FirebaseInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val client = m1_2()
        val controller = CrashController(File(context!!.filesDir, "crash-reports"), w3.c(w3.a()))
        // A crash is also logged to Analytics as an app exception ("_ae", origin "clx").
        controller.analyticsLogger = TelemetryDispatcher(3, AppLogger(MeasurementApi(client)))
        // Analytics events reach Crashlytics as breadcrumbs in its log ("$A$:" lines).
        val core = CrashCore()
        val breadcrumbs = TelemetryDispatcher(9, false)
        breadcrumbs.attach(BreadcrumbSink(core))
        TelemetryDispatcher(7, client).registerEventListener { _, name, params, _ -> breadcrumbs.logBreadcrumbEvent(name, params) }
        // Settings are never fetched here; Crashlytics then works with its default settings.
        val settingsProvider = SettingsProvider(AppSettings(System.currentTimeMillis()))
        // Startup: reports left by an earlier crash are sent.
        TelemetryDispatcher(4, CompositeHandler(controller)).handleAppSettings(settingsProvider.settings)
        Thread.setDefaultUncaughtExceptionHandler(
            CrashHandler(TelemetryDispatcher(2, controller), settingsProvider, Thread.getDefaultUncaughtExceptionHandler())
        )
        crashController = controller
        crashCore = core
        measurementClient = client
        return true
    }

    // Firebase's provider serves no data.
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0

    companion object {
        // The running process's Crashlytics controller, Analytics client and Crashlytics core (its log).
        @JvmField
        var crashController: CrashController? = null

        @JvmField
        var measurementClient: m1_2? = null

        @JvmField
        var crashCore: CrashCore? = null
    }
}
