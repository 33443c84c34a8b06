/*
 * Turns the purchase sheet's BillingState into pages, one per entry of the types list, and into a
 * tab row for the same types. While the state is Ready, each page lists the offers of its type.
 * Any other state, meaning a product has been chosen, shows a spinner on every page and is
 * reported once through onEvent. A buy click on a row does not go through the chosen state: it
 * sends a LaunchBillingFlowWithToken carrying the row's Abo and the token the row hands back.
 */
package common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.text.PlanRow
import billing.Abo
import billing.SubscriptionInfo
import billing2.BillingAction
import billing2.BillingState
import billing2.LaunchBillingFlowWithToken
import billing2.Ready
import billingsheet.AboType
import de.dorvonor.oneplatform.R
import kotlinx.collections.immutable.ImmutableList

/**
 * One page per subscription type with the Play Store's offers of its products; a card starts the
 * purchase of its offer through [onAction]. The [highlighted] product's card is drawn as the
 * featured one. While a product is chosen (not [Ready]) the pager shows progress and hands the
 * state to [onEvent].
 */
@Composable
fun BillingPager(
    types: ImmutableList<AboType>,
    state: BillingState,
    highlighted: String?,
    pagerState: PagerState,
    onAction: (BillingAction) -> Unit,
    onEvent: (BillingState) -> Unit,
) {
    // Keyed on state, so onEvent runs once for each new state and not on every recomposition.
    LaunchedEffect(state) {
        if (state !is Ready) onEvent(state)
    }
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth()) { page ->
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Every page shows the spinner here, not only the current one, because the choice is
            // not tied to a page.
            if (state !is Ready) {
                CircularProgressIndicator()
                return@Column
            }
            // The cast assumes Ready keeps both maps keyed by Abo; the page's type picks the map,
            // so Plus reads productsPlus and every other type reads productsDigital.
            @Suppress("UNCHECKED_CAST")
            val products = (if (types[page] == AboType.Plus) state.productsPlus else state.productsDigital)
                as Map<Abo, SubscriptionInfo>
            // With the shown AboType, Plus has no products, so the Plus page always lands here.
            // The loop below then draws nothing.
            if (products.isEmpty()) {
                Text(stringResource(R.string.billing_no_offers), textAlign = TextAlign.Center)
            }
            // The map keeps the order the view model built it in, which is Abo declaration order:
            // monthly, half-yearly, yearly.
            products.forEach { (abo, info) ->
                PlanRow(
                    info = info,
                    horizontalItemPadding = if (abo.productId == highlighted) 0 else 1,
                    monthlyPlanDetails = products[Abo.MONTH],
                    onBuyButtonClick = { token -> onAction(LaunchBillingFlowWithToken(abo, token)) },
                )
            }
        }
    }
}

/** The tabs of the subscription types; a click asks for its page. */
@Composable
fun BillingTypeTabs(types: ImmutableList<AboType>, selectedPage: Int, onClick: (Int) -> Unit) {
    // Tab index and pager page match only when the caller passes the same types list to both.
    TabRow(selectedTabIndex = selectedPage) {
        types.forEachIndexed { index, type ->
            Tab(
                selected = index == selectedPage,
                onClick = { onClick(index) },
                text = {
                    Text(stringResource(if (type == AboType.Plus) R.string.billing_type_plus else R.string.billing_type_digital))
                },
            )
        }
    }
}
