/*
 * Builds the app's Compose UI inside a single activity. A saveable light/dark flag at the top is
 * passed down to every screen, and the auth view model's state picks what fills the window: a
 * spinner, the public app, or the admin panel. The public app is a Scaffold with a dark top bar, a
 * floating rounded bottom bar and a NavHost. Its dashboard, list, favorites and detail routes
 * share one LotteryViewModel and one FavoritesViewModel, so they all read the same state. Admin
 * login and About are not routes but boolean flags that replace the whole navigation tree while
 * set.
 */
package com.fenlalix.yatutarsa

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.fenlalix.yatutarsa.data.Lottery
import com.fenlalix.yatutarsa.navigation.LotteryScreen
import com.fenlalix.yatutarsa.ui.screen.AdminLoginScreen
import com.fenlalix.yatutarsa.ui.screen.AdminPanelScreen
import com.fenlalix.yatutarsa.ui.screen.AboutScreen
import com.fenlalix.yatutarsa.ui.screen.ContactScreen
import com.fenlalix.yatutarsa.ui.screen.GameResult
import com.fenlalix.yatutarsa.ui.screen.LoadingState
import com.fenlalix.yatutarsa.ui.screen.LotteryItem
import com.fenlalix.yatutarsa.ui.screen.LotteryListScreen
import com.fenlalix.yatutarsa.ui.screen.OddEvenGameCardContent
import com.fenlalix.yatutarsa.ui.theme.OnSurfaceLight
import com.fenlalix.yatutarsa.ui.theme.PrimaryDark
import com.fenlalix.yatutarsa.ui.theme.PrimaryLight
import com.fenlalix.yatutarsa.ui.theme.SurfaceDark
import com.fenlalix.yatutarsa.ui.viewmodel.AdminViewModel
import com.fenlalix.yatutarsa.ui.viewmodel.AuthState
import com.fenlalix.yatutarsa.ui.viewmodel.AuthViewModel
import com.fenlalix.yatutarsa.ui.viewmodel.FavoritesViewModel
import com.fenlalix.yatutarsa.ui.viewmodel.LotteryUiState
import com.fenlalix.yatutarsa.ui.viewmodel.LotteryViewModel
import kotlin.random.Random

