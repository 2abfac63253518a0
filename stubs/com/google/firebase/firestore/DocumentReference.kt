// Stand-in for Firestore's documents (see FirebaseFirestore.kt): references that write and
// snapshots that read what the in-memory store holds.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.lang.reflect.Modifier
import java.util.Date

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String,
    val id: String
) {
    /** Writes only the given fields; a missing document fails with NOT_FOUND. */
    fun update(data: Map<String, Any?>): Task<Void> {
        val current = firestore.documents(path)[id]
            ?: return firestore.complete(null, FirebaseFirestoreException(
                "No document $path/$id to update", FirebaseFirestoreException.Code.NOT_FOUND))
        firestore.write(path, id, current + data)
        return firestore.complete(null)
    }

    fun update(field: String, value: Any?): Task<Void> = update(mapOf(field to value))

    fun delete(): Task<Void> {
        firestore.write(path, id, null)
        return firestore.complete(null)
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>)

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>) {
    fun getString(field: String): String? = data[field] as String?

    fun getDate(field: String): Date? = data[field] as Date?

    fun getBoolean(field: String): Boolean? = data[field] as Boolean?

    /** Creates [valueType] through its parameterless constructor and sets each field stored under its name. */
    fun <T> toObject(valueType: Class<T>): T? {
        val value = valueType.getDeclaredConstructor().newInstance()
        valueType.declaredFields
            .filter { !Modifier.isStatic(it.modifiers) && data.containsKey(it.name) }
            .forEach { it.isAccessible = true; it.set(value, data[it.name]) }
        return value
    }
}

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code { NOT_FOUND, PERMISSION_DENIED, FAILED_PRECONDITION, UNAVAILABLE, DEADLINE_EXCEEDED }
}
