/*
 * Renders the home-region selection screen and normalizes host strings. HomeRegionContent lays out
 * a top bar, an info box that appears only when nothing is selected, and RegionList, which emits
 * one RegionRow per entry with dividers between rows. Each composable packs per-parameter change
 * flags into an Int in 3-bit slots, shifts those flags into the slot layout of the function it
 * calls, and finally hands its arguments to a restart object. parseIpv6Address turns text into 16
 * address bytes. canonicalizeHost uses it to print a normalized IPv6 form, or else converts and
 * checks the text as a hostname.
 */
package homeregion.ui

import R.A1_2
import de.dorvonor.oneplatform.features.homeregion.model.Region
import fidelity.FidelityData
import infobox.InfoBoxes
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import recompose.ComposableRestarter
import regionactions.RegionCallback
import regionbadge.RegionTrailingContent
import regiondata.RegionEntry
import regionitem.RegionClickHandler
import regionitem.RegionRowContent
import regionitem.RegionRowRestarter
import topbar.TopBars

/**
 * In dirty, regions uses flags 2/4, enabled uses 16/32 and onClick uses 128/256, with bit 1
 * reserved. A slot is filled here only when the caller's changed leaves it zero: with changed = 0
 * and h(regions) true, the first slot becomes 4.
 */
fun RegionList(regions: kotlinx.collections.immutable.ImmutableList<RegionEntry>?, enabled: Boolean, onClick: (RegionEntry) -> Unit, composer: b0.o_2, changed: Int) {
    composer.T(-1577631215)
    var dirty = if ((changed and 6) == 0) (if (composer.h(regions)) 4 else 2) or changed else changed
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 256 else 128)
    }
    // 147 masks bit 1 plus the low flag of each slot (2+16+128). Equality with 146 means every
    // slot holds its low flag, and only then, and only if x() also returns true, is the body
    // replaced by L().
    if ((dirty and 147) == 146 && composer.x()) {
        composer.L()
    } else {
        val modifier = n0.l.a
        val measurePolicy = E.A_2.a(E.m_2.c, n0.b_2.m, composer, 0)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = n0.a_2.d(composer, modifier)
        val constructor = M0.j_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        b0.d_2.S(composer, measurePolicy, M0.j_2.f)
        b0.d_2.S(composer, localMap, M0.j_2.e)
        val setHash = M0.j_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            qh.a_2.m(compositeKeyHash, composer, compositeKeyHash, setHash)
        }
        b0.d_2.S(composer, materialized, M0.j_2.d)
        composer.R(534360934)
        // A null list yields an empty layout with no rows and no dividers.
        if (regions != null) {
            regions.forEachIndexed { index, item ->
                composer.R(-628767854)
                // 896 covers the onClick slot. A value of 256 there, or h(item) being true, builds
                // a new RegionClickHandler instead of reusing the value from G(); the sentinel
                // b0.k_2.a also forces a build.
                val invalid = ((dirty and 896) == 256) or composer.h(item)
                var handler = composer.G()
                if (invalid || handler === b0.k_2.a) {
                    handler = RegionClickHandler(onClick, item, 2)
                    composer.b0(handler)
                }
                val onItemClick = handler as () -> Unit
                composer.p(false)
                // dirty and 112 keeps only the enabled slot, which is also the second slot in
                // RegionRow, so it passes unshifted; RegionRow computes its other slots itself.
                RegionRow(item, enabled, onItemClick, composer, dirty and 112)
                composer.R(534365295)
                // Divider between rows, not after the last one
                if (index < regions.size - 1) {
                    // For three regions, dividers follow indexes 0 and 1 only; a single region
                    // gets none.
                    c5.a_2.J(androidx.compose.foundation.layout.a_2.k(modifier, 16f, 0.0f, 2), 0L, 0.0f, 0.0f, composer, 6, 14)
                }
                composer.p(false)
            }
        }
        composer.p(false)
        composer.p(true)
    }
    // The restart object receives the caller's changed, not dirty, so a rerun recomputes the slots
    // from the same caller flags.
    val scope = composer.r()
    if (scope != null) {
        scope.d = FidelityData(regions, enabled, onClick, changed, 1)
    }
}

/**
 * Chooses one of two row layouts depending on whether selected has children. Both layouts use the
 * same trailing content, built from selected and enabled. They differ in the RegionRowContent mode
 * (1 for a leaf, 2 for an entry with children) and in the flags passed to Eg.l.n.
 */