/**
 * Holds no state of its own; onCreate only installs the Compose content, and everything that must
 * survive recreation lives in saveable state or activity-scoped view models.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The theme choice lives here and is handed down, so every screen follows the toggle.
            var isDarkTheme by rememberSaveable { mutableStateOf(false) }
            // Only the default Material schemes switch here; the hard-coded colors further down
            // choose their own values from isDarkTheme, so both must be changed together to
            // restyle a theme.
            MaterialTheme(colorScheme = if (isDarkTheme) darkColorScheme() else lightColorScheme()) {
                Surface(modifier = Modifier.fillMaxSize()) {
                    MainContent(
                        isDarkTheme = isDarkTheme,
                        onThemeToggle = { isDarkTheme = !isDarkTheme }
                    )
                }
            }
        }
    }
}

@Composable
private fun MainContent(
    isDarkTheme: Boolean,
    onThemeToggle: () -> Unit
) {
    // Called outside any NavHost, so viewModel() resolves to the activity's store and the same
    // instance outlives recompositions and configuration changes.
    val authViewModel: AuthViewModel = viewModel()

    val authState by authViewModel.authState.collectAsState()

    // Plain remember, not saveable: after rotation both flags are false again and the navigation
    // tree is shown.
    var showAdminLogin by remember { mutableStateOf(false) }
    var showAboutScreen by remember { mutableStateOf(false) }

    // Binding the delegated value to a local lets the Authenticated branch smart-cast and read
    // isAdmin.
    when (val state = authState) {
        is AuthState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        is AuthState.Unauthenticated -> {
            // Admin login is checked before About, so if both flags were set the login screen
            // would win. Either screen removes MainAppNavigation from composition, so its
            // remembered state, such as the dashboard's last game, starts fresh on return.
            if (showAdminLogin) {
                AdminLoginScreen(
                    authViewModel = authViewModel,
                    onBackClick = { showAdminLogin = false },
                    modifier = Modifier.fillMaxSize()
                )
            } else if (showAboutScreen) {
                AboutScreen(
                    isDarkTheme = isDarkTheme,
                    onBackClick = { showAboutScreen = false },
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                MainAppNavigation(
                    onShowAdminLogin = { showAdminLogin = true },
                    isDarkTheme = isDarkTheme,
                    onThemeToggle = onThemeToggle,
                    onShowAbout = { showAboutScreen = true }
                )
            }
        }

        is AuthState.Authenticated -> {
            if (state.isAdmin) {
                // Created only once an admin is signed in. After signOut the state goes back to
                // Unauthenticated while showAdminLogin is still true, so the login screen shows
                // again rather than the lottery app.
                val adminViewModel: AdminViewModel = viewModel()
                // A transparent container lets the Surface's theme background show, and the inner
                // padding keeps the panel clear of any Scaffold bars.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    containerColor = Color.Transparent
                ) { innerPadding ->
                    AdminPanelScreen(
                        viewModel = adminViewModel,
                        authViewModel = authViewModel,
                        onSignOut = { authViewModel.signOut() },
                        modifier = Modifier.padding(innerPadding)
                    )
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MainAppNavigation(
    onShowAdminLogin: () -> Unit,
    isDarkTheme: Boolean,
    onThemeToggle: () -> Unit,
    onShowAbout: () -> Unit
) {
    val navController = rememberNavController()
    // These two are also resolved outside the NavHost, so they are activity-scoped. Every
    // destination receives these same instances explicitly instead of creating per-entry ones.
    val lotteryViewModel: LotteryViewModel = viewModel()
    val favoritesViewModel: FavoritesViewModel = viewModel()
    // Recomposes this function on each navigation, which is what moves the bottom-bar highlight.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Until the back stack has an entry, the start destination counts as current for highlighting.
    val currentRoute = navBackStackEntry?.destination?.route ?: LotteryScreen.Dashboard.route

    val uiState by lotteryViewModel.uiState.collectAsState()
    val favorites by favoritesViewModel.favorites.collectAsState()

    // Keyed on both flows, so it restarts whenever the lottery state or the favorites change. It
    // hands the loaded lotteries to the favorites view model; Loading and other states send
    // nothing.
    LaunchedEffect(uiState, favorites) {
        // A local copy is needed because a delegated property cannot be smart-cast to Success.
        val currentUiState = uiState
        if (currentUiState is LotteryUiState.Success) {
            favoritesViewModel.updateFavoriteLotteries(currentUiState.lotteries)
        }
    }

    val backgroundBrush = Brush.verticalGradient(
        colors = if (isDarkTheme) {
            listOf(Color(0xFF12122B), Color(0xFF1E1E3F))
        } else {
            listOf(Color.White, Color(0xFFF5F5F5))
        }
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundBrush),
        contentAlignment = Alignment.TopStart
    ) {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                Column {
                    // The bar uses the same dark container in both themes, which is why the title
                    // and the theme icon are always tinted white.
                    TopAppBar(
                        title = {
                            MainAppBarTitle()
                        },
                        actions = {
                            TopBarActions(
                                onThemeToggle = onThemeToggle,
                                isDarkTheme = isDarkTheme,
                            )
                        },
                        colors = TopAppBarDefaults.topAppBarColors(
                            containerColor = Color(0xFF12122B),
                        )
                    )
                    // A 1 dp divider under the app bar, faint in dark mode and light grey
                    // otherwise.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(
                                if (isDarkTheme)
                                    Color(0xFF3D3D5C).copy(alpha = 0.3f)
                                else
                                    Color(0xFFE0E0E0)
                            )
                    )
                }
            },
            bottomBar = {
                ModernBottomNavigation(
                    currentRoute = currentRoute,
                    onNavigate = { route ->
                        navController.navigate(route) {
                            // Tab switches pop back to the start destination first, so the stack
                            // never grows past one tab's history. For example, with Dashboard →
                            // List → Detail on the stack, tapping Favorites pops List and Detail
                            // and pushes Favorites.
                            popUpTo(navController.graph.startDestinationId) {
                                // The popped entries' state is saved under the tab that owned
                                // them, so tapping List again brings back List with its Detail on
                                // top.
                                saveState = true
                            }
                            // Tapping the tab that is already current does not push a second copy
                            // of it.
                            launchSingleTop = true
                            // Restores state saved by an earlier popUpTo for this route, if there
                            // is any.
                            restoreState = true
                        }
                    },
                    isDarkTheme = isDarkTheme,
                    onThemeToggle = onThemeToggle,
                    onAboutClick = onShowAbout,
                    onContactClick = {
                        navController.navigate(LotteryScreen.Contact.route)
                    }
                )
            },
            containerColor = if (isDarkTheme) Color(0xFF1E1E3F) else Color.White
        ) { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = LotteryScreen.Dashboard.route,
                modifier = Modifier.padding(innerPadding)
            ) {
                // The start destination; the fallback route used for highlighting before the back
                // stack reports an entry must match it.
                composable(LotteryScreen.Dashboard.route) {
                    DashboardRoute(
                        viewModel = lotteryViewModel,
                        navController = navController,
                        isDarkTheme = isDarkTheme,
                        onThemeToggle = onThemeToggle,
                        onAdminClick = onShowAdminLogin
                    )
                }

                composable(LotteryScreen.List.route) {
                    ListRoute(
                        viewModel = lotteryViewModel,
                        navController = navController,
                        onShowAdminLogin = onShowAdminLogin,
                        isDarkTheme = isDarkTheme,
                        onThemeToggle = onThemeToggle,
                        favoritesViewModel = favoritesViewModel,
                        onShowAbout = onShowAbout
                    )
                }

                composable(LotteryScreen.Favorites.route) {
                    FavoritesRoute(
                        viewModel = favoritesViewModel,
                        navController = navController,
                        isDarkTheme = isDarkTheme
                    )
                }

                // Contact is reached from the more menu with a plain navigate, without the tab
                // options, so it is pushed on top and Back returns to the screen below.
                composable(LotteryScreen.Contact.route) {
                    ContactRoute(isDarkTheme = isDarkTheme)
                }
                // The id segment is a path placeholder that navigateToDetail fills, e.g. a lottery
                // with id 42 goes to Detail.route + "/42". LotteryDetailRouteContent returns the
                // content, which is invoked at once with this destination's scope and back stack
                // entry.
                composable(
                    LotteryScreen.Detail.route + "/{id}",
                    arguments = listOf(
                        navArgument("id") {
                            // Declared as a string, so any id text fits and no numeric parsing
                            // happens at navigation time.
                            type = NavType.StringType
                        }
                    )
                ) { backStackEntry ->
                    LotteryDetailRouteContent(
                        lotteryViewModel = lotteryViewModel,
                        navController = navController,
                        favoritesViewModel = favoritesViewModel,
                        isDarkTheme = isDarkTheme
                    )(this, backStackEntry)
                }
            }
        }
    }
}

/**
 * Draws a pill-shaped bar of four icon buttons with no visible labels. Three buttons navigate
 * through onNavigate, and the fourth opens the more menu, whose actions come in as callbacks.
 */
