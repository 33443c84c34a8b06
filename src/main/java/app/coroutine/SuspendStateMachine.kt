/*
 * Routes each upstream value through one of 29 numbered branches, chosen by the fixed caseIndex.
 * Each branch casts the value to the type it expects, then filters it, maps it, or both, before
 * suspending on delegate.emit. Since caseIndex is a val, one instance applies the same branch to
 * every value it receives. A value of a different type fails at the cast with a
 * ClassCastException. Branches 1, 10 and 24 behave identically, as do 13 and 22, and 26 and 27.
 */
package app.coroutine

import androidx.paging.PagingData
import androidx.paging.map
import app.edition.entity.EditionWithDownloadTimestampAndLastVisitedPageEntity
import kotlinx.coroutines.CompletableDeferred
import org.mobilenativefoundation.store.store5.FetcherResult
import org.mobilenativefoundation.store.store5.StoreReadResponse
import org.mobilenativefoundation.store.store5.StoreReadResponseOrigin

import androidx.media3.common.PlaybackException
import androidx.work.WorkInfo

import com.google.android.play.core.install.InstallState

import de.dorvonor.oneplatform.core.authmanager.model.AccountData
import de.dorvonor.oneplatform.features.homeregion.data.remote.model.RegionDTO
import de.dorvonor.oneplatform.features.homeregion.model.Region
import de.dorvonor.oneplatform.features.push.model.PushTopics

import app.article2.Article2
import billing.PurchaseInfo
import epaper.download.EditionMapper
import app.article.ArticleEntity
import app.homeregion.serializer.RegionMapper
import app.player.PlayerViewModel
import status.StatusEvent
import app.piano.Subscription
import app.piano.SubscriptionType
import workstate.ProgressState

import kotlinx.coroutines.flow.FlowCollector


/**
 * Flow collector that filters or maps each value according to [caseIndex]
 * before passing it on to [delegate].
 */
