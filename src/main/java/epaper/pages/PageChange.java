/*
 * Event carrying a page index, compared and hashed by that int alone. Its toString uses the label
 * OnPageChange, so page 3 prints as OnPageChange(page=3).
 */
package epaper.pages;


public final class PageChange extends PagesEvent {
    public final int page;

    public PageChange(int i) {
        this.page = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageChange)) {
            return false;
        }
        return this.page == ((PageChange) obj).page;
    }

    public final int hashCode() {
        return Integer.hashCode(this.page);
    }

    public final String toString() {
        return "OnPageChange(page=" + this.page + ")";
    }
}
