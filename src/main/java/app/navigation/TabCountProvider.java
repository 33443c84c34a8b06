package app.navigation;

import uf.Function0;

public final class TabCountProvider implements Function0 {
    public final int kind;
    public final Hf.b_2 tabs;

    public TabCountProvider(Hf.b_2 tabList, int i) {
        this.kind = i;
        this.tabs = tabList;
    }

    @Override
    public final Object invoke() {
        // Every kind returns the same value, the tab list's size read at call time.
        switch (this.kind) {
            case 0:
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
