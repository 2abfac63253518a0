/*
 * Fixed ARGB colours; screens pick the Light or Dark variant by their own isDarkTheme flag.
 */
package com.fenlalix.yatutarsa.ui.theme

import androidx.compose.ui.graphics.Color

val PrimaryLight = Color(0xFF673AB7)
val PrimaryDark = Color(0xFF9D4EDD)
val SecondaryDark = Color(0xFF03DAC5)
val SurfaceLight = Color.White
val SurfaceDark = Color(0xFF242731)
val OnSurfaceLight = Color(0xFF1C1B1F)
val OnSurfaceDark = Color.White
