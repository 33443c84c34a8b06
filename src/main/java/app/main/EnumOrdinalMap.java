/*
 * The static initializer builds this table once: an int array indexed by MainStatus ordinal whose
 * values are the case numbers 1 to 13 used by switches over MainStatus. Each entry is set in its
 * own try block that catches only NoSuchFieldError, so an entry that cannot be resolved stays 0
 * while the others are still filled in.
 */
package app.main;

import app.registry.Registry;

// Switch lookup table from MainStatus ordinals to case indices.
public abstract class EnumOrdinalMap {
    /**
     * Sized to MainStatus.values().length, and any index left unassigned holds 0, which matches no
     * case. Index 12 is written and ArrayIndexOutOfBoundsException is not caught, so MainStatus
     * needs at least 13 constants.
     */
    public static final int[] $SwitchMap$app$main$MainStatus;

    static {
        int[] ordinals = new int[MainStatus.values().length];
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            // Ordinals are not mapped in sequence from here on: ordinal 11 gets case 7, ordinal 10
            // gets case 8, and ordinals 9 and 8 get cases 11 and 12.
            ordinals[11] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[10] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[6] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[7] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[9] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[8] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            Registry registry = MainStatus.REGISTRY;
            ordinals[12] = 13;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$main$MainStatus = ordinals;
    }
}
