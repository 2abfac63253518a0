/*
 * Checks the detail screen opened from a tapped card. It covers the date, prizes and description,
 * the join button's view intent, the favourite heart, a lottery without an end date, and a
 * restored detail route whose lottery has been deleted.
 */
package com.fenlalix.yatutarsa

import android.content.Intent
import android.os.Bundle
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LotteryDetailTest : AppTest() {

    @Test fun cardOpensTheDetailWhoseButtonOpensTheLink() {
        seed(
            "Bisiklet", "Spor",
            "description" to "Dağ bisikleti kazan",
            "prizes" to "1 adet dağ bisikleti",
            "link" to "https://shop.example/cekilis",
            "endDate" to GregorianCalendar(2027, 2, 5).time
        )
        launch()
        tap("Bisiklet")
        compose.onNodeWithText("Son Katılım: 05 Mart 2027").assertIsDisplayed()
        compose.onNodeWithText("1 adet dağ bisikleti").assertIsDisplayed()
        compose.onNodeWithText("Dağ bisikleti kazan").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("Çekilişe Katıl").performScrollTo()
        tap("Çekilişe Katıl")
        // Robolectric records started intents instead of opening them, so the join intent can be
        // read back from the shadow.
        val join = nextStartedIntent()!!
        assertEquals(Intent.ACTION_VIEW, join.action)
        assertEquals("https://shop.example/cekilis", join.dataString)
    }

    /** A lottery saved without a link: no app opens it, and the app stays on the detail. */
    @Test fun joinWithALinkNoAppOpensKeepsTheDetail() {
        seed("Bisiklet", "Spor", "link" to "")
        launch()
        // With activity checking on, an intent that no activity resolves fails on start, as on a
        // device; the detail must still be there after the tap.
        shadowOf(activity().application).checkActivities(true)
        tap("Bisiklet")
        compose.onNodeWithText("Çekilişe Katıl").performScrollTo().performClick()
        compose.onNodeWithText("Çekilişe Katıl").assertIsDisplayed()
    }

    @Test fun heartAddsToFavouritesAndBackReturns() {
        seed("Bisiklet", "Spor")
        launch()
        tap("Bisiklet")
        tapIcon("Favorilere ekle")
        compose.onNodeWithContentDescription("Favorilerden çıkar").assertIsDisplayed()
        tapIcon("Geri")
        tapIcon("Favoriler")
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
    }

    @Test fun noEndDateShowsNoDate() {
        seed("Bisiklet", "Spor", "endDate" to null)
        launch()
        tap("Bisiklet")
        compose.onNodeWithText("Kazanılacak Hediyeler", substring = true).assertIsDisplayed()
        // No "Son Katılım" text at all, not even an empty date, when endDate is null.
        compose.onAllNodesWithText("Son Katılım", substring = true).assertCountEquals(0)
    }

    /** The process dies on the detail of a lottery that is deleted meanwhile: the restored route finds nothing. */
    @Test fun unknownIdShowsNotFound() {
        val id = seed("Bisiklet", "Spor")
        seed("Telefon", "Teknoloji")
        forgetCachedViewModelFactory()
        // Built by hand rather than through ActivityScenario, so that its saved state can be taken
        // and fed to a new activity.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitForIdle()
        tap("Bisiklet")
        compose.onNodeWithText("Kazanılacak Hediyeler", substring = true).assertExists()
        val saved = Bundle()
        // Saving between pause and stop puts the navigation state, including the detail route with
        // its id, into the bundle.
        first.pause().saveInstanceState(saved).stop().destroy()
        lotteries.document(id).delete()
        idle()
        forgetCachedViewModelFactory()
        // The new activity restores onto the detail of a lottery that is gone, and must show the
        // not-found text.
        Robolectric.buildActivity(MainActivity::class.java).setup(saved)
        compose.waitForIdle()
        compose.onNodeWithText("Çekiliş bulunamadı").assertExists()
    }
}
