package push

import de.dorvonor.oneplatform.features.push.data.remote.PushTopicListDto
import retrofit2.http.GET

/**
 * The home backend's list of push topic groups, read by PushApiProvider's Retrofit instance on
 * the home URL. Each group carries a title and the topics a user can subscribe to.
 */
interface PushApi {
    // The relative path of the topic list on the home URL; the app's other outbound feeds
    // (newsticker) sit under the same arc/outboundfeeds/ prefix.
    @GET("arc/outboundfeeds/app-push-topics")
    suspend fun fetchPushTopicLists(): List<PushTopicListDto>
}
