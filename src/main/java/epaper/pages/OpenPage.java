/*
 * Event carrying a page id. Equality and hashCode depend only on pageId, so two OpenPage events
 * with the same id are equal, and toString gives, for example, OpenPage(pageId=42).
 */
package epaper.pages;


public final class OpenPage extends PagesEvent {
    public final long pageId;

    public OpenPage(long j) {
        this.pageId = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OpenPage)) {
            return false;
        }
        return this.pageId == ((OpenPage) obj).pageId;
    }

    public final int hashCode() {
        return Long.hashCode(this.pageId);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("OpenPage(pageId=");
        return builder.append(this.pageId).append(")").toString();
    }
}
