/*
 * Lets one object serve many single-method interfaces, with the constructor's kind number choosing
 * what each method does. The behaviours are JSON readers for three record types, a transform that
 * encodes, queries a database or normalises a duration, window-inset handling, two piecewise power
 * curves, frame-sink event routing and component registration. Each method checks kind separately,
 * so a kind meant for one interface still runs the else branch of every other method. Kind 1 reads
 * its frames list with a kind-3 adapter, which reaches the parseFrame fallback. The adapter holds
 * no state apart from kind.
 */
package app.dispatch2

import components.StateInBuilder
import insets.SessionImpl
import extractor.Component
import extractor.Initializer
import app.util4.EncodedRecord
import app.util4.DtaEffect
import app.util4.RolloutAssignmentBuilder
import app.util4.RolloutRecord
import app.util4.SegmentRecord
import de.dorvonor.oneplatform.features.main.MainActivity
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.JsonReader
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.J0
import java.io.IOException
import java.nio.charset.Charset
import playback.FrameInfo
import playback.FrameSink
import playback.PlayerListener
import reporting.Reporter
import container.ContainerEntry
import container.ContainerExtractor
import settings.SettingsListener
import disposable.Disposable
import viewinsets.Callback
import viewinsets.ViewInsetsListener
import interaction.Clickable
import registrar.ComponentRegistrar
import factory.ComponentFactory
import codec.Decoder
import codec.Encoder
import events.EventBuilder
import stream.StreamExtractor
import timing.ParserFactory
import timing.TimeWindow
import priority.PriorityMapper

/**
 * Implements several single-method interfaces at once; [kind] selects what each member does.
 */
class TypeSwitchAdapter(val kind: Int) : JsonValueReader, Decoder, Encoder, PlayerListener, ComponentRegistrar, Reporter, ComponentFactory, Initializer, SettingsListener, Callback, Disposable, Clickable {
    /**
     * Kind 4 encodes an EncodedRecord to UTF-8 bytes, kind 17 returns its input cast to
     * ContainerEntry, kind 19 reads rows from a database, and every other kind reads a TimeWindow
     * duration. An input of the wrong type fails its cast with ClassCastException.
     */
    override fun transform(data: Any?): Any? {
        return when (kind) {
            4 -> {
                val report = data as EncodedRecord
                JsonTransform.ENCODER.encode(report).toByteArray(Charset.forName("UTF-8"))
            }
            17 -> data as ContainerEntry
            19 -> {
                // The join with events means only contexts that have at least one event come back,
                // and distinct returns each once. Column 0 is selected but not read below.
                val cursor = (data as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                )
                val list = ArrayList<Any?>()
                // The finally block closes the cursor even when reading or building a row throws.
                try {
                    while (cursor.moveToNext()) {
                        val builder = EventBuilder.newBuilder()
                        builder.setBackendName(cursor.getString(1))
                        // Column indexes follow the SELECT order: 1 is backend_name, 2 is priority
                        // and 3 is extras.
                        builder.priority = PriorityMapper.fromValue(cursor.getInt(2))
                        val extras = cursor.getString(3)
                        // A NULL extras column stays null; any other value is stored as Base64
                        // text and decoded into bytes.
                        builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                        list.add(builder.build())
                    }
                } finally {
                    cursor.close()
                }
                list
            }
            else -> {
                // Every kind not listed above lands here, 0 to 3 included, so it must be given a
                // TimeWindow.
                val duration = (data as TimeWindow).duration
                // an unset duration counts as zero
                if (duration == -9223372036854775807L) 0L else duration
            }
        }
    }

