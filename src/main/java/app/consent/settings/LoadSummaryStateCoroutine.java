/*
 * Combines three inputs into the SubscriptionState for the screen: the account list, the current
 * account, which may be null, and the list of purchases. Invoke creates a new instance, stores the
 * first three arguments and runs the body directly. The body checks whether there are no purchases
 * and whether the monthly product offers a free trial. The result is a LoggedInState or a
 * LoggedOutState, depending on those checks and on whether there is an account.
 */
package app.consent.settings;

import app.billing.BillingManager;
import kotlin.coroutines.Continuation;
import de.dorvonor.oneplatform.core.authmanager.model.AccountData;
import kotlin.jvm.functions.Function4;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import billing.Abo;
import plans.ProductType;
import billing.PurchaseInfo;
import billing.Subscription;
import billing.SubscriptionInfo;
import queries.ProductQueries;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

// Suspend lambda: combines the account list, the current account and the purchases into a SubscriptionState.
final public class LoadSummaryStateCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public final EditionViewModel host;

    /**
     * Passed unchanged into every LoggedInState this builds.
     */
    public List accounts;

    /**
     * A null value leads to a LoggedOutState.
     */
    public AccountData account;

    public List ids;

    /**
     * The arity of 4 counts the three inputs plus the continuation.
     */
    public LoadSummaryStateCoroutine(EditionViewModel editionViewModel, Continuation continuation) {
        super(4, continuation);
        this.host = editionViewModel;
    }

    @Override
    final public Object invoke(Object x, Object accounts2, Object account2, Object ids2) {
        // The parameter names are shifted from their contents: x holds the accounts, accounts2 the
        // account, account2 the purchase list, and ids2 the continuation.
        Continuation continuation =(Continuation) ids2;
        LoadSummaryStateCoroutine loadSummaryStateCoroutine = new LoadSummaryStateCoroutine(host, continuation);
        loadSummaryStateCoroutine.accounts = (List) x;
        loadSummaryStateCoroutine.account = (AccountData) accounts2;
        loadSummaryStateCoroutine.ids = (List) account2;

        Unit unit = Unit.INSTANCE;
        return loadSummaryStateCoroutine.invokeSuspend(unit);
    }

    @Override
    final public Object invokeSuspend(Object obj) {
        SubscriptionState subscriptionState;
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        A1.f_2.throwOnFailure(obj);

        List accounts = this.accounts;
        AccountData accountData = this.account;

        Iterable<PurchaseInfo> purchases = this.ids;
        // The list is presized to the purchase count when it is a collection, and to 10 otherwise.
        ArrayList productIds = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(purchases, 10));
        for (PurchaseInfo purchaseInfo : purchases) {
            // A purchase with no products still adds a null entry, so every purchase makes the
            // list non-empty.
            productIds.add(kotlin.collections.CollectionsKt.firstOrNull(purchaseInfo.products));
        }

        // This is true only when the purchase list itself is empty, whatever product ids it held.
        boolean noActiveSubscription = productIds.isEmpty();
        // host.store is cast to BillingManager. A null result for the monthly product, or a
        // missing offer, both make freeTrialAvailable false.
        SubscriptionInfo monthSubscription = ((BillingManager) host.store).getProductDetails(Abo.MONTH);
        Subscription freeTrialOffer = monthSubscription != null ? monthSubscription.getFreeTrialOffer() : null;
        boolean freeTrialAvailable = (freeTrialOffer != null);

        if (noActiveSubscription && freeTrialAvailable) {
            // Example: with no purchases, a trial offer present and an account, the result is
            // LoggedInState(accounts, false, true, account). Without an account, the result is
            // LoggedOutState(true).
            subscriptionState = accountData != null ? new LoggedInState(accounts,false, true, accountData): new LoggedOutState(true);
        } else if(accountData != null) {
            ProductQueries digitalProductQueries = Abo.Companion;
            ProductType productType = ProductType.DIGITAL;
            // Both conditions must hold: the DIGITAL product query on the store must be non-empty,
            // and navigator.enabled must be true.
            boolean digitalPublicationEnabled = !digitalProductQueries.queryByType(host.store, productType).isEmpty() && host.navigator.enabled;
            subscriptionState = new LoggedInState(accounts, digitalPublicationEnabled, false, accountData);
        } else {
            // Reached when there is no account and either a purchase exists or no trial is
            // offered, so the trial flag is false.
            subscriptionState = new LoggedOutState(false);
        }

        return subscriptionState;
    }
}
