/*
 * Tracks Firebase sign-in for an admin-only panel and exposes it as a StateFlow. A listener
 * registered in init rewrites authState on every Firebase auth change, so signIn and signOut never
 * set the state themselves. signIn reports its outcome only through its callback and signs out any
 * account whose uid differs from ADMIN_UID; the listener then turns that into Unauthenticated.
 * onCleared unregisters the listener from the shared FirebaseAuth instance.
 */
package com.fenlalix.yatutarsa.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class AuthViewModel : ViewModel() {

    private val auth = FirebaseAuth.getInstance()
    private val ADMIN_UID = "YOUR_ADMIN_UID"

    /**
     * Holds Loading until the listener's first callback reports the current user.
     */
    private val _authState = MutableStateFlow<AuthState>(AuthState.Loading)
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    // Kept so that onCleared can remove it from the shared FirebaseAuth.
    private val authStateListener: FirebaseAuth.AuthStateListener

    init {
        authStateListener = FirebaseAuth.AuthStateListener { firebaseAuth ->
            val user = firebaseAuth.currentUser
            if (user != null) {
                _authState.value = AuthState.Authenticated(
                    user = user,
                    isAdmin = user.uid == ADMIN_UID
                )
            } else {
                _authState.value = AuthState.Unauthenticated
            }
        }
        auth.addAuthStateListener(authStateListener)
    }

    fun signIn(email: String, password: String, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            try {
                val result = auth.signInWithEmailAndPassword(email, password).await()
                val user = result.user
                if (user != null) {
                    // A non-admin sign-in may briefly reach the listener as Authenticated with
                    // isAdmin false before the signOut below resets it.
                    if (user.uid == ADMIN_UID) {
                        onResult(true, null)
                    } else {
                        // Sign out non-admins immediately
                        auth.signOut()
                        onResult(false, "Access Denied. Only admin can access this panel.")
                    }
                } else {
                    onResult(false, "Sign in failed")
                }
            } catch (e: Exception) {
                // Failed tasks throw from await and end here. A null message falls back to the
                // generic text.
                onResult(false, e.message ?: "Sign in failed")
            }
        }
    }

    fun signOut() {
        auth.signOut()
    }

    fun isAdminUser(): Boolean {
        // Reads the live Firebase user rather than authState, so it is correct even before the
        // listener has run.
        return auth.currentUser?.uid == ADMIN_UID
    }

    override fun onCleared() {
        auth.removeAuthStateListener(authStateListener)
    }
}