    /**
     * Kinds 0, 1 and 2 each read one JSON object through its closing brace and build a record,
     * skipping unknown field names. Every other kind delegates to JsonTransform.parseFrame.
     */
    @Throws(IOException::class)
    override fun read(reader: android.util.JsonReader): Any? {
        when (kind) {
            0 -> {
                val builder = RolloutAssignmentBuilder()
                var rolloutAssignmentBuilder: RolloutAssignmentBuilder = builder
                reader.beginObject()
                while (reader.hasNext()) {
                    val nextName = reader.nextName()
                    when (nextName) {
                        "parameterKey" -> {
                            val nextString = reader.nextString() ?: throw NullPointerException("Null parameterKey")
                            rolloutAssignmentBuilder.parameterKey = nextString
                        }
                        "templateVersion" -> {
                            rolloutAssignmentBuilder.templateVersion = reader.nextLong()
                            // Bit 1 of presentFields records that templateVersion was read, since
                            // the long alone cannot show whether the field appeared.
                            rolloutAssignmentBuilder.presentFields = 1 or rolloutAssignmentBuilder.presentFields
                        }
                        "rolloutVariant" -> {
                            // The variant is a nested object whose two ids may come in any order.
                            // If either is absent, an IllegalStateException names the missing
                            // ones. For example, a variant with only rolloutId appends "
                            // variantId".
                            reader.beginObject()
                            var rolloutId: String? = null
                            var variantId: String? = null
                            while (reader.hasNext()) {
                                val nextName2 = reader.nextName()
                                when (nextName2) {
                                    "rolloutId" -> {
                                        rolloutId = reader.nextString() ?: throw NullPointerException("Null rolloutId")
                                    }
                                    "variantId" -> {
                                        variantId = reader.nextString() ?: throw NullPointerException("Null variantId")
                                    }
                                    else -> {
                                        reader.skipValue()
                                    }
                                }
                            }
                            // Closing the inner object here lets the outer loop go on with the
                            // parent's next field name.
                            reader.endObject()
                            if (rolloutId != null && variantId != null) {
                                rolloutAssignmentBuilder.rolloutVariant = RolloutRecord(rolloutId, variantId)
                            } else {
                                StringBuilder().run {
                                    if (rolloutId == null) append(" rolloutId")
                                    if (variantId == null) append(" variantId")
                                    throw IllegalStateException(J0.j(this, "Missing required properties:"))
                                }
                            }
                        }
                        "parameterValue" -> {
                            val nextString2 = reader.nextString() ?: throw NullPointerException("Null parameterValue")
                            rolloutAssignmentBuilder.parameterValue = nextString2
                        }
                        else -> {
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                // Fields that never appeared keep the builder's values; this branch checks neither
                // parameterKey nor parameterValue itself.
                return rolloutAssignmentBuilder.build()
            }
            1 -> {
                var name: String? = null
                var frames: List<*>? = null
                var importance: Int = 0
                var segmentBuilder = 0
                reader.beginObject()
                while (reader.hasNext()) {
                    val nextName3 = reader.nextName()
                    when (nextName3) {
                        "frames" -> {
                            // The kind-3 adapter passed here falls to the else branch of read, so
                            // each frame is parsed by JsonTransform.parseFrame.
                            frames = JsonTransform.readList(reader, TypeSwitchAdapter(3)) ?: throw NullPointerException("Null frames")
                        }
                        "name" -> {
                            name = reader.nextString() ?: throw NullPointerException("Null name")
                        }
                        "importance" -> {
                            importance = reader.nextInt()
                            // The flag marks importance as seen, because 0 is both a legal value
                            // and the starting value.
                            segmentBuilder = 1 or segmentBuilder
                        }
                        else -> {
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                // For example, {"name":"a","frames":[]} without importance leaves the flag at 0,
                // so the check fails and the message lists only importance.
                if (segmentBuilder != 1 || name == null || frames == null) {
                    StringBuilder().run {
                        if (name == null) append(" name")
                        if ((1 and segmentBuilder.toInt()) == 0) append(" importance")
                        if (frames == null) append(" frames")
                        throw IllegalStateException(J0.j(this, "Missing required properties:"))
                    }
                }
                return DtaEffect(importance, name, frames)
            }
            2 -> {
                // Bit 1 tracks baseAddress and bit 2 tracks size. Only the combined value 3,
                // together with a name, passes the check below. uuid is optional and stays null
                // when absent.
                var baseAddress: Long = 0
                var uuidString: String? = null
                var name: String? = null
                var size: Long = 0
                var segmentBuilder = 0.toByte()
                reader.beginObject()
                while (reader.hasNext()) {
                    val nextName4 = reader.nextName()
                    when (nextName4) {
                        "name" -> {
                            name = reader.nextString() ?: throw NullPointerException("Null name")
                        }
                        "size" -> {
                            size = reader.nextLong()
                            segmentBuilder = (2 or segmentBuilder.toInt()).toByte()
                        }
                        "uuid" -> {
                            // The uuid arrives as Base64 text; the decoded bytes become a string
                            // in EncodedRecord.charset.
                            uuidString = String(android.util.Base64.decode(reader.nextString(), 2), EncodedRecord.charset)
                        }
                        "baseAddress" -> {
                            baseAddress = reader.nextLong()
                            segmentBuilder = (1 or segmentBuilder.toInt()).toByte()
                        }
                        else -> {
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                // For example, an object with only name and size leaves the flags at 2, so the
                // check fails and the message lists baseAddress.
                if (segmentBuilder != 3.toByte() || name == null) {
                    StringBuilder().run {
                        if ((1 and segmentBuilder.toInt()) == 0) append(" baseAddress")
                        if ((segmentBuilder.toInt() and 2) == 0) append(" size")
                        if (name == null) append(" name")
                        throw IllegalStateException(J0.j(this, "Missing required properties:"))
                    }
                }
                return SegmentRecord(baseAddress, size, name, uuidString)
            }
            else -> return JsonTransform.parseFrame(reader)
        }
    }

    /**
     * Kind 21 zeroes left and right padding, keeps top padding and sets bottom padding to the
     * bottom of the type-2 insets. Every other kind instead sets the view's height to that bottom
     * inset.
     */
    override fun applyWindowInsets(view: View, windowInsets: SessionImpl, padding: ViewInsetsListener) {
        if (kind == 21) {
            val systemBarInsets = windowInsets.impl.getInsets(2)
            view.setPadding(0, view.paddingTop, 0, systemBarInsets.bottom)
        } else {
            val batteryStatus: Int = MainActivity.DEFAULT_INDEX
            val systemBarInsets2 = windowInsets.impl.getInsets(2)
            // A view with no layout params makes this cast throw.
            val layoutParams = view.layoutParams as ViewGroup.LayoutParams

            layoutParams.height = systemBarInsets2.bottom

            // Passing the params back asks the view to lay out again, which changing height on the
            // object alone does not.
            view.setLayoutParams(layoutParams)
        }
    }

    override fun onFailure(exception: Exception) {
    }

    /**
     * Kind 18 yields one ContainerExtractor built with ParserFactory.DEFAULT and 16; any other
     * kind yields one StreamExtractor. Each call builds a new array and a new extractor.
     */
    override fun createComponents(): Array<Component> {
        return if (kind != 18) arrayOf<Component>(StreamExtractor()) else arrayOf<Component>(ContainerExtractor(ParserFactory.DEFAULT, 16))
    }

    override fun identityFloat(value: Float): Float {
        return value
    }

    /**
     * Kinds 24 and 25 compute on the magnitude and then restore the input's sign with copySign, so
     * -x maps to the negative of what x maps to. Every other kind returns the input unchanged.
     */
    override fun gammaCorrect(value: Double): Double {
        return when (kind) {
            24 -> {
                val sign = if (value < 0.0) -value else value
                var signExpanded = sign
                var denominator = 0.07739938080495357
                // Example: 1.0 passes the threshold, and 1.0 to any power is 1.0; minus
                // 0.05213270142180095 gives 0.9478672985781991, and dividing by that gives 1.0. So
                // 1.0 maps to itself, as it does in kind 25.
                if (signExpanded >= 0.0031308049535603718) {
                    denominator = 0.9478672985781991
                    signExpanded = Math.pow(signExpanded, 0.4166666666666667) - 0.05213270142180095
                }
                Math.copySign(signExpanded / denominator, value)
            }
            25 -> {
                val sign2 = if (value < 0.0) -value else value
                // Example: 0.5 is above 0.04045, so 0.9478672985781991 × 0.5 + 0.05213270142180095
                // ≈ 0.5261, and raised to 2.4 this gives about 0.214; -0.5 gives about -0.214.
                Math.copySign(if (sign2 >= 0.04045) Math.pow(0.9478672985781991 * sign2 + 0.05213270142180095, 2.4) else sign2 * 0.07739938080495357, value)
            }
            else -> value
        }
    }

    /**
     * Kinds 7, 8 and 9 pass frameInfo to the start, end and cancel callbacks, and 10 pauses the
     * sink. Any other kind, 0 included, resumes it.
     */
    override fun dispatchEvent(sink: FrameSink, frameInfo: FrameInfo, buffer: Boolean) {
        when (kind) {
            7 -> sink.onStart(frameInfo)
            8 -> sink.onEnd(frameInfo)
            9 -> sink.onCancel(frameInfo)
            10 -> sink.onPause()
            else -> sink.onResume()
        }
    }

    /**
     * Kinds 12, 13 and 14 call three different static members of TransportRegistrar, and every
     * other kind calls FirebaseInstallationsRegistrar. Whatever the called member returns is
     * passed back unchanged.
     */
    override fun registerComponents(stateInBuilder: StateInBuilder): Any? {
        return when (kind) {
            12 -> TransportRegistrar.c(stateInBuilder)
            13 -> TransportRegistrar.b(stateInBuilder)
            14 -> TransportRegistrar.a(stateInBuilder)
            else -> FirebaseInstallationsRegistrar.a(stateInBuilder)
        }
    }
}
