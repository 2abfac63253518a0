// Stand-in for Firebase Firestore, which no registry here serves: an in-memory document store
// behind the members that the app calls. Writes are kept, queries filter and sort them, listeners
// hear every later write, and tasks complete on the main looper, as Firestore's do.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseFirestore private constructor() {
    private val collections = mutableMapOf<String, LinkedHashMap<String, Map<String, Any?>>>()
    private val listeners = mutableListOf<Pair<Query, EventListener<QuerySnapshot>>>()

    /** Stand-in only: while set, every read fails with this code, as an unreachable server would. */
    var failReadsWith: FirebaseFirestoreException.Code? = null

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    internal fun documents(path: String): Map<String, Map<String, Any?>> = collections[path].orEmpty()

    internal fun write(path: String, id: String, data: Map<String, Any?>?) {
        val documents = collections.getOrPut(path) { LinkedHashMap() }
        if (data == null) documents.remove(id) else documents[id] = data
        listeners.filter { it.first.path == path }.forEach { (query, listener) ->
            val snapshot = query.snapshot()
            onMain { listener.onEvent(snapshot, null) }
        }
    }

    internal fun listen(query: Query, listener: EventListener<QuerySnapshot>): ListenerRegistration {
        val registration = query to listener
        listeners += registration
        val failure = readFailure()
        val snapshot = if (failure == null) query.snapshot() else null
        onMain { if (registration in listeners) listener.onEvent(snapshot, failure) }
        return ListenerRegistration { listeners -= registration }
    }

    internal fun readFailure(): FirebaseFirestoreException? =
        failReadsWith?.let { FirebaseFirestoreException("Firestore is unreachable ($it)", it) }

    internal fun <T> complete(result: T?, error: Exception? = null): Task<T> {
        val source = TaskCompletionSource<T>()
        onMain { if (error != null) source.setException(error) else source.setResult(result) }
        return source.task
    }

    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        fun getInstance(): FirebaseFirestore = shared
    }
}