fun RegionRow(selected: RegionEntry, enabled: Boolean, onClick: () -> Unit, composer: b0.o_2, changed: Int) {
    composer.T(684887169)
    var dirty = if ((changed and 6) == 0) (if (composer.h(selected)) 4 else 2) or changed else changed
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 256 else 128)
    }
    if ((dirty and 147) == 146 && composer.x()) {
        composer.L()
    } else if (selected.children.isEmpty()) {
        composer.R(1652444506)
        val headline = j0.b_2.b(-891043536, RegionRowContent(selected, 1), composer)
        composer.R(-111483455)
        val trailing = j0.b_2.b(1070461456, RegionTrailingContent(2, selected, enabled), composer)
        composer.p(false)
        // dirty shr 3 and 112 moves the onClick slot (128/256) into the second slot of Eg.l.n,
        // where onClick is the second argument: 256 shr 3 = 32.
        Eg.l.n(headline, onClick, null, null, null, trailing, false, false, composer, (dirty shr 3 and 112) or 6, 220)
        composer.p(false)
    } else {
        composer.R(1652635218)
        composer.R(-111483455)
        val trailing = j0.b_2.b(1070461456, RegionTrailingContent(2, selected, enabled), composer)
        composer.p(false)
        // The onClick shift is the same as in the leaf branch; only the or-ed constant and the
        // last argument differ.
        Eg.l.n(j0.b_2.b(-1360462855, RegionRowContent(selected, 2), composer), onClick, null, null, null, trailing, false, false, composer, (dirty shr 3 and 112) or 12582918, 92)
        composer.p(false)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = RegionRowRestarter(selected, enabled, onClick, changed, 1)
    }
}

/**
 * The seven parameters fill slots 2/4, 16/32, 128/256, 1024/2048, 8192/16384, 65536/131072 and
 * 524288/1048576, in parameter order.
 */
fun HomeRegionContent(region: Region?, selected: RegionEntry?, regions: kotlinx.collections.immutable.ImmutableList<RegionEntry>?, enabled: Boolean, onDismiss: (Region) -> Unit, onConfirm: (RegionEntry) -> Unit, onNavigate: () -> Unit, composer: b0.o_2, changed: Int) {
    composer.T(-1834851002)
    var dirty = if ((changed and 6) == 0) (if (composer.h(region)) 4 else 2) or changed else changed
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composer.h(selected)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composer.h(regions)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 2048 else 1024)
    }
    if ((24576 and changed) == 0) {
        dirty = dirty or (if (composer.h(onDismiss)) 16384 else 8192)
    }
    if ((196608 and changed) == 0) {
        dirty = dirty or (if (composer.h(onConfirm)) 131072 else 65536)
    }
    if ((1572864 and changed) == 0) {
        dirty = dirty or (if (composer.h(onNavigate)) 1048576 else 524288)
    }
    // 599187 is bit 1 plus the low flag of all seven slots. The body is bypassed only when every
    // slot holds its low flag and x() returns true.
    if ((599187 and dirty) == 599186 && composer.x()) {
        composer.L()
    } else {
        val modifier = androidx.compose.animation.b_2.a(
            androidx.compose.foundation.layout.a_2.k(
                t0.b_2.d(
                    androidx.compose.ui.input.nestedscroll.a_2.a(n0.l.a, N0.Q_2.C(composer), null),
                    t0.b_2.c(composer),
                    14
                ),
                16f,
                0.0f,
                2
            ),
            null,
            3
        )
        val measurePolicy = E.A_2.a(E.m_2.c, n0.b_2.m, composer, 0)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = n0.a_2.d(composer, modifier)
        val constructor = M0.j_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        b0.d_2.S(composer, measurePolicy, M0.j_2.f)
        b0.d_2.S(composer, localMap, M0.j_2.e)
        val setHash = M0.j_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            qh.a_2.m(compositeKeyHash, composer, compositeKeyHash, setHash)
        }
        b0.d_2.S(composer, materialized, M0.j_2.d)
        // One of two ids goes to Eg.l.O, depending on whether an entry is selected.
        val icon = if (selected == null) 2131230985 else 2131230989
        // A shift by 9 moves onNavigate (524288/1048576) to 1024/2048 and onConfirm (65536/131072)
        // to 128/256.
        val shifted = dirty shr 9
        // shifted and 7168 keeps only the onNavigate flags, which match its fourth position in
        // ImageSmall. With no selection, the title is empty.
        TopBars.ImageSmall(null, selected?.name ?: "", null, onNavigate, null, Eg.l.O(icon, composer, 0), 0.0f, composer, shifted and 7168, 85)
        composer.R(-70272012)
        // The info box appears only while nothing is selected. Without a region it shows two fixed
        // strings; with a region it shows a header formatted with region.name and an action tied
        // to onDismiss.
        if (selected == null) {
            if (region == null) {
                composer.R(2116577768)
                InfoBoxes.DefaultGCFListener(0, 28, composer, F7.s_2.a0(2132017839, composer), F7.s_2.a0(2132017841, composer), null, null, false)
                composer.p(false)
            } else {
                composer.R(2116875771)
                val header = F7.s_2.b0(2132017840, arrayOf<Any?>(region.name), composer)
                val text = F7.s_2.a0(2132017842, composer)
                composer.R(-70249734)
                // 57344 covers the onDismiss slot. A value of 16384 there, or h(region) being
                // true, rebuilds the RegionCallback instead of reusing the value from G().
                val invalid = composer.h(region) or ((57344 and dirty) == 16384)
                var action = composer.G()
                if (invalid || action === b0.k_2.a) {
                    action = RegionCallback(region, 11, onDismiss)
                    composer.b0(action)
                }
                val onAction = action as () -> Unit
                composer.p(false)
                InfoBoxes.DefaultGCFListener(3072, 4, composer, header, text, null, onAction, true)
                composer.p(false)
            }
        }
        composer.p(false)
        // dirty shr 6 and 126 moves regions (128/256 to 2/4) and enabled (1024/2048 to 16/32) into
        // RegionList's first two slots. shifted and 896 supplies onConfirm as the third slot, so
        // onConfirm becomes the per-row click callback.
        RegionList(regions, enabled, onConfirm, composer, (dirty shr 6 and 126) or (shifted and 896))
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = HomeRegionContentRestarter(region, selected, regions, enabled, onDismiss, onConfirm, onNavigate, changed)
    }
}

