/*
 * Builds the subscription plan cards for a pricing screen. PlanRow picks one of three card
 * builders based on the plan's offers. Each builder turns a SubscriptionInfo into localized title
 * and subtitle strings and hands them to PlanCard for layout. Clicks go through a remembered
 * PurchaseClickHandler, which passes the free-trial, paid-offer or default token to the buy
 * callback. Prices are formatted by the formatPrice extension using the plan's currency code.
 */
@file:JvmName("PricingCards")

package app.text

import de.dorvonor.oneplatform.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import billing.SubscriptionInfo
import java.text.NumberFormat
import java.util.Currency

/**
 * Both card heights are 0.dp. PlanCard uses the value it receives as the border width of its
 * button, so these cards get a border of zero width.
 */
val OfferCardMinHeight = 0.dp
val PriceCardMinHeight = OfferCardMinHeight

@Composable
fun PlanCard(
    title: String,
    subtitle: String,
    minHeight: Dp,
    contentColor: Int,
    containerColor: Int,
    labelContent: String? = null,
    onClick: () -> Unit
) {
    // Stacks the button, the subtitle and the optional label, centred horizontally. Only the
    // button is told to fill the width.
    Column (
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // contentColor fills the button background and containerColor colours the title. Callers
        // therefore pass a background colour as contentColor and a text colour as containerColor.
        Button(
            onClick = { onClick() },
            modifier = Modifier.fillMaxWidth(),
            elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 2.dp),
            border = BorderStroke(minHeight, colorResource(contentColor)),
            colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(contentColor))
        ) {
            Text(
                text = title,
                color = colorResource(containerColor))
        }
        Text(
            text = subtitle,
            modifier = Modifier.padding(top = 4.dp),
            color = colorResource(R.color.color_text_primary),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption)
        // The label line appears only for a non-null labelContent. PlanPriceDetails passes one for
        // plans not lasting exactly one month, and the two offer cards never pass one.
        if (labelContent != null) {
            Text(
                text = labelContent,
                modifier = Modifier.padding(top = 4.dp),
                color = colorResource(R.color.color_text_primary),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption)
        }
    }

}

@Composable
fun PlanRow(
    info: SubscriptionInfo,
    horizontalItemPadding: Int,
    monthlyPlanDetails: SubscriptionInfo?,
    onBuyButtonClick: (String) -> Unit
) {
    // The branches are checked in order, so a plan with both a free trial and a paid offer gets
    // the free-trial card. Each handler's kind matches its branch: 0 sends the free-trial token, 1
    // the paid-offer token and 2 the default token. remember keeps one handler per info and
    // callback pair across recompositions.
    when {
        info.freeTrialOffer != null -> {
            YearlyPlanText(
                planDetails = info,
                onClick = remember(info, onBuyButtonClick) { PurchaseClickHandler(info, onBuyButtonClick, 0) }
            )
        }

        info.paidOffer != null -> {
            MonthlyPlanText(
                planDetails = info,
                onClick = remember(info, onBuyButtonClick) { PurchaseClickHandler(info, onBuyButtonClick, 1) }
            )
        }

        else -> {
            // A horizontalItemPadding of zero is what marks this plan as the highlighted yearly
            // one.
            PlanPriceDetails(
                planDetails = info,
                monthlyPlanDetails = monthlyPlanDetails,
                isYearlyPlan = horizontalItemPadding == 0,
                onClick = remember(info, onBuyButtonClick) { PurchaseClickHandler(info, onBuyButtonClick, 2) }
            )
        }
    }
}

/**
 * Shows the plan price and, for plans that don't last one month, the equivalent monthly price
 * with the saving compared to the monthly plan.
 */
@Composable
fun PlanPriceDetails(
    planDetails: SubscriptionInfo,
    monthlyPlanDetails: SubscriptionInfo?,
    isYearlyPlan: Boolean,
    onClick: () -> Unit
) {
    val context = LocalContext.current
    val period = planDetails.defaultPeriod
    val formattedPrice = planDetails.currency.formatPrice(planDetails.defaultPrice)
    // A period with no whole years uses the monthly plural, with its total month count as both
    // quantity and argument. Otherwise it uses the yearly plural with the year count.
    val subtitleText =
        if (period.years == 0) {
            context.resources.getQuantityString(
                R.plurals.fb_subscription_price_monthly,
                period.toTotalMonths().toInt(),
                formattedPrice,
                period.toTotalMonths()
            )
        } else {
            context.resources.getQuantityString(
                R.plurals.fb_subscription_price_yearly,
                period.years,
                formattedPrice,
                period.years
            )
        }
    // The saving badge needs a plan that isn't exactly one month and a monthly plan to compare
    // with. For example, a 12-month plan at 60.0 against a monthly 10.0 gives an equivalent
    // monthly price of 5.0 and a saving of 100 - 500 / 10 = 50 percent. Any other case shows the
    // renews-automatically text instead.
    val badgeText = if (period.toTotalMonths() != 1L
        && monthlyPlanDetails != null
    ) {
        val numberOfMonths = period.toTotalMonths()
        val equivalentMonthlyPrice = planDetails.defaultPrice / numberOfMonths

        // Saving in percentage compared to the monthly plan.
        val percentageDiscount =
            100 - ((equivalentMonthlyPrice * 100) / monthlyPlanDetails.defaultPrice)
        context.getString(
            R.string.fb_subscription_equivalent_monthly_bucket,
            numberOfMonths,
            planDetails.currency.formatPrice(equivalentMonthlyPrice),
            percentageDiscount
        )
    } else {
        stringResource(id = R.string.fb_subscription_renews_automatically)
    }
    // The yearly plan gets the primary background with highlighted text. Other plans get the
    // regular background and text pair.
    val selectedContentColor =
        if (isYearlyPlan
        )  R.color.colorPrimary
        else R.color.pricing_plan_regular_background
    val selectedContainerColor =
        if (isYearlyPlan
        ) R.color.pricing_plan_highlighted_text
        else R.color.pricing_plan_regular_text
    // Any plan not lasting exactly one month carries the best-value label, whether or not it is
    // highlighted.
    val labelContent = if (period.toTotalMonths() != 1L) {
        stringResource(id = R.string.fb_subscription_best_value)
    } else {
        null
    }

    PlanCard(
        title = subtitleText,
        subtitle = badgeText,
        minHeight = PriceCardMinHeight,
        contentColor = selectedContentColor,
        containerColor = selectedContainerColor,
        labelContent = labelContent,
        onClick = onClick
    )
}