@Composable
fun ModernBottomNavigation(
    currentRoute: String,
    onNavigate: (String) -> Unit,
    isDarkTheme: Boolean,
    onThemeToggle: () -> Unit,
    onAboutClick: () -> Unit,
    onContactClick: () -> Unit
) {
    val selectedIconColor = if (isDarkTheme) {
        PrimaryDark
    } else {
        PrimaryLight
    }

    val unselectedColor = if (isDarkTheme) {
        Color(0xFF6B6B8C)
    } else {
        Color(0xFF999999)
    }

    // The background is 95% opaque, so content scrolling behind the bar shows faintly through it.
    val bgColor = (if (isDarkTheme) {
        Color(0xFF1E1E3F)
    } else {
        Color.White
    }).copy(alpha = 0.95f)

    // Local to the bar, so the menu closes whenever the bar leaves composition, e.g. when About
    // replaces the navigation tree.
    var showMoreMenu by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 16.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Popup draws in its own window, so its position comes from its alignment and offset
        // rather than from its order in this Box.
        if (showMoreMenu) {
            MoreMenuPopup(
                isDarkTheme = isDarkTheme,
                onThemeToggle = onThemeToggle,
                onAboutClick = onAboutClick,
                onContactClick = onContactClick,
                onDismiss = { showMoreMenu = false }
            )
        }
        // The shadow, background and border each take the same 40 dp shape. The clip comes after
        // them, so it only trims the row and its click ripples to the pill outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .shadow(
                    elevation = 8.dp,
                    shape = RoundedCornerShape(40.dp),
                    spotColor = Color.Black.copy(alpha = 0.2f)
                )
                .background(
                    color = bgColor,
                    shape = RoundedCornerShape(40.dp)
                )
                .border(
                    width = 1.dp,
                    color = if (isDarkTheme)
                        Color(0xFF3D3D5C).copy(alpha = 0.5f)
                    else
                        Color(0xFFE0E0E0),
                    shape = RoundedCornerShape(40.dp)
                )
                .clip(RoundedCornerShape(40.dp))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(horizontal = 8.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // "more" is a sentinel key, not a NavHost route; the three other keys must equal
                // the destination routes exactly for highlighting to work.
                val items = listOf(
                    Triple(LotteryScreen.Dashboard.route, Icons.Filled.Home, "Anasayfa"),
                    Triple(LotteryScreen.List.route, Icons.Filled.List, "Çekilişler"),
                    Triple(LotteryScreen.Favorites.route, Icons.Filled.Favorite, "Favoriler"),
                    Triple("more", Icons.Filled.MoreVert, "Diğer")
                )

                items.forEach { (route, icon, label) ->
                    val isSelected = currentRoute == route && route != "more"
                    val isMoreButton = route == "more"

                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .clickable {
                                // The more button only opens the menu; every other item hands its
                                // route to onNavigate, which applies the tab options above.
                                if (isMoreButton) {
                                    showMoreMenu = true
                                } else {
                                    onNavigate(route)
                                }
                            }
                            .padding(vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The label serves only as the icon's content description for
                        // accessibility; nothing else shows it.
                        Icon(
                            imageVector = icon,
                            contentDescription = label,
                            modifier = Modifier.size(24.dp),
                            tint = if (isSelected) selectedIconColor else unselectedColor
                        )
                    }
                }
            }
        }
    }
}

