/*
 * Decodes sample JSON into the app's API models with a Json that ignores unknown keys and parses
 * leniently, and checks both the values read and which missing fields make decoding fail. It also
 * checks that PushTopicId is encoded as a bare string, that DateSerializer keeps whole seconds,
 * and that NaturalOrderComparator's reversed orders are shared objects. There is no Robolectric
 * runner; these run as plain JUnit tests.
 */
package de.dorvonor.oneplatform

import app.serial.time.DateSerializer
import app.sort.NaturalOrderComparator
import de.dorvonor.oneplatform.data.remote.oauthclient.models.TokenResponse
import de.dorvonor.oneplatform.features.deeplink.remote.model.DeepLinkExternalDto
import de.dorvonor.oneplatform.features.dta.data.remote.model.PublicationDto
import de.dorvonor.oneplatform.features.epaper.data.remote.models.EditionDefsDto
import de.dorvonor.oneplatform.features.onboarding.data.model.AppConfigDto
import de.dorvonor.oneplatform.features.push.data.remote.PushTopicListDto
import de.dorvonor.oneplatform.features.push.model.PushTopicId
import de.dorvonor.oneplatform.features.widgets.data.remote.NewsFeed
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** Decoding of the API models that the jobs read, with the JSON settings that the app's Koin module gives. */
class ApiModelsTest {
    /**
     * ignoreUnknownKeys lets extra keys such as extra pass; isLenient accepts unquoted strings and
     * keys but does not fill in missing ones.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }

    @Test
    fun onboardingConfigDecodesIntroAndNeedsItsTitle() {
        // editor is an empty object here, yet overline reads as an empty string, so that field has
        // a default; the intro's title has none, and leaving it out throws SerializationException.
        val config = json.decodeFromString<AppConfigDto>(
            """{"onboarding":{"intro":{"title":"Willkommen","bulletPoints":[{"text":"a"},{"text":"b"}],"editor":{}},"extra":1}}"""
        )
        assertEquals("Willkommen", config.onboarding.intro.title)
        assertEquals(listOf("a", "b"), config.onboarding.intro.bulletPoints.map { it.text })
        assertEquals("", config.onboarding.intro.editor!!.overline)
        assertThrows(SerializationException::class.java) {
            json.decodeFromString<AppConfigDto>("""{"onboarding":{"intro":{"bulletPoints":[]}}}""")
        }
    }

    @Test
    fun appLinkFileDecodesWithAbsentListsAsEmpty() {
        // apps and activitycontinuation are absent from the sample and decode as an empty list and
        // as null.
        val dto = json.decodeFromString<DeepLinkExternalDto>(
            """{"applinks":{"details":[{"appID":"X.app","components":[{"/":"/x","exclude":true,"path":"/epaper/*"}]}]}}"""
        )
        val detail = dto.applinks!!.details.single()
        assertEquals("X.app", detail.appID)
        assertTrue(detail.components.single().exclude)
        assertEquals(emptyList<String>(), dto.applinks!!.apps)
        assertNull(dto.activitycontinuation)
    }

    @Test
    fun editionDefinitionsNeedEveryFieldOfAnEdition() {
        val edition = """{"id":7,"name":"N","newspaperName":"Zeitung","editionName":"Stadt","virtualEdition":false,
            "selected":true,"default":true,"deselectable":false,"sort":"1","highlighted":false,
            "rangeStartDate":"2024-01-02","rangeEndDate":"2024-02-03","trial":false,"comment":"",
            "thumbnailURL":{"width":10,"height":20,"type":"jpg","url":null},"publicationInterval":"daily"}"""
        // rangeStartDate decodes from an ISO string into a LocalDate, and a JSON null url stays
        // null.
        val defs = json.decodeFromString<EditionDefsDto>("""{"success":true,"count":1,"editionDefs":[$edition]}""")
        assertEquals(LocalDate(2024, 1, 2), defs.editionDefs.single().rangeStartDate)
        assertNull(defs.editionDefs.single().thumbnailURL.url)
        // Without editionDefs the list defaults to empty.
        assertEquals(0, json.decodeFromString<EditionDefsDto>("""{"success":false,"count":0}""").editionDefs.size)
        assertThrows(SerializationException::class.java) {
            // Removing only the comment key makes decoding fail, so comment has no default even
            // though its value may be empty.
            json.decodeFromString<EditionDefsDto>(
                """{"success":true,"count":1,"editionDefs":[${edition.replace("\"comment\":\"\",", "")}]}"""
            )
        }
    }

    @Test
    fun dtaPublicationNeedsAnIsoFirstDate() {
        assertEquals(LocalDate(2023, 5, 1), json.decodeFromString<PublicationDto>("""{"firstDtaDate":"2023-05-01"}""").firstDtaDate)
        // assertThrows also accepts subclasses, and SerializationException is an
        // IllegalArgumentException, so either a date parse error or a decoding error passes here.
        assertThrows(IllegalArgumentException::class.java) {
            json.decodeFromString<PublicationDto>("""{"firstDtaDate":"01.05.2023"}""")
        }
    }

    @Test
    fun pushTopicsDecodeAndTopicIdIsABareString() {
        val list = json.decodeFromString<PushTopicListDto>(
            """{"listTitle":"Themen","topics":[{"title":"Sport","slug":"sport","type":"topic"}]}"""
        )
        assertEquals("sport", list.topics.single().slug)
        assertNull(list.topics.single().subTitle)
        // PushTopicId is encoded as its string alone, with no enclosing object, and decodes back
        // from a bare string.
        assertEquals("\"sport\"", Json.encodeToString(PushTopicId.serializer(), PushTopicId("sport")))
        assertEquals(PushTopicId("a"), Json.decodeFromString(PushTopicId.serializer(), "\"a\""))
    }

    @Test
    fun newsFeedDecodesInstantsAndDefaultsToEmpty() {
        val feed = json.decodeFromString<NewsFeed>(
            """{"feed":[{"url":"https://example.org/a","headline":"H","releaseDate":"2024-03-04T05:06:07Z"}]}"""
        )
        assertEquals(Instant.parse("2024-03-04T05:06:07Z"), feed.feed.single().releaseDate)
        assertNull(feed.feed.single().freeUntil)
        // An empty object decodes with feed as an empty list, just as freeUntil is null when it is
        // absent.
        assertTrue(json.decodeFromString<NewsFeed>("{}").feed.isEmpty())
    }

    @Test
    fun tokenResponseReadsSnakeCaseNames() {
        // snake_case JSON names map to camelCase properties; refresh_token is required, since the
        // second sample without it throws.
        val token = json.decodeFromString<TokenResponse>(
            """{"token_type":"Bearer","expires_in":300,"access_token":"at","refresh_token":"rt","scope":"openid"}"""
        )
        assertEquals(300, token.expiresIn)
        assertEquals("rt", token.refreshToken)
        assertThrows(SerializationException::class.java) {
            json.decodeFromString<TokenResponse>("""{"token_type":"Bearer","expires_in":300,"access_token":"at","scope":"s"}""")
        }
    }

    @Test
    fun dateSerializerStoresWholeSeconds() {
        // 1500 ms encodes as 1: the value is cut down to whole seconds, dropping the 500, and
        // decoding gives back 1000 ms.
        val encoded = Json.encodeToString(DateSerializer, Date(1500))
        assertEquals("1", encoded)
        assertEquals(Date(1000), Json.decodeFromString(DateSerializer, encoded))
    }

    @Test
    fun naturalOrderReversesToTheSharedOpposite() {
        // The unchecked cast lets Ints be sorted with a comparator typed for Comparable<Any?>.
        @Suppress("UNCHECKED_CAST")
        val values = listOf(3, 1, 2) as List<Comparable<Any?>>
        assertEquals(listOf(1, 2, 3), values.sortedWith(NaturalOrderComparator.NATURAL_ORDER))
        assertEquals(listOf(3, 2, 1), values.sortedWith(NaturalOrderComparator.NATURAL_ORDER.reversed()))
        // === checks identity: reversing REVERSE_ORDER returns the NATURAL_ORDER object itself.
        assertTrue(NaturalOrderComparator.REVERSE_ORDER.reversed() === NaturalOrderComparator.NATURAL_ORDER)
    }
}
