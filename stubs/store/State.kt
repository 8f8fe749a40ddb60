// Stand-in for AndroidX DataStore's in-memory cache states: not read yet, data of a version, a failed read, or final.
package store

sealed class State(@JvmField val version: Int)

object Uninitialized : State(-1)

class Data(@JvmField val value: Any?, version: Int) : State(version)

class ReadFailure(@JvmField val error: Throwable, version: Int) : State(version)

class Final(@JvmField val error: Throwable) : State(Int.MAX_VALUE)
