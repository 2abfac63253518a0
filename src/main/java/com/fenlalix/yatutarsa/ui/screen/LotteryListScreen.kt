/*
 * Renders the lottery list screen in Jetpack Compose. The top-level composable collects the view
 * model's UI state and shows a spinner, an empty message, an error text or the filterable list. On
 * the list path only active lotteries are kept, grouped into per-category counts and shown as a
 * three-column grid of category cards. The card list is narrowed first by the tapped category and
 * then by a free-text search over title, description and category. Category selection and search
 * text are remembered state in the list composable and reach the grid and cards as values and
 * callbacks, while the isDarkTheme flag picks every color instead of the Material color scheme.
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.fenlalix.yatutarsa.data.Lottery
import com.fenlalix.yatutarsa.ui.theme.PrimaryDark
import com.fenlalix.yatutarsa.ui.theme.PrimaryLight
import com.fenlalix.yatutarsa.ui.theme.SurfaceDark
import com.fenlalix.yatutarsa.ui.theme.SurfaceLight
import com.fenlalix.yatutarsa.ui.viewmodel.FavoritesViewModel
import com.fenlalix.yatutarsa.ui.viewmodel.LotteryUiState
import com.fenlalix.yatutarsa.ui.viewmodel.LotteryViewModel

/**
 * Only the Success branch gets onLotteryClick, onThemeToggle and favoritesViewModel. Every branch
 * gets a fresh Modifier, so the caller's modifier only sizes the outer transparent Surface.
 */
@Composable
fun LotteryListScreen(
    viewModel: LotteryViewModel,
    onLotteryClick: (Lottery) -> Unit,
    onAdminClick: (() -> Unit)? = null,
    isDarkTheme: Boolean = false,
    onThemeToggle: () -> Unit = {},
    favoritesViewModel: FavoritesViewModel? = null,
    onShowSettingsMenu: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Each new value emitted by the view model's state flow recomposes this function and can
    // switch the branch chosen below.
    val uiState by viewModel.uiState.collectAsState()
    
    // Arka plan şeffaf
    Surface(
        modifier = modifier.fillMaxSize(),
        color = Color.Transparent
    ) {
        // Binding the state to a local val lets the compiler smart-cast it to Success or Error,
        // which exposes lotteries and message; the delegated uiState property itself cannot be
        // smart-cast.
        when (val state = uiState) {
            is LotteryUiState.Loading -> LoadingState(Modifier, onAdminClick, isDarkTheme)
            is LotteryUiState.Empty -> EmptyState(Modifier, onAdminClick, isDarkTheme)
            is LotteryUiState.Success -> LotteryListWithFilter(state.lotteries, onLotteryClick, onAdminClick, isDarkTheme, onThemeToggle, favoritesViewModel)
            is LotteryUiState.Error -> Box(Modifier.fillMaxSize()) {
                // The error message is centered in a full-size Box and colored by the theme flag;
                // no retry action is offered here.
                Text(
                    state.message,
                    modifier = Modifier.align(Alignment.Center),
                    color = if (isDarkTheme) Color.White else Color.Black
                )
            }
        }
    }
}

/**
 * Filtering runs as a chain of remembered steps: active lotteries, then category counts, then the
 * category filter, then the search filter. Each step recomputes only when its own keys change, so
 * typing in the search box does not regroup categories.
 */
