/*
 * kotlinx.serialization serializer for a nullable Instant stored as a string. Writing uses
 * Instant.toString, and reading parses with the ISO date-time-with-offset format, turning a parse
 * failure into null instead of an error. The singleton and its descriptor are built once in the
 * static block.
 */
package app.serial.time;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import app.ui.compose.UiHelpers;

import kotlinx.serialization.KSerializer;

import kotlinx.datetime.Instant;
import kotlinx.datetime.format.DateTimeComponents;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.descriptors.PrimitiveKind;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

public final class InstantNullableSerializer implements KSerializer {
    public static final InstantNullableSerializer INSTANCE;
    public static final PrimitiveSerialDescriptor descriptor;

    static {
        InstantNullableSerializer instantNullableSerializer = new InstantNullableSerializer();
        INSTANCE = instantNullableSerializer;
        // The descriptor is a primitive STRING kind, matching the encodeString and decodeString
        // calls below.
        descriptor = (PrimitiveSerialDescriptor) SerialDescriptorsKt.PrimitiveSerialDescriptor("InstantNullableFallback", PrimitiveKind.STRING.INSTANCE);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        try {
            return Instant.Companion.parse(decoder.decodeString(), DateTimeComponents.Formats.INSTANCE.getISO_DATE_TIME_OFFSET());
        } catch (IllegalArgumentException e) {
            timber.log.Timber.w(e);
            return null;
        }
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        Instant instant = (Instant) obj;
        if (instant == null) {
            encoder.encodeNull();
        } else {
            encoder.encodeString(instant.toString());
        }
    }
}
