// Stand-in for three library helpers merged under one name: emoji2's EmojiEditTextHelper (the EditText),
// Crashlytics' startup report handler (the controller) and DataStore's state flow (the source).
package crashreport

import android.widget.EditText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompositeHandler {
    @JvmField
    var editText: EditText? = null

    @JvmField
    var controller: CrashController? = null

    @JvmField
    var source: Flow<Any?>? = null

    constructor(editText: EditText) {
        this.editText = editText
    }

    constructor(controller: CrashController) {
        this.controller = controller
    }

    constructor(source: Flow<Any?>) {
        this.source = source
    }

    suspend fun collect(collector: FlowCollector<Any?>) {
        source!!.collect(collector)
    }
}
