/*
 * Calls GradientBox with the start and end arguments plus the offset and size captured at
 * construction; the first argument is read but never used.
 */
package app.progress;

import kotlin.Unit;
import app.ui.podcast.PodcastUiHelpers;

public final class OffsetLambda implements kotlin.jvm.functions.Function5 {
    public final long offset;
    public final long size;

    public OffsetLambda(long offset, long size) {
        this.offset = offset;
        this.size = size;
    }

    @Override
    public Object invoke(Object firstArg, Object startArg, Object endArg, Object composerArg, Object changedArg) {
        ((Number) firstArg).floatValue();
        float start = ((Number) startArg).floatValue();
        float end = ((Number) endArg).floatValue();
        b0.o_2 composer = (b0.o_2) composerArg;
        int flags = ((Number) changedArg).intValue();
        if ((flags & 48) == 0) {
            flags |= composer.c(start) ? 32 : 16;
        }
        if ((flags & 384) == 0) {
            flags |= composer.c(end) ? 256 : 128;
        }
        // Example: flags 0, with c(start) true and c(end) false, give 160; 160 & 1169 is 128, so
        // GradientBox runs with (160 >> 3) & 126, which is 20.
        if ((flags & 1169) != 1168 || !composer.x()) {
            PodcastUiHelpers.GradientBox(start, end, null, this.offset, 0L, this.size, composer, (flags >> 3) & 126, 20);
        } else {
            composer.L();
        }
        return Unit.INSTANCE;
    }
}
