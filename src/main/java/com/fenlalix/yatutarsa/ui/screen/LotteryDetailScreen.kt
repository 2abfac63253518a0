/*
 * Shows one lottery's details as a scrollable Compose screen: a 250dp image header, then a rounded
 * card that overlaps it, under a transparent top bar with back and favorite actions. Colors are
 * chosen from isDarkTheme at the top of the function. The favorite flag comes from the collected
 * favorites state of FavoritesViewModel, so the screen recomposes whenever that state emits. The
 * end date text is formatted once per endDate and passed, with the context and primary color, into
 * the card body.
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.fenlalix.yatutarsa.data.Lottery
import com.fenlalix.yatutarsa.ui.theme.PrimaryDark
import com.fenlalix.yatutarsa.ui.theme.PrimaryLight
import com.fenlalix.yatutarsa.ui.theme.SurfaceDark
import com.fenlalix.yatutarsa.ui.viewmodel.FavoritesViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Çekiliş detay ekranı
 * Çekiliş detaylarını, görseli ve katılım bilgilerini gösterir.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LotteryDetailScreen(
    lottery: Lottery, // Gösterilecek çekiliş
    onBackClick: () -> Unit, // Geri dönme işlemi
    favoritesViewModel: FavoritesViewModel, // Favoriler yönetimi
    isDarkTheme: Boolean = false, // Tema tercihi
    modifier: Modifier = Modifier
) {
    // Read here in composable scope because the card content needs it and cannot read LocalContext
    // from outside a composition.
    val context = LocalContext.current
    // Remembered so the scroll position survives recompositions, such as the one a favorite toggle
    // triggers.
    val scrollState = rememberScrollState()
    val primaryColor = if (isDarkTheme) PrimaryDark else PrimaryLight
    val backgroundColor = Color(if (isDarkTheme) 0xFF1A1C2E else 0xFFF3E5F5)
    val cardColor = if (isDarkTheme) SurfaceDark else Color.White

    // Collecting as state ties recomposition to the flow, so isFavorite below is recomputed on
    // every emission without extra bookkeeping.
    val favorites by favoritesViewModel.favorites.collectAsState()
    val isFavorite = favorites.contains(lottery.id)

    // Bitiş tarihi değiştiğinde yeniden biçimlendirilir
    val endDateText = remember(lottery.endDate) {
        // A null endDate yields an empty string, not the label alone; the pattern with the Turkish
        // locale gives a two-digit day, the full Turkish month name and a four-digit year.
        lottery.endDate?.let {
            "Son Katılım: " + SimpleDateFormat("dd MMMM yyyy", Locale("tr")).format(it)
        } ?: ""
    }

    // The top bar has an empty title and a transparent container, so the screen background shows
    // through behind the back and favorite buttons.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { },
                navigationIcon = { BackButton(onBackClick) },
                actions = { FavoriteActions(favoritesViewModel, lottery, isFavorite, isDarkTheme) },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent)
            )
        },
        containerColor = backgroundColor
    ) { innerPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(scrollState)
        ) {
            // Fixed 250dp header; the image inside fills it and is cropped to keep its aspect
            // ratio.
            Box(
                modifier = Modifier.fillMaxWidth().height(250.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // A blank URL skips the image entirely, leaving only the background color in the
                // header.
                if (lottery.imageUrl.isNotBlank()) {
                    AsyncImage(
                        model = lottery.imageUrl,
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
                Surface(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(12.dp)
                        .shadow(
                            elevation = 4.dp,
                            shape = RoundedCornerShape(10.dp),
                            spotColor = primaryColor.copy(alpha = 0.5f)
                        ),
                    shape = RoundedCornerShape(10.dp),
                    color = primaryColor.copy(alpha = 0.85f)
                ) {}
            }

            // The negative offset pulls the card up 20dp over the header's bottom edge; offset
            // moves drawing only, so the column still reserves the card's unshifted space.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .offset(y = (-20).dp)
            ) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(24.dp),
                    colors = CardDefaults.cardColors(containerColor = cardColor),
                    elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                ) {
                    // Runs inside the Card's content, so this is the card's ColumnScope and is
                    // passed as the argument to the returned value.
                    LotteryDetailCardContent(
                        lottery = lottery,
                        endDateText = endDateText,
                        primaryColor = primaryColor,
                        context = context
                    )(this)
                }
            }
        }
    }
}