@Composable
fun YearlyPlanText(
    planDetails: SubscriptionInfo,
    onClick: () -> Unit
) {
    // Throws IllegalArgumentException when the plan has no free trial. PlanRow only calls this
    // when one exists.
    val offerDetails = requireNotNull(planDetails.freeTrialOffer)
    // The subtitle gives the plan's regular price, with its total month count used both to pick
    // the plural form and as an argument.
    val subtitleText =
        LocalContext.current.resources.getQuantityString(
            R.plurals.fb_subscription_price_monthly,
            planDetails.defaultPeriod.toTotalMonths().toInt(),
            planDetails.currency.formatPrice(planDetails.defaultPrice),
            planDetails.defaultPeriod.toTotalMonths().toInt()
        )

    // A trial shorter than one whole month is counted in days. For example, a 7-day trial has 0
    // total months and shows the days plural with 7. Longer trials use the months plural with the
    // month count.
    val titleText = offerDetails.offerPeriod.toTotalMonths()
        .toInt()
        .let { numberOfMonthsToGetFree ->
            if (numberOfMonthsToGetFree < 1) {
                LocalContext.current.resources.getQuantityString(
                    R.plurals.fb_subscription_get_trial_days,
                    offerDetails.offerPeriod.days,
                    offerDetails.offerPeriod.days,
                )
            } else {
                LocalContext.current.resources.getQuantityString(
                    R.plurals.fb_subscription_get_free_months,
                    numberOfMonthsToGetFree,
                    numberOfMonthsToGetFree,
                )
            }
        }

    PlanCard(
        title = titleText,
        subtitle = subtitleText,
        minHeight = OfferCardMinHeight,
        contentColor = R.color.colorPrimary,
        containerColor = R.color.pricing_plan_highlighted_text,
        onClick = onClick
    )


}

@Composable
fun MonthlyPlanText(
    planDetails: SubscriptionInfo,
    onClick: () -> Unit
) {
    // Throws IllegalArgumentException without a paid offer. PlanRow only reaches this card when
    // one exists and no free trial does.
    val offerDetails = requireNotNull(planDetails.paidOffer)
    val subtitleText =
        LocalContext.current.resources.getQuantityString(
            R.plurals.fb_subscription_price_monthly,
            planDetails.defaultPeriod.toTotalMonths().toInt(),
            planDetails.currency.formatPrice(planDetails.defaultPrice),
            planDetails.defaultPeriod.toTotalMonths().toInt()
        )
    val discountedPrice =
        planDetails.currency.formatPrice(offerDetails.price)

    // Under one whole month, the days plural is chosen with a fixed quantity of 1 and given the
    // day count and discounted price. From one month on, the month count picks the plural form and
    // is passed along with the price.
    val titleText =
        offerDetails.offerPeriod.toTotalMonths()
            .toInt().let { numberOfMonthsToGetDiscounted ->
                if (numberOfMonthsToGetDiscounted < 1) {
                    LocalContext.current.resources.getQuantityString(
                        R.plurals.fb_subscription_get_discounted_days,
                        1,
                        offerDetails.offerPeriod.days,
                        discountedPrice,
                    )
                } else {
                    LocalContext.current.resources.getQuantityString(
                        R.plurals.fb_subscription_get_discounted_months,
                        numberOfMonthsToGetDiscounted,
                        numberOfMonthsToGetDiscounted,
                        discountedPrice
                    )
                }
            }

    PlanCard(
        title = titleText,
        subtitle = subtitleText,
        minHeight = OfferCardMinHeight,
        contentColor = R.color.colorPrimary,
        containerColor = R.color.pricing_plan_highlighted_text,
        onClick = onClick
    )

}

/**
 * The receiver is an ISO 4217 currency code, and Currency.getInstance throws
 * IllegalArgumentException for an unknown code. Number layout follows the default locale, while
 * the currency set here decides the symbol and fraction digits. For example, "EUR" with 4.99 in a
 * US locale gives €4.99.
 */
fun String.formatPrice(price: Double): String {
    return NumberFormat.getCurrencyInstance().apply {
        currency = Currency.getInstance(this@formatPrice)
    }.format(price)
}
