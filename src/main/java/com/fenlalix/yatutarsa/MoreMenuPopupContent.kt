/*
 * Supplies the contents of a popup card as a column of three menu entries: contact, rate the app,
 * and about. The theme flag, context and callbacks are fixed at construction. Each entry's click
 * lambda first performs its own action and then calls onDismiss, so the popup closes after every
 * choice. Only the rating entry acts on its own; it builds a store-page intent from the context.
 * The contact and about entries just forward to the callbacks they were given.
 */
package com.fenlalix.yatutarsa

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class MoreMenuPopupContent(
    private val isDarkTheme: Boolean,
    private val onContactClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val context: Context,
    private val onAboutClick: () -> Unit
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(
        cardScope: ColumnScope
    ) {
        // The padding sets the entries in from the card's edges.
        Column(modifier = Modifier.padding(8.dp)) {
            MoreMenuItem(
                Icons.Filled.Email,
                "İletişim",
                isDarkTheme,
                {
                    // The contact callback runs before the dismiss call, so it is invoked while
                    // the popup is still open.
                    onContactClick()
                    onDismiss()
                }
            )
            MoreMenuItem(
                Icons.Filled.Star,
                "Uygulamamızı Değerlendir",
                isDarkTheme,
                {
                    // Opens this app's store page
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
                    )
                    // The store link is built from the installed package name. If no app handles
                    // it, the tap only closes the menu.
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                    // The dismiss call comes after the try/catch, so the menu closes whether or
                    // not the store page opened.
                    onDismiss()
                }
            )
            MoreMenuItem(
                Icons.Filled.Info,
                "Hakkımızda",
                isDarkTheme,
                {
                    // Like the contact entry, the about callback runs first and the popup is
                    // dismissed afterwards.
                    onAboutClick()
                    onDismiss()
                }
            )
        }
    }
}
