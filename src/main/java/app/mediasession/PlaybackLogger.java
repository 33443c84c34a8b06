/*
 * Implements b_2 by forwarding message strings to two methods of j0_2 and answering b with a fixed
 * 3; a static helper fills v_2.s on first use.
 */
package app.mediasession;

import R5.b_2;

import y.v_2;

import app.tags.j0_2;

public final class PlaybackLogger implements b_2 {
    // Lazily creates the shared 91-entry float table
    public static final float[] sharedFloatTable() {
        float[] table = v_2.s;
        if (table == null) {
            table = new float[91];
            v_2.s = table;
        }
        return table;
    }

    @Override
    public void a(String message) {
        j0_2.j(message);
    }

    @Override
    public int b() {
        return 3;
    }

    @Override
    public void c(String message) {
        j0_2.I(message);
    }
}
