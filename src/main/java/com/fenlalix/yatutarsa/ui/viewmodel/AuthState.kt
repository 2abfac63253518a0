/*
 * Sign-in phases a screen can show: pending, signed in with an admin flag, or signed out.
 */
package com.fenlalix.yatutarsa.ui.viewmodel

import com.google.firebase.auth.FirebaseUser

sealed class AuthState {
    data object Loading : AuthState()
    data class Authenticated(val user: FirebaseUser, val isAdmin: Boolean) : AuthState()
    data object Unauthenticated : AuthState()
}