@Composable
fun LotteryListWithFilter(
    lotteries: List<Lottery>,
    onLotteryClick: (Lottery) -> Unit,
    onAdminClick: (() -> Unit)? = null,
    isDarkTheme: Boolean = false,
    onThemeToggle: () -> Unit = {},
    favoritesViewModel: FavoritesViewModel? = null
) {
    // Null means no category has been tapped yet. While it is null the card list below is not
    // emitted at all, so only the search box and the category grid are visible.
    var selectedCategory by remember { mutableStateOf<String?>(null) }
    // Held with remember rather than rememberSaveable, so the query survives recomposition but not
    // recreation of the composition.
    var searchQuery by remember { mutableStateOf("") }
    
    // Sadece aktif çekilişleri filtrele ve kategorileri hesapla
    val activeLotteries = remember(lotteries) {
        lotteries.filter { it.isActive }
    }
    
    val categories = remember(activeLotteries) {
        // A blank category is grouped under "Diğer". For example, active categories "Araba", "",
        // "Ev", "Araba" give the groups Araba=2, Diğer=1 and Ev=1.
        val categoryGroups = activeLotteries.groupBy { it.category.takeIf { it.isNotBlank() } ?: "Diğer" }
        val categoryCounts = categoryGroups.mapValues { it.value.size }
        // The sort uses plain String ordering, which compares character codes. Uppercase letters
        // therefore sort before lowercase, and accented letters such as Ç sort after the ASCII
        // letters rather than in dictionary position.
        val sortedCategories = categoryCounts.map { (name, count) -> name to count }.sortedBy { it.first }
        // The "Tümü" entry is prepended with the total active count, so it is always first. With
        // the example above the grid gets Tümü (4), Araba (2), Diğer (1), Ev (1); with no active
        // lotteries it still gets Tümü (0).
        listOf("Tümü" to activeLotteries.size) + sortedCategories
    }
    
    val primaryColor = if (isDarkTheme) PrimaryDark else PrimaryLight
    
    // Kategori filtresi
    val filteredLotteries = remember(activeLotteries, selectedCategory) {
        // Both null and "Tümü" mean no category restriction. "Tümü" is the name the grid reports
        // when its first card is tapped.
        if (selectedCategory == null || selectedCategory == "Tümü") {
            activeLotteries
        } else {
            // This uses the same blank-to-"Diğer" mapping as the grouping above, so tapping the
            // "Diğer" card finds lotteries whose category is blank.
            activeLotteries.filter { (it.category.takeIf { category -> category.isNotBlank() } ?: "Diğer") == selectedCategory }
        }
    }

    // Arama filtresi (ad, açıklama, kategori)
    val searchFilteredLotteries = remember(filteredLotteries, searchQuery) {
        // A query that is empty or only whitespace skips filtering. Any other query is used as
        // typed, without trimming, so "ev " with a trailing space must match literally.
        if (searchQuery.isBlank()) {
            filteredLotteries
        } else {
            // A lottery is kept when any of the three fields contains the query, ignoring case.
            // Because this filters the category-filtered list, the two filters combine: choosing
            // Araba and typing "kırmızı" keeps only Araba lotteries mentioning it.
            filteredLotteries.filter { lottery: Lottery ->
                lottery.title.contains(searchQuery, ignoreCase = true) ||
                lottery.description.contains(searchQuery, ignoreCase = true) ||
                lottery.category.contains(searchQuery, ignoreCase = true)
            }
        }
    }
    
    // The Box layers the admin button over the scrolling list rather than placing it in the list
    // flow.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Main Content
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Arama
            item {
                Box(modifier = Modifier.fillMaxWidth()) {
                    val textColor = if (isDarkTheme) Color.White else Color.Black
                    // Only the text colors are overridden from the theme flag; borders,
                    // placeholder and cursor keep the text field's default colors.
                    OutlinedTextField(
                        value = searchQuery,
                        onValueChange = { searchQuery = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text("Çekiliş ara (ad, açıklama, kategori)") },
                        singleLine = true,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = textColor,
                            unfocusedTextColor = textColor
                        )
                    )
                }
            }

            // Kategoriler başlığı
            item {
                Text(text = "Kategoriler", color = primaryColor, fontWeight = FontWeight.Bold)
            }

            // Kategoriler
            item {
                // Tapping a card stores its name as the selection. Tapping the selected card again
                // stores the same name, so there is no way back to the null state from the grid.
                CategoryGridFixed(categories = categories, selectedCategory = selectedCategory, onCategoryClick = { selectedCategory = it }, isDarkTheme = isDarkTheme)
            }

            // Liste yalnızca bir kategori seçildiğinde gösterilir
            if (selectedCategory != null) {
                // Kategori başlığı
                item {
                    // Shows the raw selected value, so choosing the first card reads "Kategori:
                    // Tümü".
                    Text(
                        text = "Kategori: $selectedCategory",
                        color = if (isDarkTheme) Color.White else Color.Black
                    )
                }

                // Filtrelenmiş çekilişler
                items(searchFilteredLotteries) { lottery: Lottery ->
                    LotteryItem(
                        lottery = lottery,
                        onClick = { onLotteryClick(lottery) },
                        isDarkTheme = isDarkTheme,
                        favoritesViewModel = favoritesViewModel
                    )
                }
            }
        }
        
        // Admin paneline git FAB
        if (onAdminClick != null) {
            // Shown only when a callback is supplied, and placed at the bottom end of the Box
            // above the list.
            FloatingActionButton(
                onClick = onAdminClick,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(20.dp),
                containerColor = if (isDarkTheme) PrimaryDark else PrimaryLight,
                contentColor = Color.White
            ) {
                Text("+")
            }
        }
    }
}

/**
 * Renders one lottery as a card: image or placeholder with a badge, an optional favorite heart,
 * title, a two-line description, the status label and a detail button.
 */