/**
 * A focusable card of four actions anchored near the bottom end of the bar. Each item runs its
 * action and then closes the menu through onDismiss.
 */
@Composable
fun MoreMenuPopup(
    isDarkTheme: Boolean,
    onThemeToggle: () -> Unit,
    onAboutClick: () -> Unit,
    onContactClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // Read during composition because the click lambdas below run outside it, where LocalContext
    // cannot be read.
    val context = LocalContext.current

    // The offset is in pixels, not dp, measured from the parent's bottom end. A focusable popup
    // routes outside taps and Back to onDismissRequest.
    Popup(
        alignment = Alignment.BottomEnd,
        offset = IntOffset(-20, -180),
        onDismissRequest = onDismiss,
        properties = PopupProperties(focusable = true)
    ) {
        Card(
            modifier = Modifier
                .width(220.dp)
                .shadow(elevation = 24.dp, shape = RoundedCornerShape(24.dp)),
            shape = RoundedCornerShape(24.dp),
            colors = CardDefaults.cardColors(
                containerColor = if (isDarkTheme)
                    SurfaceDark
                else
                    Color.White
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 12.dp)
        ) {
            Column(
                modifier = Modifier.padding(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // onAboutClick sets the flag that removes the whole navigation tree, popup
                // included; onDismiss still clears showMoreMenu first.
                MoreMenuItem(
                    icon = Icons.Filled.Info,
                    text = "Uygulama Hakkında",
                    isDarkTheme = isDarkTheme,
                    onClick = {
                        onAboutClick()
                        onDismiss()
                    }
                )

                // Hands the store page to whatever app handles the link; openAppStoreForReview
                // swallows the case where none exists.
                MoreMenuItem(
                    icon = Icons.Filled.Star,
                    text = "Beğen",
                    isDarkTheme = isDarkTheme,
                    onClick = {
                        (context as Activity).openAppStoreForReview()

                        onDismiss()
                    }
                )

                // Opens the system share sheet with a message that embeds the store link.
                MoreMenuItem(
                    icon = Icons.Filled.Share,
                    text = "Uygulamayı Paylaş",
                    isDarkTheme = isDarkTheme,
                    onClick = {
                        (context as Activity).shareProductApp()

                        onDismiss()
                    }
                )

                // Pushes the Contact route through the NavHost, then closes the menu.
                MoreMenuItem(
                    icon = Icons.Filled.Email,
                    text = "İletişim",
                    isDarkTheme = isDarkTheme,
                    onClick = {
                        onContactClick()
                        onDismiss()
                    }
                )
            }
        }
    }
}

/**
 * One menu row: an icon and bold text, tinted for the current theme, with the whole row as the tap
 * target.
 */
@Composable
fun MoreMenuItem(
    icon: ImageVector,
    text: String,
    isDarkTheme: Boolean,
    onClick: () -> Unit
) {
    // Modifier order matters here. Clipping before clickable rounds the ripple, and padding after
    // clickable makes the padded area part of the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // No content description, since the Text beside it already names the action.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (isDarkTheme)
                PrimaryDark
            else
                PrimaryLight
        )
        Text(
            text = text,
            color = if (isDarkTheme)
                Color.White
            else
                OnSurfaceLight,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
private fun MainAppBarTitle() {
    // The app name comes from string resources; white because the bar container is always dark.
    Text(
        text = stringResource(R.string.app_name),
        color = Color.White,
        fontWeight = FontWeight.Bold
    )
}

@Composable
private fun TopBarActions(
    onThemeToggle: () -> Unit,
    isDarkTheme: Boolean
) {
    // Calls the same toggle that flips the saveable flag in onCreate, so the icon always shows the
    // theme a tap would switch to.
    IconButton(onClick = onThemeToggle) {
        Icon(
            imageVector = if (isDarkTheme) Icons.Filled.LightMode else Icons.Filled.DarkMode,
            contentDescription = if (isDarkTheme) "Açık tema" else "Koyu tema",
            tint = Color.White
        )
    }
}

/**
 * Builds the path that the Detail destination's "/{id}" pattern expects, from the lottery's id as
 * text.
 */
private fun NavHostController.navigateToDetail(lottery: Lottery) {
    navigate(LotteryScreen.Detail.route + "/" + lottery.id)
}

/**
 * The start screen. It has an odd/even mini game at the top and, below it, the lottery list
 * rendered from the shared view model's state.
 */
@Composable
private fun DashboardRoute(
    viewModel: LotteryViewModel,
    navController: NavHostController,
    isDarkTheme: Boolean,
    onThemeToggle: () -> Unit,
    onAdminClick: () -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    // The last game played: the number drawn and whether its parity matched the pick.
    var game by remember { mutableStateOf<Pair<Int, GameResult>?>(null) }

    Column(modifier = Modifier.fillMaxSize()) {
        // Each button draws a number with Random.nextInt(1, 101), so from 1 to 100 with the upper
        // bound excluded. It then compares number % 2 with the pick's remainder: 37 with Tek gives
        // 1 == 1, Success, while 37 with Çift gives 1 != 0, Failure.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Tek mi, çift mi?",
                color = if (isDarkTheme) Color.White else Color.Black,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.weight(1f)
            )
            // The remainder that each pick stands for: 1 for Tek (odd), 0 for Çift (even).
            listOf("Tek" to 1, "Çift" to 0).forEach { (label, remainder) ->
                Button(onClick = {
                    val number = Random.nextInt(1, 101)
                    game = number to if (number % 2 == remainder) GameResult.Success else GameResult.Failure
                }) {
                    Text(label)
                }
            }
        }
        // The result card appears only after the first play. The game is kept with remember, so it
        // is lost on rotation or when the route leaves composition.
        game?.let { (number, result) ->
            Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                // OddEvenGameCardContent returns the composable content, which is invoked right
                // here inside the card.
                OddEvenGameCardContent(number, isDarkTheme, result)()
            }
        }
        // weight(1f) gives the list all the height left under the game row and card, so it can
        // scroll within that space.
        Box(modifier = Modifier.weight(1f)) {
            // Empty and Error hand the screen no lotteries, so its Retry shows.
            val state = uiState
            // Only Loading gets the spinner; every other state goes to the list screen.
            if (state is LotteryUiState.Loading) {
                LoadingState(isDarkTheme = isDarkTheme)
            } else {
                // Only Success supplies lotteries; any other state falls back to an empty list.
                LotteryListScreen(
                    lotteries = (state as? LotteryUiState.Success)?.lotteries ?: emptyList(),
                    isDarkTheme = isDarkTheme,
                    onThemeToggle = onThemeToggle,
                    onAdminClick = onAdminClick,
                    onRetry = { viewModel.retry() },
                    onLotteryClick = { navController.navigateToDetail(it) }
                )
            }
        }
    }
}

