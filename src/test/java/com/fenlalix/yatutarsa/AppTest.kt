package com.fenlalix.yatutarsa

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Date
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts MainActivity as a user would, over stand-ins that each test begins empty: no lotteries,
 * nobody signed in. The admin account has the uid that AuthViewModel names as admin.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTest {
    @get:Rule val compose = createEmptyComposeRule()

    protected val lotteries = FirebaseFirestore.getInstance().collection("lotteries")
    private var scenario: ActivityScenario<MainActivity>? = null

    @Before fun emptyTheStandIns() {
        FirebaseAuth.getInstance().run {
            signOut()
            addAccount(ADMIN_EMAIL, PASSWORD, "YOUR_ADMIN_UID")
            addAccount(USER_EMAIL, PASSWORD, "some-user")
        }
        FirebaseFirestore.getInstance().failReadsWith = null
        val all = lotteries.get()
        idle()
        all.result.documents.forEach { lotteries.document(it.id).delete() }
        idle()
    }

    @After fun closeApp() {
        scenario?.close()
    }

    /** Starts MainActivity anew, as after a restart: new view models, the same device storage. */
    protected fun launch() {
        scenario?.close()
        forgetCachedViewModelFactory()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitForIdle()
    }

    /** The cached factory would keep an earlier Application. */
    protected fun forgetCachedViewModelFactory() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
    }

    protected fun activity(): MainActivity {
        var activity: MainActivity? = null
        scenario!!.onActivity { activity = it }
        return activity!!
    }

    protected fun nextStartedIntent(): Intent? = shadowOf(activity()).nextStartedActivity

    /** Writes a lottery as the admin panel does, and returns its id. */
    protected fun seed(title: String, category: String = "", vararg fields: Pair<String, Any?>): String {
        val added = lotteries.add(
            mapOf("title" to title, "category" to category, "isActive" to true, "createdAt" to Date()) + fields
        )
        idle()
        return added.result.id
    }

    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    protected fun tap(text: String) = compose.onNodeWithText(text).performClick()

    protected fun tapIcon(description: String) = compose.onNodeWithContentDescription(description).performClick()

    companion object {
        const val ADMIN_EMAIL = "admin@mail.example"
        const val USER_EMAIL = "user@mail.example"
        const val PASSWORD = "secret-pass"
    }
}
