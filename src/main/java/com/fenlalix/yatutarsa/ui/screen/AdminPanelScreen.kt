/*
 * Collects three flows from AdminViewModel: the lottery list, its loading flag and a UI state for
 * writes. Seven text states feed one form. edit copies a lottery into them, or blanks them for
 * null, and save parses the end date and then adds or updates depending on whether a lottery is
 * being edited. When a write reports Success or Error, the effect shows its message and resets the
 * state. Each list row sends switch, edit and delete actions.
 */
package com.fenlalix.yatutarsa.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenlalix.yatutarsa.data.Lottery
import com.fenlalix.yatutarsa.ui.viewmodel.AdminUiState
import com.fenlalix.yatutarsa.ui.viewmodel.AdminViewModel
import com.fenlalix.yatutarsa.ui.viewmodel.AuthViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Every lottery with its active switch, edit and delete, and one form that adds a new lottery or
 * saves the one being edited.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdminPanelScreen(
    viewModel: AdminViewModel,
    authViewModel: AuthViewModel,
    onSignOut: () -> Unit,
    modifier: Modifier = Modifier
) {
    val lotteries by viewModel.lotteries.collectAsState()
    val lotteriesLoading by viewModel.lotteriesLoading.collectAsState()
    val uiState by viewModel.uiState.collectAsState()

    // The lottery being edited; null while the form adds a new one.
    var editing by remember { mutableStateOf<Lottery?>(null) }
    // Plain MutableState objects rather than delegated vars, so each can be handed to FormField,
    // which both reads and writes it.
    val title = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val link = remember { mutableStateOf("") }
    val imageUrl = remember { mutableStateOf("") }
    val category = remember { mutableStateOf("") }
    val endDate = remember { mutableStateOf("") }
    val prizes = remember { mutableStateOf("") }
    var message by remember { mutableStateOf<String?>(null) }
    // The end date is typed as a day; blank means none.
    val dayFormat = remember { SimpleDateFormat("dd.MM.yyyy", Locale("tr")).apply { isLenient = false } }

    // Fills every field from the given lottery, or blanks them all for null, which also returns
    // the form to adding. A stored end date goes through dayFormat, so 5 March 2027 appears as
    // "05.03.2027"; a missing one leaves the field empty.
    fun edit(lottery: Lottery?) {
        editing = lottery
        title.value = lottery?.title ?: ""
        description.value = lottery?.description ?: ""
        link.value = lottery?.link ?: ""
        imageUrl.value = lottery?.imageUrl ?: ""
        category.value = lottery?.category ?: ""
        endDate.value = lottery?.endDate?.let(dayFormat::format) ?: ""
        prizes.value = lottery?.prizes ?: ""
    }

    fun save() {
        // The date is checked before anything is sent. Blank gives a null day; other text is
        // trimmed and must be a real dd.MM.yyyy day, because the format is not lenient.
        // "31.02.2027" is therefore refused with a message, and no write happens.
        val day = try {
            endDate.value.takeIf { it.isNotBlank() }?.let { dayFormat.parse(it.trim()) }
        } catch (e: ParseException) {
            message = "Bitiş tarihi gg.aa.yyyy biçiminde olmalı"
            return
        }
        // The edited lottery's id picks the call: none means add, an id means update that document
        // with the seven form values. isActive is not among them.
        val id = editing?.id
        if (id == null) {
            viewModel.addLottery(title.value, description.value, link.value, imageUrl.value, category.value, day, prizes.value)
        } else {
            viewModel.updateLottery(id, title.value, description.value, link.value, imageUrl.value, category.value, day, prizes.value)
        }
    }

    // A Success or Error shows its message once, then the state goes back to Idle.
    LaunchedEffect(uiState) {
        // The effect is keyed on uiState, so it runs on each change. Resetting to Idle lets a
        // later result equal to the previous one still count as a change.
        when (val state = uiState) {
            is AdminUiState.Success -> {
                message = state.message
                // Only a Success empties the form and ends editing; after an Error the typed
                // values stay for another try.
                edit(null)
                viewModel.resetState()
            }
            is AdminUiState.Error -> {
                message = state.message
                viewModel.resetState()
            }
            else -> Unit
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text("Yönetim Paneli") },
                actions = { TextButton(onClick = onSignOut) { Text("Çıkış Yap") } }
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item {
                Text(
                    text = if (editing == null) "Yeni Çekiliş" else "Çekilişi Düzenle",
                    style = MaterialTheme.typography.titleLarge
                )
            }
            // These labels are the fields' captions and also the handles AdminTest fills by, so
            // renaming one means changing the tests too.
            val fields = listOf(
                "Başlık" to title, "Açıklama" to description, "Bağlantı" to link, "Görsel URL" to imageUrl,
                "Kategori" to category, "Bitiş tarihi (gg.aa.yyyy)" to endDate, "Hediyeler" to prizes
            )
            items(fields) { (label, state) -> FormField(label, state) }
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Disabled while a write is Loading, so the button cannot start a second add
                    // or save before the first reports back.
                    Button(onClick = { save() }, enabled = uiState != AdminUiState.Loading) {
                        Text(if (editing == null) "Ekle" else "Kaydet")
                    }
                    if (editing != null) {
                        TextButton(onClick = { edit(null) }) { Text("Vazgeç") }
                    }
                }
            }
            // The last message stays until the next Success or Error replaces it; editing or
            // cancelling leaves it in place.
            message?.let { item { Text(text = it, color = MaterialTheme.colorScheme.primary) } }
            item { Text(text = "Çekilişler", style = MaterialTheme.typography.titleLarge) }
            if (lotteriesLoading) {
                item { CircularProgressIndicator() }
            }
            // Rows are keyed by id, and lazy list keys must be unique, so each lottery's id has to
            // differ from the others.
            items(lotteries, key = { it.id }) { lottery ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = lottery.title, modifier = Modifier.weight(1f))
                        // The switch is controlled: it shows lottery.isActive from the collected
                        // list and moves only once the view model's change comes back in that
                        // list.
                        Switch(
                            checked = lottery.isActive,
                            onCheckedChange = { viewModel.toggleLotteryActive(lottery.id, it) }
                        )
                        IconButton(onClick = { edit(lottery) }) {
                            Icon(Icons.Filled.Edit, contentDescription = "Düzenle")
                        }
                        // Deletes by id at once. The row goes when the list no longer holds it; if
                        // that lottery was being edited, the form keeps its values.
                        IconButton(onClick = { viewModel.deleteLottery(lottery.id) }) {
                            Icon(Icons.Filled.Delete, contentDescription = "Sil")
                        }
                    }
                }
            }
        }
    }
}

/**
 * Binds one labelled text field to a MutableState, writing every change straight back into it.
 */
@Composable
private fun FormField(label: String, state: MutableState<String>) {
    OutlinedTextField(
        value = state.value,
        onValueChange = { state.value = it },
        label = { Text(label) },
        modifier = Modifier.fillMaxWidth()
    )
}
