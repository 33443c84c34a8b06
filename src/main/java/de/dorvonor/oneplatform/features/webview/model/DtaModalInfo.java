/*
 * Serializable model that holds a single modal type, which falls back to UNKNOWN whenever no type
 * is supplied. Its equality, hash and text form depend on that type alone.
 */
package de.dorvonor.oneplatform.features.webview.model;

import app.webview.serialization.DtaModalInfoSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class DtaModalInfo {

    public static final DtaModalInfoCompanion Companion = new DtaModalInfoCompanion();
    /**
     * Child serializer array with one entry, the ModalType serializer, matching the single type
     * field.
     */
    public static final KSerializer[] childSerializers = {ModalType.Companion.serializer()};
    public final ModalType type;

    /** The serializer WebAppBridge decodes openDtaModal's JSON with. */
    public static KSerializer<DtaModalInfo> serializer() {
        return Companion.serializer();
    }

    /** Companion object: hands out the hand-written serializer. */
    public static final class DtaModalInfoCompanion {
        public KSerializer<DtaModalInfo> serializer() {
            return DtaModalInfoSerializer.INSTANCE;
        }
    }

    /**
     * The no-argument form always starts at UNKNOWN.
     */
    public DtaModalInfo() {
        ModalType modalType = ModalType.UNKNOWN;
        this.type = modalType;
    }

    /**
     * Bit 0 of i tells whether type was supplied. For example, i = 0 gives UNKNOWN even when
     * modalType is non-null, while i = 1 keeps modalType as passed.
     */
    public DtaModalInfo(int i, ModalType modalType) {
        if ((i & 1) == 0) {
            this.type = ModalType.UNKNOWN;
        } else {
            this.type = modalType;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DtaModalInfo)) {
            return false;
        }
        return this.type == ((DtaModalInfo) obj).type;
    }

    @Override
    public final int hashCode() {
        return this.type.hashCode();
    }

    @Override
    public final String toString() {
        return "DtaModalInfo(type=" + this.type + ")";
    }

}
