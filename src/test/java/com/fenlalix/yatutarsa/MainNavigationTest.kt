/*
 * Walks the app's main navigation: the top and bottom bars, each tab, the theme toggles, the home
 * chips and Retry, and the odd-even game. It also covers the list's counts, search and category
 * filter, favourites across restarts, and the intents and screens behind the more menu. Everything
 * is found by visible text or content description, so those strings tie these tests to the
 * screens.
 */
package com.fenlalix.yatutarsa

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso.pressBack
import com.fenlalix.yatutarsa.ui.screen.GameResult
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainNavigationTest : AppTest() {

    @Test fun startsOnHomeWithTopAndBottomBars() {
        launch()
        compose.onNodeWithText("Ya Tutarsa").assertIsDisplayed()
        compose.onNodeWithText("Tek mi, çift mi?").assertIsDisplayed()
        listOf("Anasayfa", "Çekilişler", "Favoriler", "Diğer").forEach {
            compose.onNodeWithContentDescription(it).assertIsDisplayed()
        }
    }

    @Test fun eachTabOpensItsScreen() {
        seed("Bisiklet", "Spor")
        launch()
        tapIcon("Çekilişler")
        compose.onNodeWithText("Kategoriler").assertIsDisplayed()
        tapIcon("Favoriler")
        compose.onNodeWithText("Henüz favori çekilişin yok.").assertIsDisplayed()
        tapIcon("Anasayfa")
        compose.onNodeWithText("Tek mi, çift mi?").assertIsDisplayed()
    }

    @Test fun themeTogglesFollowOneState() {
        launch()
        // The pixel is sampled from the drawn window, so this checks what is painted, not a colour
        // held in state.
        assertEquals(0xFFF2F2F2.toInt(), homeBackgroundPixel())
        tapIcon("Koyu tema")
        compose.onNodeWithContentDescription("Açık tema").assertIsDisplayed()
        assertEquals(0xFF121212.toInt(), homeBackgroundPixel())
        // The home screen's own toggle flips the same state back.
        tapIcon("Toggle theme")
        compose.onNodeWithContentDescription("Koyu tema").assertIsDisplayed()
    }

    @Test fun homeChipsFilterAndRetryLoadsWhatWasWrittenSince() {
        launch()
        // The first load finds nothing; the two seeds written after it show only once Retry
        // reloads.
        compose.onNodeWithText("No lotteries found").assertIsDisplayed()
        seed("Bisiklet", "Spor")
        seed("Telefon", "Teknoloji")
        tap("Retry")
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
        compose.onNodeWithText("Telefon").assertIsDisplayed()
        // The category also appears as text on the cards, so the chip is picked out as the
        // selectable node.
        compose.onNode(hasText("Spor") and isSelectable()).performClick()
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
        compose.onAllNodesWithText("Telefon").assertCountEquals(0)
        tap("All")
        compose.onNodeWithText("Telefon").assertIsDisplayed()
    }

    @Test fun gameResultMatchesThePickAndTheNumber() {
        launch()
        // The drawn number is random, so the expected result is worked out from the number shown.
        // With "Tek" and 37, odd equals the pick and the game is a Success; with "Çift" and 37, it
        // is a Failure.
        for (pick in listOf("Tek", "Çift")) {
            tap(pick)
            // The number is read from the node's semantics text, then stripped of its "Sayı: "
            // prefix.
            val shown = compose.onNodeWithText("Sayı: ", substring = true).fetchSemanticsNode()
                .config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text
            val number = shown.removePrefix("Sayı: ").toInt()
            val odd = number % 2 == 1
            val expected = if (odd == (pick == "Tek")) GameResult.Success else GameResult.Failure
            // The drawn number must lie between 1 and 100 inclusive.
            assertTrue(number in 1..100)
            val text = if (expected == GameResult.Success) "Bugün şanslı" else "Kanka %50"
            compose.onNodeWithText(text, substring = true).assertIsDisplayed()
        }
    }

    @Test fun listSearchCountsAndCategoryFilter() {
        seed("Bisiklet", "Spor", "description" to "Dağ bisikleti")
        seed("Forma", "Spor")
        seed("Kitap seti")
        // Inactive lotteries are left out of every count: Tümü counts the three active ones, Diğer
        // the one without a category, and Spor two.
        seed("Eski çekiliş", "Spor", "isActive" to false)
        launch()
        tapIcon("Çekilişler")
        compose.onNodeWithText("Tümü (3)").assertIsDisplayed()
        compose.onNodeWithText("Diğer (1)").assertIsDisplayed()
        compose.onNodeWithText("Spor (2)").assertIsDisplayed()
        // Before a category is picked, no lottery rows are listed.
        compose.onAllNodesWithText("Bisiklet").assertCountEquals(0)
        tap("Spor (2)")
        compose.onNodeWithText("Forma").assertIsDisplayed()
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
        compose.onAllNodesWithText("Kitap seti").assertCountEquals(0)
        // The search also matches the description, ignoring case, so "dağ" keeps Bisiklet through
        // its "Dağ bisikleti" and drops Forma.
        compose.onNodeWithText("Çekiliş ara (ad, açıklama, kategori)").performTextInput("dağ")
        compose.onAllNodesWithText("Forma").assertCountEquals(0)
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
        // The search text still applies after switching to Diğer, so Kitap seti, which lacks
        // "dağ", stays hidden.
        tap("Diğer (1)")
        compose.onAllNodesWithText("Kitap seti").assertCountEquals(0)
    }

    @Test fun listShowsEmptyAndErrorStates() {
        launch()
        tapIcon("Çekilişler")
        compose.onNodeWithText("Çekiliş bulunamadı.").assertIsDisplayed()
        tap("+")
        compose.onNodeWithText("Yönetici Girişi").assertIsDisplayed()
        tapIcon("Geri")
        // Reads are made to fail before launch, so the list's first load meets the error.
        FirebaseFirestore.getInstance().failReadsWith = FirebaseFirestoreException.Code.UNAVAILABLE
        launch()
        tapIcon("Çekilişler")
        compose.onNodeWithText("Service unavailable. Please check your internet connection.").assertIsDisplayed()
        // Home keeps its Retry on an error, and Retry loads once the store answers again.
        tapIcon("Anasayfa")
        // Turning reads back on and seeding afterwards shows that Retry runs a fresh load.
        FirebaseFirestore.getInstance().failReadsWith = null
        seed("Bisiklet", "Spor")
        tap("Retry")
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
    }

    @Test fun heartMakesAFavouriteThatStaysAfterRestart() {
        seed("Bisiklet", "Spor")
        seed("Telefon", "Teknoloji")
        launch()
        tapIcon("Çekilişler")
        tap("Spor (1)")
        // The heart on a list card is a text glyph, empty before the tap and filled after it.
        tap("♡")
        compose.onNodeWithText("♥").assertIsDisplayed()
        tapIcon("Favoriler")
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
        compose.onAllNodesWithText("Telefon").assertCountEquals(0)
        // A fresh launch makes new view models, so the favourite must come from device storage.
        launch()
        tapIcon("Favoriler")
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
    }

    @Test fun moreMenuLikeAndShareStartTheirIntents() {
        launch()
        // The address that both the like and the share actions must carry.
        val storePage = "https://play.google.com/store/apps/details?id=com.fenlalix.yatutarsa"
        tapIcon("Diğer")
        tap("Beğen")
        val review = nextStartedIntent()!!
        assertEquals(Intent.ACTION_VIEW, review.action)
        assertEquals(storePage, review.dataString)
        tapIcon("Diğer")
        tap("Uygulamayı Paylaş")
        val chooser = nextStartedIntent()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The typed overload of getParcelableExtra needs a newer API level, so the older one is
        // used with its warning silenced.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(storePage))
    }

    @Test fun contactAndAboutOpenAndBackReturns() {
        launch()
        tapIcon("Diğer")
        tap("İletişim")
        compose.onNodeWithText("E-posta").assertIsDisplayed()
        pressBack()
        compose.onNodeWithText("Tek mi, çift mi?").assertIsDisplayed()
        tapIcon("Diğer")
        tap("Uygulama Hakkında")
        compose.onNodeWithText("Güncel çekilişleri", substring = true).assertIsDisplayed()
        tapIcon("Geri")
        compose.onNodeWithText("Tek mi, çift mi?").assertIsDisplayed()
    }

    /**
     * Draws the whole window into a bitmap on the UI thread and takes the pixel at the middle,
     * three quarters of the way down, where the home background shows.
     */
    private fun homeBackgroundPixel(): Int {
        compose.waitForIdle()
        var pixel = 0
        compose.runOnUiThread {
            val view = activity().window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            pixel = bitmap.getPixel(view.width / 2, view.height * 3 / 4)
        }
        return pixel
    }
}