@Composable
fun LotteryItem(
    lottery: Lottery, 
    onClick: () -> Unit, 
    isDarkTheme: Boolean = false,
    favoritesViewModel: FavoritesViewModel? = null
) {
    // The same interaction source is handed to clickable below, so presses on the card drive
    // isPressed here. Indication is null there, so this scale change is the only press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    
    // The scale animates to 0.98 while the card is held and back to 1.0 on release.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.98f else 1.0f,
        label = "scale"
    )

    val primaryColor = if (isDarkTheme) PrimaryDark else PrimaryLight
    // Card background and description color come from fixed values chosen by the theme flag, not
    // from MaterialTheme.
    val cardBg = if (isDarkTheme) Color(0xFF1A1C2E) else Color.White
    val descriptionColor = if (isDarkTheme) Color(0xFFB0B3B8) else Color.DarkGray
    
    // Scale comes first in the modifier chain, so the shadow, border and click area all shrink
    // with the card while it is pressed.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .scale(scale)
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(24.dp),
                spotColor = primaryColor.copy(alpha = 0.15f)
            )
            .border(
                width = 1.dp,
                color = primaryColor.copy(alpha = 0.1f),
                shape = RoundedCornerShape(24.dp)
            )
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick),
        shape = RoundedCornerShape(24.dp),
        // HARDCODED CARD COLORS
        colors = CardDefaults.cardColors(containerColor = cardBg)
    ) {
        // The column stacks the image block above the padded text and button block.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Resim ve Durum Rozeti
            Box(modifier = Modifier.fillMaxWidth().height(200.dp)) {
                // A blank imageUrl gets a tinted box of the same 200 dp height, so cards keep one
                // layout whether or not an image exists.
                if (lottery.imageUrl.isNotBlank()) {
                    AsyncImage(
                        model = lottery.imageUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp)
                            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
                        contentScale = ContentScale.Crop
                    )
                } else {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(200.dp)
                            .background(primaryColor.copy(alpha = 0.1f))
                            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    )
                }

                // Durum rozeti (sağ üst)
                Surface(
                    color = primaryColor.copy(alpha = 0.85f),
                    shape = RoundedCornerShape(10.dp),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(12.dp)
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(10.dp),
                            spotColor = primaryColor.copy(alpha = 0.5f)
                        )
                ) {
                    // The badge text is fixed and does not change with the lottery's state.
                    Text(
                        text = "Çekiliş",
                        color = Color.White,
                        style = MaterialTheme.typography.labelMedium,
                        modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp)
                    )
                }
            }

            // İçerik ve Buton Alanı
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Üst Header (Sadece Favori Butonu)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // Favori Butonu
                    if (favoritesViewModel != null) {
                        // The favorites flow is collected only when a view model is given. Each
                        // card collects it separately, so one toggle recomposes every visible
                        // card's heart.
                        val favorites by favoritesViewModel.favorites.collectAsState()
                        
                        // The tap only calls toggleFavorite; the heart changes once the favorites
                        // flow emits a set that adds or drops this id.
                        IconButton(
                            onClick = { favoritesViewModel.toggleFavorite(lottery.id) },
                            modifier = Modifier.size(40.dp)
                        ) {
                            val isFavorite = favorites.contains(lottery.id)
                            Text(
                                if (isFavorite) "♥" else "♡",
                                color = primaryColor
                            )
                        }
                    }
                }

                // Başlık
                Text(
                    text = lottery.title,
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.ExtraBold),
                    // HARDCODED TITLE COLOR
                    color = if (isDarkTheme) Color.White else Color.Black, 
                    modifier = Modifier.fillMaxWidth()
                )
                
                // Açıklama
                Text(
                    text = lottery.description,
                    style = MaterialTheme.typography.bodyMedium,
                    // HARDCODED DESC COLOR
                    color = descriptionColor, 
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )

                // Alt Bilgi ve Buton
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // LotteryListWithFilter passes only active lotteries, so cards reached from it
                    // always show the active label and primary color.
                    Text(
                        text = if(lottery.isActive) "● Aktif" else "○ Pasif",
                        color = if(lottery.isActive) primaryColor else Color.Gray,
                        style = MaterialTheme.typography.labelMedium
                    )

                    // The button runs the same onClick as tapping the card, so both open the
                    // lottery.
                    Button(
                        onClick = onClick,
                        modifier = Modifier.height(42.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = primaryColor.copy(alpha = 0.15f), contentColor = primaryColor)
                    ) {
                        Text("Detay")
                    }
                }
            }
        }
    }
}

/**
 * Lays out the category entries as rows of three equal-width cells. The cell whose name equals
 * selectedCategory is highlighted, and each tap reports the name back through onCategoryClick.
 */
