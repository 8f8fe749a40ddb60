// Stand-in for DataStore's data-flow mapping: passes on a state's data, and throws a failed or final state's error.
package store

import kotlinx.coroutines.flow.FlowCollector

class StateCollector(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is Data -> downstream.emit(value.value)
            is ReadFailure -> throw value.error
            is Final -> throw value.error
            else -> error("DataStore is not initialized")
        }
    }
}
