/*
 * Holds the typed e-mail and password in local Compose state and hands them to
 * AuthViewModel.signIn, whose callback reports success and a message. While that call runs,
 * signingIn disables the button and swaps its label for a spinner. A failure's message then sits
 * above the button until the next attempt clears it. The tests reach the fields by the labels
 * "E-posta" and "Şifre".
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.fenlalix.yatutarsa.ui.viewmodel.AuthViewModel

/**
 * E-mail and password sign-in for the admin. Success shows the panel through the auth state, so
 * only a failure's message is shown here.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminLoginScreen(
    authViewModel: AuthViewModel,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Kept with remember, so the values outlive recompositions but start blank again if the
    // activity is recreated.
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var signingIn by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text("Yönetici Girişi") },
                navigationIcon = { BackButton(onBackClick) }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            OutlinedTextField(
                value = email,
                onValueChange = { email = it },
                label = { Text("E-posta") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // PasswordVisualTransformation only masks what is drawn; the state still holds the
            // plain text that goes to signIn.
            OutlinedTextField(
                value = password,
                onValueChange = { password = it },
                label = { Text("Şifre") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth()
            )
            // Nothing is shown while errorMessage is null, which holds before the first attempt
            // and during each new one.
            errorMessage?.let { Text(text = it, color = MaterialTheme.colorScheme.error) }
            // The button waits while a sign-in runs.
            Button(
                onClick = {
                    signingIn = true
                    errorMessage = null
                    authViewModel.signIn(email.trim(), password) { success, message ->
                        signingIn = false
                        // The e-mail went in trimmed but the password exactly as typed, so spaces
                        // around it count. Only a failure writes here; a success leaves the
                        // message null.
                        if (!success) errorMessage = message
                    }
                },
                enabled = !signingIn,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The spinner is drawn at 20 dp with a 2 dp stroke so that it fits inside the
                // button in place of the label.
                if (signingIn) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text("Giriş Yap")
                }
            }
        }
    }
}
