/*
 * Drives the admin flow through MainActivity as a user would: signing in through the login form,
 * filling the panel's form by its labels, and checking each change in the panel and, after a
 * relaunch, in the users' lists. The helpers at the end find nodes by visible text, so renaming a
 * label or message breaks them.
 */
package com.fenlalix.yatutarsa

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.fenlalix.yatutarsa.ui.viewmodel.AdminViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class AdminTest : AppTest() {

    @Test fun adminSignsInAndSeesThePanel() {
        launch()
        signIn(ADMIN_EMAIL, PASSWORD)
        compose.onNodeWithText("Yönetim Paneli").assertIsDisplayed()
    }

    /**
     * Three failures are tried in turn on one screen: a wrong password, an empty one and a
     * non-admin account, each with its own message.
     */
    @Test fun failedSignInsShowTheirMessageAndNoPanel() {
        launch()
        signIn(ADMIN_EMAIL, "wrong-pass")
        compose.onNodeWithText("The e-mail or the password is wrong.").assertIsDisplayed()
        signIn(ADMIN_EMAIL, "")
        compose.onNodeWithText("E-mail and password must not be empty.").assertIsDisplayed()
        signIn(USER_EMAIL, PASSWORD)
        compose.onNodeWithText("Access Denied. Only admin can access this panel.").assertIsDisplayed()
        compose.onAllNodesWithText("Yönetim Paneli").assertCountEquals(0)
    }

    @Test fun addedLotteryReachesThePanelAndTheUsersLists() {
        launch()
        signIn(ADMIN_EMAIL, PASSWORD)
        fill("Başlık", "Bisiklet")
        fill("Kategori", "Spor")
        fill("Bitiş tarihi (gg.aa.yyyy)", "05.03.2027")
        button("Ekle").performClick()
        compose.onNodeWithText("Çekiliş başarıyla eklendi").performScrollTo().assertIsDisplayed()
        compose.onNodeWithText("Bisiklet").performScrollTo().assertIsDisplayed()
        // Back on home, the list still holds what it loaded at start, so Retry is needed before
        // the new lottery shows there.
        signOutAndLeave()
        tap("Retry")
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
        tapIcon("Çekilişler")
        // The category chip's label carries its count, here one lottery in Spor.
        tap("Spor (1)")
        compose.onNodeWithText("Bisiklet").assertIsDisplayed()
    }

    @Test fun editSwitchAndDeleteShowInThePanelAndTheUsersList() {
        seed("Bisiklet", "Spor", "endDate" to null)
        launch()
        signIn(ADMIN_EMAIL, PASSWORD)
        tapIcon("Düzenle")
        fill("Başlık", "Dağ bisikleti")
        button("Kaydet").performClick()
        compose.onNodeWithText("Çekiliş başarıyla güncellendi").performScrollTo().assertIsDisplayed()
        activeSwitch("Dağ bisikleti").assertIsOn().performClick()
        activeSwitch("Dağ bisikleti").assertIsOff()
        // With the switch off, the lottery is hidden from users: after the relaunch their home
        // shows no lotteries.
        relaunchAsUser()
        compose.onNodeWithText("No lotteries found").assertIsDisplayed()
        signIn(ADMIN_EMAIL, PASSWORD)
        activeSwitch("Dağ bisikleti").performClick()
        relaunchAsUser()
        compose.onNodeWithText("Dağ bisikleti").assertIsDisplayed()
        signIn(ADMIN_EMAIL, PASSWORD)
        tapIcon("Sil")
        compose.onAllNodesWithText("Dağ bisikleti").assertCountEquals(0)
        relaunchAsUser()
        compose.onNodeWithText("No lotteries found").assertIsDisplayed()
    }

    @Test fun formRejectsABadDayAndSavingADeletedLotteryFails() {
        val id = seed("Bisiklet", "Spor", "endDate" to null)
        launch()
        signIn(ADMIN_EMAIL, PASSWORD)
        fill("Başlık", "Forma")
        // February has no 31st and the parser is strict, so this day is refused and nothing is
        // added.
        fill("Bitiş tarihi (gg.aa.yyyy)", "31.02.2027")
        button("Ekle").performClick()
        compose.onNodeWithText("Bitiş tarihi gg.aa.yyyy biçiminde olmalı").performScrollTo().assertIsDisplayed()
        compose.onAllNodesWithText("Forma").assertCountEquals(1) // only the form's field
        tapIcon("Düzenle")
        // Deleting the document directly while the form still edits it makes the next save fail
        // with the store's "No document" error.
        lotteries.document(id).delete()
        button("Kaydet").performClick()
        compose.onNodeWithText("No document", substring = true).performScrollTo().assertIsDisplayed()
    }

    @Test fun signOutShowsTheLoginAndBackReturnsToTheApp() {
        launch()
        signIn(ADMIN_EMAIL, PASSWORD)
        signOutAndLeave()
        compose.onNodeWithText("Tek mi, çift mi?").assertIsDisplayed()
    }

    /** A closed panel hears no more writes: its view model is cleared with the activity. */
    @Test fun closedPanelStopsListening() {
        launch()
        signIn(ADMIN_EMAIL, PASSWORD)
        // The old activity's view model is taken before launch() closes that activity.
        val closedPanel = ViewModelProvider(activity())[AdminViewModel::class.java]
        launch()
        seed("Bisiklet", "Spor", "endDate" to null)
        compose.onNodeWithText("Bisiklet").performScrollTo().assertIsDisplayed()
        // Once cleared, the old view model must not take in the new lottery, so its list stays
        // empty.
        assertEquals(emptyList<Any>(), closedPanel.lotteries.value)
    }

    private fun signIn(email: String, password: String) {
        // Opens the login from the Admin icon only when it is not already on screen, so repeated
        // sign-ins stay on the same form.
        if (compose.onAllNodesWithText("Yönetici Girişi").fetchSemanticsNodes().isEmpty()) tapIcon("Admin")
        fill("E-posta", email, inPanel = false)
        fill("Şifre", password, inPanel = false)
        tap("Giriş Yap")
        compose.waitForIdle()
    }

    private fun signOutAndLeave() {
        tap("Çıkış Yap")
        compose.onNodeWithText("Yönetici Girişi").assertIsDisplayed()
        tapIcon("Geri")
    }

    /** The users' list loads anew only in a new start. */
    private fun relaunchAsUser() {
        tap("Çıkış Yap")
        launch()
    }

    /**
     * Panel fields are scrolled into view first, while login fields are on screen already. An
     * empty value just leaves the field cleared.
     */
    private fun fill(label: String, value: String, inPanel: Boolean = true) {
        val field = compose.onNodeWithText(label)
        (if (inPanel) field.performScrollTo() else field).performTextClearance()
        if (value.isNotEmpty()) compose.onNodeWithText(label).performTextInput(value)
    }

    private fun button(label: String): SemanticsNodeInteraction = compose.onNodeWithText(label).performScrollTo()

    private fun activeSwitch(title: String): SemanticsNodeInteraction =
        compose.onNode(isToggleable() and hasAnySibling(hasText(title))).performScrollTo()
}