fun createSizedDuration(width: Float, color: Long): z.u_2 {
    return z.u_2(width, graphics.bridge.S(color))
}

/**
 * changed is the only flag source here, so the body is bypassed whenever changed is 0 and x()
 * returns true. Otherwise it lays out a single A1_2.b child.
 */
fun LoadingContent(changed: Int, composer: b0.o_2) {
    composer.T(1619403601)
    if (changed == 0 && composer.x()) {
        composer.L()
    } else {
        val modifier = androidx.compose.foundation.layout.c_2.b(n0.l.a, 1.0f)
        val alignment = n0.b_2.n
        val measurePolicy = E.A_2.a(E.m_2.c, alignment, composer, 48)
        val compositeKeyHash = composer.P
        val localMap = composer.m()
        val materialized = n0.a_2.d(composer, modifier)
        val constructor = M0.j_2.b
        composer.V()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.e0()
        }
        b0.d_2.S(composer, measurePolicy, M0.j_2.f)
        b0.d_2.S(composer, localMap, M0.j_2.e)
        val setHash = M0.j_2.g
        if (composer.O || composer.G() != compositeKeyHash) {
            qh.a_2.m(compositeKeyHash, composer, compositeKeyHash, setHash)
        }
        b0.d_2.S(composer, materialized, M0.j_2.d)
        A1_2.b(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
        composer.p(true)
    }
    val scope = composer.r()
    if (scope != null) {
        scope.d = ComposableRestarter(changed, 29)
    }
}

/**
 * The listener is registered on target before pe.n_2.a.a receives target and count. action runs
 * only after both calls return, so an exception from either one means action never runs.
 */
suspend fun awaitRegionRequest(target: J3.N_2, listener: RequestListener, count: Int, action: suspend () -> Unit) {
    target.r(listener)
    pe.n_2.a.a(target, count)
    action()
}

/**
 * Reads input from pos (inclusive) to limit (exclusive) into 16 bytes and returns null for
 * malformed text. b is the next byte to write, compress is the byte offset just after a "::", and
 * groupOffset is where the current hex group starts.
 */
