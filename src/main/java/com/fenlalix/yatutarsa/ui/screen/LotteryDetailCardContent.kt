/*
 * Renders the body of one lottery's detail card as a single padded column. It shows the title, an
 * optional end-date banner, a gifts panel, a how-to-join heading and panel, the description text,
 * and a full-width button that opens the lottery's link. The class is itself a composable function
 * of ColumnScope. A caller builds it with the lottery, already formatted end-date text, a tint
 * colour and a Context, then invokes it inside column content. Each tinted panel uses primaryColor
 * at a different alpha and hands its inner layout to a separate content object that receives the
 * same colour or lottery.
 */
package com.fenlalix.yatutarsa.ui.screen

import android.content.Context
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenlalix.yatutarsa.data.Lottery

/**
 * Content of the lottery detail card, tinted with [primaryColor].
 */
internal class LotteryDetailCardContent(
    private val lottery: Lottery,
    private val endDateText: String,
    private val primaryColor: Color,
    private val context: Context
) : @Composable (ColumnScope) -> Unit {
    /**
     * Invoked inside column-scoped content, as `Card { LotteryDetailCardContent(...)(this) }`. The
     * scope goes unused, and everything is laid out in this class's own padded Column.
     */
    @Composable
    override fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = lottery.title,
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(10.dp))

            // isNotBlank hides the banner for an empty or whitespace-only string. The spacers
            // around it stay, so a hidden banner leaves 10 + 20 = 30 dp between the title and the
            // gifts heading.
            if (endDateText.isNotBlank()) {
                // copy(alpha = 0.08f) keeps primaryColor's hue and only lowers its opacity, giving
                // a faint wash behind the end-date content rather than a solid fill.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = primaryColor.copy(alpha = 0.08f),
                    content = EndDateSurfaceContent(primaryColor, endDateText)
                )
            }

            Spacer(Modifier.height(20.dp))

            Text(
                text = "🎁 Kazanılacak Hediyeler",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(Modifier.height(8.dp))

            // Unlike the end-date banner, the gifts panel has no condition and is composed for
            // every lottery. Its background is slightly stronger, at 0.1 alpha.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = primaryColor.copy(alpha = 0.1f),
                content = GiftsSurfaceContent(lottery, primaryColor)
            )

            Spacer(Modifier.height(20.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon carries its own contentDescription, so accessibility services announce
                // the heading even though the Text beside it is separate.
                Icon(
                    imageVector = Icons.Default.Info,
                    contentDescription = "Nasıl Katılırım",
                    tint = primaryColor,
                    modifier = Modifier.size(28.dp)
                )
                Spacer(Modifier.width(12.dp))
                Text(
                    text = "Nasıl Katılırım?",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = primaryColor
                )
            }

            Spacer(Modifier.height(12.dp))

            // This panel has the largest corner radius (16 dp) and the lightest tint (0.05 alpha)
            // of the three panels.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = primaryColor.copy(alpha = 0.05f),
                content = HowToJoinContent(primaryColor)
            )

            Spacer(Modifier.height(20.dp))

            Text(
                text = "ℹ️ Detaylar",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.height(8.dp))
            // The explicit lineHeight of 20 sp overrides whatever line height bodyMedium defines,
            // while the rest of that style still applies.
            Text(
                text = lottery.description,
                lineHeight = 20.sp,
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(Modifier.height(30.dp))

            // remember keyed on context and lottery keeps one click lambda across recompositions.
            // A new lambda is created only when either key changes, which means a different
            // lottery's link is never opened through a stale lambda.
            val onClick = remember(context, lottery) {
                {
                    // Uri.parse does not validate the link. An empty or malformed string still
                    // yields a Uri, and the resolved activity decides what to do with it; when no
                    // app can open it, the tap does nothing.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(lottery.link))
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
            }

            // The button height is fixed at 55 dp and its container takes the full primaryColor.
            // Its label comes from a separate content object.
            Button(
                onClick = onClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(55.dp),
                shape = RoundedCornerShape(14.dp),
                elevation = ButtonDefaults.buttonElevation(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = primaryColor),
                content = LotteryDetailButtonLabel()
            )
        }
    }
}
