// Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: accounts of e-mail,
// password and uid held in memory, added with addAccount. Sign-in checks them, and auth-state
// listeners hear sign-in and sign-out on the main looper, as Firebase's do.
package com.google.firebase.auth

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

class FirebaseAuth private constructor() {
    private val accounts = mutableMapOf<String, Pair<String, FirebaseUser>>()
    private val listeners = mutableListOf<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    /** Stand-in only: registers an account that can then sign in. */
    fun addAccount(email: String, password: String, uid: String) {
        accounts[email] = password to FirebaseUser(uid)
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        onMain { listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> {
        val source = TaskCompletionSource<AuthResult>()
        val account = accounts[email]?.takeIf { it.first == password }
        when {
            email.isBlank() || password.isBlank() ->
                onMain { source.setException(IllegalArgumentException("E-mail and password must not be empty.")) }
            account == null ->
                onMain { source.setException(Exception("The e-mail or the password is wrong.")) }
            else -> {
                setCurrentUser(account.second)
                onMain { source.setResult(AuthResult(account.second)) }
            }
        }
        return source.task
    }

    fun signOut() {
        setCurrentUser(null)
    }

    private fun setCurrentUser(user: FirebaseUser?) {
        currentUser = user
        listeners.forEach { listener -> onMain { listener.onAuthStateChanged(this) } }
    }

    private fun onMain(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        fun getInstance(): FirebaseAuth = shared
    }
}

class FirebaseUser internal constructor(val uid: String)

class AuthResult internal constructor(val user: FirebaseUser?)