@Composable
fun CategoryGridFixed(
    categories: List<Pair<String, Int>>,
    selectedCategory: String?,
    onCategoryClick: (String) -> Unit,
    isDarkTheme: Boolean
) {
    val primaryColor = if (isDarkTheme) PrimaryDark else PrimaryLight
    val borderColor = if (isDarkTheme) Color(0xFF3D3D5C) else primaryColor.copy(alpha = 0.3f)
    
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 3'lü satırlar halinde grid
        val rows = categories.chunked(3)
        
        // chunked(3) splits the entries into rows of up to three; seven entries give rows of 3, 3
        // and 1.
        rows.forEachIndexed { rowIndex, rowItems ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The index is counted across the whole list so each card gets a longer fade
                // duration: the card at row 1, index 2 has index 5 and gets 5 × 50 + 300 = 550 ms.
                rowItems.forEachIndexed { index, (categoryName, lotteryCount) ->
                    val globalIndex = rowIndex * 3 + index
                    // Cards are matched by name, so while the selection is null no card, not even
                    // "Tümü", is highlighted.
                    val isSelected = selectedCategory == categoryName
                    
                    // weight(1f) gives each cell a third of the row width after the 12 dp gaps.
                    Box(modifier = Modifier.weight(1f)) {
                        // Sıraya göre gecikmeli giriş animasyonu
                        androidx.compose.animation.AnimatedVisibility(
                            visible = true,
                            enter = fadeIn(animationSpec = tween(globalIndex * 50 + 300)),
                            exit = fadeOut()
                        ) {
                            CategoryCard(
                                categoryName = categoryName,
                                lotteryCount = lotteryCount,
                                isSelected = isSelected,
                                onClick = { onCategoryClick(categoryName) },
                                primaryColor = primaryColor,
                                isDarkTheme = isDarkTheme,
                                borderColor = borderColor
                            )
                        }
                    }
                }
                
                // Eksik hücreleri doldur
                repeat(3 - rowItems.size) {
                    // Weighted spacers fill the missing cells so a short last row keeps cards at a
                    // third of the width. With four entries, the second row holds one card and two
                    // spacers.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * One category cell showing the name and count. It grows when selected, shrinks slightly while
 * pressed, and switches its border and shadow to the primary color when selected.
 */
@Composable
fun CategoryCard(
    categoryName: String,
    lotteryCount: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
    primaryColor: Color,
    isDarkTheme: Boolean,
    borderColor: Color
) {
    // This interaction source is shared with clickable below so that press state feeds the scale
    // animation.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    
    // Selection wins over press, so a selected card stays at 1.05 even while it is held.
    val scale by animateFloatAsState(
        targetValue = when {
            isSelected -> 1.05f
            isPressed -> 0.98f
            else -> 1.0f
        },
        label = "scale"
    )
    
    // The surface color depends only on the theme flag, so it is remembered with that flag as its
    // only key.
    val cardBg = remember(isDarkTheme) { if (isDarkTheme) SurfaceDark else SurfaceLight }
    // Selected cards get the primary color. Otherwise dark theme uses a fixed border color, and
    // light theme uses the borderColor passed in from the grid.
    val finalBorderColor = remember(isSelected, isDarkTheme) { 
        if (isSelected) primaryColor else if (isDarkTheme) Color(0xFF3D3D5C) else borderColor 
    }
    
    // Indication is null on clickable, so the scale animation is the card's only press feedback.
    // Border and shadow grow with it because scale comes first in the chain.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .scale(scale)
            .border(width = 1.dp, color = finalBorderColor, shape = RoundedCornerShape(12.dp))
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .shadow(
                elevation = if (isSelected) 4.dp else 1.dp,
                shape = RoundedCornerShape(12.dp),
                spotColor = if (isSelected) primaryColor.copy(alpha = 0.2f) else Color.Black.copy(alpha = 0.05f)
            ),
        shape = RoundedCornerShape(12.dp),
        // HARDCODED CARD COLORS
        colors = CardDefaults.cardColors(containerColor = cardBg)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // Name and count form a single line, so a long name is cut at the end by the ellipsis
            // and the count can be cut with it.
            Text(
                text = "$categoryName ($lotteryCount)",
                // HARDCODED TEXT COLORS
                color = if (isDarkTheme) Color.White else Color.Black, 
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * A full-size centered progress spinner in the theme's primary color; unlike EmptyState, it draws
 * no admin button.
 */
@Composable
fun LoadingState(modifier: Modifier = Modifier, onAdminClick: (() -> Unit)? = null, isDarkTheme: Boolean = false) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            color = if (isDarkTheme) PrimaryDark else PrimaryLight
        )
    }
}

@Composable
fun EmptyState(modifier: Modifier = Modifier, onAdminClick: (() -> Unit)? = null, isDarkTheme: Boolean = false) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The Box's center alignment places this message, while the button below overrides it with
        // its own bottom-end alignment.
        Text(
            text = "Çekiliş bulunamadı.",
            color = if (isDarkTheme) Color.White else Color.Black
        )
        // The same admin button as over the list, so the first lottery can be added.
        if (onAdminClick != null) {
            FloatingActionButton(
                onClick = onAdminClick,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(20.dp),
                containerColor = if (isDarkTheme) PrimaryDark else PrimaryLight,
                contentColor = Color.White
            ) {
                Text("+")
            }
        }
    }
}