fun parseIpv6Address(pos: Int, limit: Int, input: String): InetAddress? {
    val address = ByteArray(16)
    var b = 0
    var compress = -1
    var groupOffset = -1
    var i = pos
    while (i < limit) {
        // Sixteen bytes already written means a ninth group is starting, so the text is rejected.
        if (b == 16) {
            return null
        }
        val next = i + 2
        if (next <= limit && input.startsWith("::", i)) {
            // "::" marks where the zero groups are compressed
            if (compress != -1) {
                return null
            }
            // The marker advances b by one group, which stays zero, and compress points just past
            // it. If "::" ends the input, parsing stops with nothing after the gap.
            b += 2
            if (next == limit) {
                compress = b
                break
            }
            compress = b
            groupOffset = next
        } else {
            // After the first group, each group must follow a single ':'. A '.' switches to IPv4
            // parsing; any other character fails.
            if (b != 0) {
                if (!input.startsWith(":", i)) {
                    if (input.startsWith(".", i)) {
                        // Embedded IPv4 part, written over the last parsed group
                        val start = b - 2
                        var addressOffset = start
                        // Parsing restarts at the start of the group just read, because its digits
                        // were really the first octet, such as the 1 in 1.2.3.4.
                        var p = groupOffset
                        while (p < limit) {
                            if (addressOffset == 16) {
                                return null
                            }
                            if (addressOffset != start) {
                                if (input[p] != '.') {
                                    return null
                                }
                                p++
                            }
                            var value = 0
                            var q = p
                            while (q < limit) {
                                val c = input[q]
                                if (c < '0' || c > '9') {
                                    break
                                }
                                // Rejects a zero followed by more digits, so 01 fails while a lone
                                // 0 passes.
                                if (value == 0 && p != q) {
                                    return null
                                }
                                value = value * 10 + c.code - 48
                                if (value > 255) {
                                    return null
                                }
                                q++
                            }
                            if (q - p == 0) {
                                return null
                            }
                            address[addressOffset] = value.toByte()
                            addressOffset++
                            p = q
                        }
                        // Exactly four octets must be written starting at b - 2. Fewer stop short
                        // of b + 2, and extra octets either overshoot it or hit offset 16.
                        if (addressOffset == b + 2) {
                            b += 2
                            break
                        }
                    }
                    // Reached for any other separator, or when the IPv4 part does not give exactly
                    // four octets.
                    return null
                }
                i++
            }
            groupOffset = i
        }
        i = groupOffset
        var value = 0
        while (i < limit) {
            // A -1 from wg.b_2.s ends the group; any other result is shifted in four bits at a
            // time.
            val digit = wg.b_2.s(input[i])
            if (digit == -1) {
                break
            }
            value = (value shl 4) + digit
            i++
        }
        val groupLength = i - groupOffset
        // An empty group or one with more than four digits is rejected, so 12345 fails.
        if (groupLength == 0 || groupLength > 4) {
            return null
        }
        // Each group fills two bytes, high byte first.
        address[b++] = (value ushr 8 and 0xff).toByte()
        address[b++] = (value and 0xff).toByte()
    }
    if (b != 16) {
        // Fewer than 16 bytes without a "::" means too few groups.
        if (compress == -1) {
            return null
        }
        val count = b - compress
        System.arraycopy(address, compress, address, 16 - count, count)
        Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
    }
    return InetAddress.getByAddress(address)
}

/**
 * Returns a normalized host, or null if the host is not accepted. Text containing a colon is
 * treated as an IPv6 literal, with or without surrounding brackets. Any other text goes through
 * IDN.toASCII, lowercasing and a character check.
 */
fun canonicalizeHost(host: String): String? {
    if (host.contains(":")) {
        val inetAddress = if (host.startsWith("[") && host.endsWith("]")) {
            parseIpv6Address(1, host.length - 1, host)
        } else {
            parseIpv6Address(0, host.length, host)
        }
        if (inetAddress == null) {
            return null
        }
        val address = inetAddress.address
        if (address.size == 16) {
            // Longest run of zero groups (at least two) is written as "::"
            var longestRunOffset = -1
            var longestRunLength = 0
            var runStart = 0
            while (runStart < address.size) {
                var runEnd = runStart
                // Runs are measured in bytes over whole groups. runStart then jumps past the
                // nonzero group that ended the run.
                while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                    runEnd += 2
                }
                val runLength = runEnd - runStart
                // runLength >= 4 demands at least two zero groups. The strict > keeps the earliest
                // of equal runs: for groups 2001:db8:0:0:1:0:0:1, the run at byte 4 wins over the
                // run at byte 10.
                if (runLength > longestRunLength && runLength >= 4) {
                    longestRunOffset = runStart
                    longestRunLength = runLength
                }
                runStart = runEnd + 2
            }
            val buffer = Kg.j_2()
            var i = 0
            while (i < address.size) {
                // One Z(58) stands in for the whole run, and a second is added if the run ends the
                // address. Every other group after the first is preceded by Z(58), so a run in the
                // middle is bounded on both sides.
                if (i == longestRunOffset) {
                    buffer.Z(58)
                    i += longestRunLength
                    if (i == 16) {
                        buffer.Z(58)
                    }
                    continue
                }
                if (i > 0) {
                    buffer.Z(58)
                }
                val group = ((address[i].toInt() and 0xff) shl 8) or (address[i + 1].toInt() and 0xff)
                buffer.b0(group.toLong())
                i += 2
            }
            return buffer.E()
        }
        // InetAddress.getByAddress returns a 4-byte address for an IPv4-mapped 16-byte input, so
        // hostAddress writes that address in dotted form.
        if (address.size != 4) {
            throw AssertionError("Invalid IPv6 address: '$host'")
        }
        return inetAddress.hostAddress
    }
    try {
        val ascii = IDN.toASCII(host)
        // Locale.US makes the lowercasing independent of the device locale.
        val lower = ascii.lowercase(Locale.US)
        // An empty result, including one from empty input, is rejected.
        if (lower.length == 0) {
            return null
        }
        for (c in lower) {
            // Rejects control characters, every character from 0x7f up, and the characters listed
            // in the string.
            if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                return null
            }
        }
        return lower
    } catch (e: IllegalArgumentException) {
        return null
    }
}