@Composable
private fun ListRoute(
    viewModel: LotteryViewModel,
    navController: NavHostController,
    onShowAdminLogin: () -> Unit,
    isDarkTheme: Boolean,
    onThemeToggle: () -> Unit,
    favoritesViewModel: FavoritesViewModel,
    onShowAbout: () -> Unit
) {
    // This overload receives the view models themselves rather than a ready list; its
    // onShowSettingsMenu callback is wired to the About flag.
    LotteryListScreen(
        viewModel = viewModel,
        onLotteryClick = { navController.navigateToDetail(it) },
        onAdminClick = onShowAdminLogin,
        isDarkTheme = isDarkTheme,
        onThemeToggle = onThemeToggle,
        favoritesViewModel = favoritesViewModel,
        onShowSettingsMenu = onShowAbout
    )
}

@Composable
private fun FavoritesRoute(
    viewModel: FavoritesViewModel,
    navController: NavHostController,
    isDarkTheme: Boolean
) {
    // Fed by the LaunchedEffect in MainAppNavigation, which pushes each successful load into the
    // favorites view model.
    val favoriteLotteries by viewModel.favoriteLotteries.collectAsState()
    // The empty message shows whenever the list is empty, whatever the reason.
    if (favoriteLotteries.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = "Henüz favori çekilişin yok.",
                color = if (isDarkTheme) Color.White else Color.Black
            )
        }
    } else {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each row gets the favorites view model, and a tap opens that lottery's detail route.
            items(favoriteLotteries) { lottery ->
                LotteryItem(
                    lottery = lottery,
                    onClick = { navController.navigateToDetail(lottery) },
                    isDarkTheme = isDarkTheme,
                    favoritesViewModel = viewModel
                )
            }
        }
    }
}

@Composable
private fun ContactRoute(isDarkTheme: Boolean) {
    ContactScreen(isDarkTheme = isDarkTheme)
}

// This app's store page, the link that the review and share items hand on.
private fun Activity.storePageLink() = "https://play.google.com/store/apps/details?id=$packageName"

/**
 * Fires a VIEW intent for the https store link; the system chooses which installed app opens it.
 */
fun Activity.openAppStoreForReview() {
    // With no app that opens the store page, the tap does nothing.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storePageLink())))
    } catch (e: ActivityNotFoundException) {
    }
}

fun Activity.shareProductApp() {
    // Plain-text SEND with the message and the store link as EXTRA_TEXT, so any text-accepting app
    // can receive it.
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "Güncel çekilişleri kaçırma: ${storePageLink()}")
    // Wrapping in a chooser shows the picker on every share, titled with the menu label, even if
    // the user has set a default app.
    startActivity(Intent.createChooser(send, "Uygulamayı Paylaş"))
}
