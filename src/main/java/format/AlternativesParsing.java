/*
 * Format structure that combines a first search result with a list of alternatives. Its parser
 * comes from the first result, and its parsed value gathers the parsed values of the first result
 * and then of each alternative into one immutable list. Equality and hashing cover both parts.
 */
package format;

import kotlin.collections.EmptyList;
import app.epaper.ui.EpaperUtils;
import builders.ListBuilder;
import parsing.ParseResult;
import text.holder.LabelHolder;

import java.util.ArrayList;
import java.util.Iterator;

public final class AlternativesParsing implements FormatStructure {
    public final ArticleSearchResult first;
    public final ArrayList alternatives;

    /**
     * Every element of alternatives must be a FormatComponent, because getParsedValue casts each
     * one.
     */
    public AlternativesParsing(ArticleSearchResult first, ArrayList alternatives) {
        this.first = first;
        this.alternatives = alternatives;
    }

    @Override
    public final LabelHolder getParser() {
        return first.getParser();
    }

    @Override
    public final ParseResult getParsedValue() {
        EmptyList emptyList = EmptyList.INSTANCE;
        ListBuilder newListBuilder = EpaperUtils.newListBuilder();
        // The first value is added before the alternatives, so a first result F with alternatives
        // [A, B] gives [F, A, B].
        newListBuilder.add(first.getParsedValue());
        Iterator it = this.alternatives.iterator();
        while (it.hasNext()) {
            newListBuilder.add(((FormatComponent) it.next()).getParsedValue());
        }
        ListBuilder buildImmutableList = EpaperUtils.buildImmutableList(newListBuilder);
        // The empty list fills the first slot of the ParseResult, and only the second slot carries
        // the collected values.
        return new ParseResult(emptyList, buildImmutableList);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AlternativesParsing) {
            AlternativesParsing other = (AlternativesParsing) obj;
            ArticleSearchResult articleSearchResult = other.first;
            return this.first.equals(articleSearchResult) && this.alternatives.equals(other.alternatives);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.first.hashCode() * 31;
        return this.alternatives.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "AlternativesParsing(" + this.alternatives + ")";
    }

}
