/*
 * Fixed list of four retention choices in ascending order: 3, 7, 14 and 30.
 */
package app.core3;

import java.util.List;

public abstract class RetentionDefaults {

    public static final List options = kotlin.collections.CollectionsKt.listOf(new Integer[]{3, 7, 14, 30});
}
