/*
 * Supplies the current size of an immutable tab list as a boxed Integer each time it is invoked.
 * Every kind value returns the same size.
 */
package app.navigation;

import kotlin.jvm.functions.Function0;

public final class TabCountProvider implements Function0 {
    public final int kind;
    public final kotlinx.collections.immutable.ImmutableList tabs;

    public TabCountProvider(kotlinx.collections.immutable.ImmutableList tabList, int i) {
        this.kind = i;
        this.tabs = tabList;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The size is read when the lambda is invoked, not when it is constructed, so an
                // empty list yields 0.
                return Integer.valueOf(this.tabs.size());
            case 1:
                return Integer.valueOf(this.tabs.size());
            case 2:
                return Integer.valueOf(this.tabs.size());
            case 3:
                return Integer.valueOf(this.tabs.size());
            default:
                return Integer.valueOf(this.tabs.size());
        }
    }
}
