/*
 * Decodes a metadata buffer in one of two formats, chosen by the kind given to the constructor.
 * Kind 0 parses a section whose first byte is 116. It walks each application's descriptor loop and
 * builds one AitEntry for every application that yields both a URL prefix (tag 2 with selector 3)
 * and a suffix (tag 21). Any other kind reads two null-terminated strings and two longs, then
 * wraps them with the remaining bytes in a single EventMessage. Kind 0 returns null when the first
 * byte differs or when no application produced a full URL.
 */
package app.dvb;

import app.util5.SimpleMetadataDecoder;

import decoder.MetadataInputBuffer;

import emsg.EventMessage;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import metadata.Metadata;

import parsing.ParsableBitArray;
import parsing.ParsableByteArray;

public final class DvbTableParser extends SimpleMetadataDecoder {
    private final int kind;

    public DvbTableParser(int kind) { super(); this.kind = kind; }

    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer, ByteBuffer byteBuffer) {
        switch (kind) {
            case 0 -> {
                if (byteBuffer.get() == 116) {
                    ParsableBitArray sectionData = new ParsableBitArray(byteBuffer.array(), byteBuffer.limit(), 0, (byte) 0);
                    // The bit reader starts at the array's first byte, so these 12 bits skip the
                    // leading 116 byte and four more bits, leaving the 12-bit section length next.
                    sectionData.skipBits(12);
                    int sectionLength = sectionData.readBits(12);
                    // Section end, excluding the trailing 4-byte checksum
                    int sectionEnd = sectionData.getBytePosition() + sectionLength - 4;
                    // After 24 bits the byte position is 3, so a section length of 100 gives a
                    // sectionEnd of 3 + 100 - 4 = 99. The next step skips 44 bits to reach a
                    // 12-bit length and skips that many bytes; 16 more bits lead to the
                    // application loops.
                    sectionData.skipBits(44);
                    sectionData.skipBytes(sectionData.readBits(12));
                    sectionData.skipBits(16);
                    ArrayList entries = new ArrayList();
                    // Each pass consumes one application: 48 skipped bits, an 8-bit control code,
                    // 4 skipped bits, then the 12-bit length of its descriptor loop.
                    while (sectionData.getBytePosition() < sectionEnd) {
                        sectionData.skipBits(48);
                        int controlCode = sectionData.readBits(8);
                        sectionData.skipBits(4);
                        int loopLength = sectionData.readBits(12);
                        int loopEnd = sectionData.getBytePosition() + loopLength;
                        // These are reset for each application, so a prefix or suffix from an
                        // earlier application never carries over into the next URL.
                        String prefix = null;
                        String suffix = null;
                        while (sectionData.getBytePosition() < loopEnd) {
                            int descriptorTag = sectionData.readBits(8);
                            int descriptorLength = sectionData.readBits(8);
                            int descriptorEnd = sectionData.getBytePosition() + descriptorLength;
                            if (descriptorTag == 2) {
                                int selector = sectionData.readBits(16);
                                sectionData.skipBits(8);
                                if (selector == 3) {
                                    // A selector-3 descriptor may hold several prefixes. Each one
                                    // is a length byte and ASCII text, followed by a count of
                                    // length-prefixed byte runs to skip, and only the last prefix
                                    // read is kept.
                                    while (sectionData.getBytePosition() < descriptorEnd) {
                                        int prefixLength = sectionData.readBits(8);
                                        Charset charset = StandardCharsets.US_ASCII;
                                        byte[] prefixBytes = new byte[prefixLength];
                                        sectionData.readByteArray(prefixLength, prefixBytes);
                                        prefix = new String(prefixBytes, charset);
                                        int skipCount = sectionData.readBits(8);
                                        for (int index = 0; index < skipCount; index++) {
                                            sectionData.skipBytes(sectionData.readBits(8));
                                        }
                                    }
                                }
                            } else if (descriptorTag == 21) {
                                // Tag 21 takes the whole descriptor body, descriptorLength bytes,
                                // as the ASCII suffix.
                                Charset charset2 = StandardCharsets.US_ASCII;
                                byte[] suffixBytes = new byte[descriptorLength];
                                sectionData.readByteArray(descriptorLength, suffixBytes);
                                suffix = new String(suffixBytes, charset2);
                            }
                            // Jumping to descriptorEnd (a byte offset, hence times 8 for bits)
                            // drops any unread bytes, including the bodies of unknown tags, so the
                            // next descriptor starts aligned.
                            sectionData.setPosition(descriptorEnd * 8);
                        }
                        // This realigns to the end of the application's loop in the same way,
                        // whatever the descriptors consumed.
                        sectionData.setPosition(loopEnd * 8);
                        // An application missing either part is dropped; for example, prefix "ab"
                        // with suffix "cd" yields the URL "abcd".
                        if (prefix != null && suffix != null) {
                            entries.add(new AitEntry(controlCode, prefix.concat(suffix)));
                        }
                    }
                    // An empty list maps to null rather than to an empty Metadata.
                    if (!entries.isEmpty()) {
                        return new Metadata(entries);
                    }
                    return null;
                }
                return null;
            }
            default -> {
                Object constants = ParsableByteArray.CONSTANTS;
                // Reads from the start of the backing array up to the buffer's limit.
                ParsableByteArray messageData = new ParsableByteArray(byteBuffer.limit(), byteBuffer.array());
                String schemeIdUri = messageData.readNullTerminatedString();
                // Calling getClass throws NullPointerException if the read returned null, so a
                // null string never reaches the EventMessage.
                schemeIdUri.getClass();
                String value = messageData.readNullTerminatedString();
                value.getClass();
                // The two longs are read in order as the third and fourth arguments. The bytes
                // from the current position to the limit are copied as the last argument.
                return new Metadata(new Metadata.Entry[]{new EventMessage(schemeIdUri, value, messageData.readLong(), messageData.readLong(), Arrays.copyOfRange(messageData.data, messageData.position, messageData.limit))});
            }
        }
    }
}