public class SuspendStateMachine(
    public val delegate: FlowCollector<Any?>,
    public val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when(caseIndex){
            0 -> {
                val input = value as Map<*, *>
                // keeps only the entries whose value is a ValueEntry, unwrapped
                val dest0 = buildMap<Any?, Any?>(input.size) {
                    for (element in input) {
                        val destination0 = element.key
                        val destination1 = element.value
                        if (destination1 is ValueEntry) {
                            put(destination0, destination1.value)
                        }
                    }
                }
                delegate.emit(dest0)
            }
            1 -> {
                val it = value as Boolean
                if (it){
                    delegate.emit(value)
                }
            }
            2 -> {
                val it = value as PagingData<EditionWithDownloadTimestampAndLastVisitedPageEntity>
                // A new EditionMapper is built for each item as the paging data is transformed,
                // and the outer emit receives the mapped PagingData rather than a list.
                delegate.emit(it.map { EditionMapper()(it) })

            }
            3 -> {
                // The value is forwarded unchanged only when it is an instance of that type; every
                // other value is dropped without a cast.
                if (value is ba.d_2) this.delegate.emit(value)
            }
            4 -> {
                val it = value as PlaybackException?
                val range = PlayerViewModel.ID_RANGE
                // The bounds are inclusive, so an errorCode equal to range.first or range.last
                // passes. A null exception throws at the !! assertion.
                if (range.first <= it!!.errorCode && it.errorCode <= range.last) {
                    delegate.emit(value)
                }
            }
            5 -> {
                // Only the first WorkInfo is considered, and an empty list leaves the state at
                // Idle.
                val item = (value as List<WorkInfo>?)!!.firstOrNull()
                var state: ProgressState = ProgressState.Idle
                item?.let { workInfo ->
                    state = when (workInfo.state) {
                        WorkInfo.State.ENQUEUED -> ProgressState.InProgress(0f)
                        WorkInfo.State.RUNNING -> {
                            // Falls back to 0f when the progress data has no PROGRESS entry.
                            val progress = workInfo.progress.getFloat("PROGRESS", 0f)
                            ProgressState.InProgress(progress)
                        }
                        WorkInfo.State.SUCCEEDED -> {
                            ProgressState.Succeeded
                        }
                        WorkInfo.State.FAILED -> {
                            ProgressState.Failed
                        }
                        else -> state
                    }
                }
                delegate.emit(state)
            }
            6 -> {
                val it = value as PurchaseInfo?
                if (!it!!.isAcknowledged){
                    delegate.emit(value)
                }
            }
            7 -> {
                val it = value as PurchaseInfo?
                if (it!!.purchaseState != 2){
                    delegate.emit(value)
                }
            }
            8 -> {
                if (!(value as PurchaseInfo?)!!.products.isEmpty()){
                    delegate.emit(value)
                }
            }
            9 -> {
                val pair = value as Pair<*, *>
                // Passes only a pair of true and false, for example (true, false). A second
                // element that is not a Boolean throws at the cast.
                if ((pair.first == true && !(pair.second as Boolean))){
                    delegate.emit(value)
                }
            }
            10 -> {
                val it = value as Boolean
                if (it){
                    delegate.emit(value)
                }
            }
            11 -> {
                val dest0 = ArrayList<Article2>()
                // The mapping keeps the list order. A null list throws at the !! assertion.
                for (element in (value as List<ArticleEntity>?)!!) {
                    dest0.add(Article2(element.url, element.title, element.createdAt))
                }
                delegate.emit(dest0)
            }
            12 -> {
                val it = value as StatusEvent?
                if (it!!.status ==1){
                    delegate.emit(value)
                }
            }
            13 -> {
                val it = value as Pair<*, *>
                // Passes only a pair of false and true, the reverse of branch 9.
                if ((it.first == false) && it.second as Boolean){
                    delegate.emit(value)
                }
            }
            14 -> {
                // Only the first subscription of type PUR is kept. When none exists, nothing is
                // emitted, unlike branch 19.
                val item: Subscription? = (value as List<Subscription>?)?.find { subscription ->
                    subscription.type == SubscriptionType.PUR
                }
                if (item != null) {
                    delegate.emit(item)
                }
            }
            15 -> {
                val it = value as List<Subscription>?
                delegate.emit(it?: emptyList<Subscription>())
            }
            16 -> {
                val it = value as Boolean
                if (!it){
                    delegate.emit(value)
                }
            }
            17 -> {
                val it = value as AckedValue<*>
                // b is completed only after delegate.emit returns. Anything waiting on it
                // therefore resumes only once the downstream collector has handled a.
                delegate.emit(it.a)
                it.b.complete(Unit)
            }
            18 ->{
                val it = value as Pair<*, *>
                // Forwards pairs such as (x, null) where x is non-null. Pairs with both elements
                // null or both non-null are dropped.
                if((it.second==null)&&(it.first!=null)){
                    delegate.emit(value)
                }
            }
            19 -> {
                val item: Subscription? = (value as List<Subscription>?)?.find { subscription ->
                    subscription.type == SubscriptionType.PUR
                }
                // Unlike branch 14, null is emitted when the list is null or has no PUR
                // subscription.
                delegate.emit(item)
            }
            20 -> {
                // Every upstream value, whatever its type, becomes a single Unit emission.
                delegate.emit(Unit)
            }
            21 -> {
                val it = value as FetcherResult<*>
                // Data keeps the fetcher's origin, while both error kinds get a Fetcher origin
                // built with null.
                val value1 = when(it){
                    is FetcherResult.Data -> StoreReadResponse.Data(it.value, StoreReadResponseOrigin.Fetcher(it.origin))
                    is FetcherResult.Error.Exception -> StoreReadResponse.Error.Exception(it.error, StoreReadResponseOrigin.Fetcher(null))
                    // Store5 5.0.0 also has a message error; it maps the same way.
                    is FetcherResult.Error.Message -> StoreReadResponse.Error.Message(it.message, StoreReadResponseOrigin.Fetcher(null))
                }
                delegate.emit(value1)
            }
            22 -> {
                val it = value as Pair<*, *>
                if ((it.first == false) && it.second as Boolean){
                    delegate.emit(value)
                }
            }
            23 -> {
                val it = value as PushTopics
                delegate.emit(it.sections)
            }
            24 -> {
                if ((value as Boolean)){
                    delegate.emit(value)
                }
            }
            25 -> {
                val it = value as AccountData?
                val destination0 = it?.puid
                delegate.emit(destination0)
            }
            26 -> {
                // Only Data and Error responses get through, so collectors never see loading or
                // no-new-data markers.
                if (value !is StoreReadResponse.Loading && value !is StoreReadResponse.NoNewData){
                    delegate.emit(value)
                }
            }
            27 -> {
                if (value !is StoreReadResponse.Loading && value !is StoreReadResponse.NoNewData) {
                    delegate.emit(value)
                }
            }
            28 -> {
                // A DTO without an id maps to null, as does a null DTO, and the null is still
                // emitted.
                val item: Region? = (value as RegionDTO?)?.let { dtoList ->
                    if (dtoList.id != null)
                        RegionMapper.toRegion(dtoList)
                    else null
                }
                delegate.emit(item)
            }
            else ->{
                // Every caseIndex not listed above, including negative ones, lands here. Only
                // states whose installStatus() is 11 are forwarded.
                val it = (value as InstallState)
                if (it.installStatus() == 11){
                    delegate.emit(value)
                }
            }
        }
    }

}
