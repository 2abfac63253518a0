// Stand-in for Firestore's Query (see FirebaseFirestore.kt): equality filters and one ordering
// over the documents that the in-memory store holds.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Pair<String, Any?>> = emptyList(),
    private val ordering: Pair<String, Direction>? = null
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, path, filters + (field to value), ordering)

    /**
     * In this stub a second orderBy replaces the first, unlike Firestore, which keeps both and
     * breaks ties by the later one.
     */
    fun orderBy(field: String, direction: Direction): Query =
        Query(firestore, path, filters, field to direction)

    fun get(): Task<QuerySnapshot> {
        val failure = firestore.readFailure()
        return firestore.complete(if (failure == null) snapshot() else null, failure)
    }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(this, listener)

    internal fun snapshot(): QuerySnapshot {
        var matches = firestore.documents(path).entries.filter { (_, data) ->
            filters.all { (field, value) -> data.containsKey(field) && data[field] == value }
        }
        ordering?.let { (field, direction) ->
            // As in Firestore, a document that lacks the ordering field is left out; null sorts first.
            val present = matches.filter { it.value.containsKey(field) }
            val sorted = present.sortedWith { a, b -> compareFieldValues(a.value[field], b.value[field]) }
            matches = if (direction == Direction.DESCENDING) sorted.reversed() else sorted
        }
        return QuerySnapshot(matches.map { DocumentSnapshot(it.key, it.value) })
    }

    @Suppress("UNCHECKED_CAST")
    private fun compareFieldValues(a: Any?, b: Any?): Int = when {
        // In this stub two non-null values of different types throw here, unlike Firestore, which
        // orders mixed types by type.
        a == null || b == null -> compareValues(a != null, b != null)
        else -> (a as Comparable<Any>).compareTo(b)
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path) {

    fun add(data: Map<String, Any?>): Task<DocumentReference> {
        val document = document(java.util.UUID.randomUUID().toString().replace("-", "").take(20))
        firestore.write(path, document.id, HashMap(data))
        return firestore.complete(document)
    }

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, path, documentPath)
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}
