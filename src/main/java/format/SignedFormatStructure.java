/*
 * Format structure that wraps a signer's structure and adds a sign step in front of it. The
 * constructor collects the signer's leaf directives, keeps their distinct non-null field formats,
 * and rejects a signer that has none. getParsedValue then uses ParserCombiner to join a described
 * sign parser, labelled with those formats, to the wrapped structure's parsed value. The parser
 * itself comes straight from the wrapped structure.
 */
package format;

import app.epaper.ui.EpaperUtils;
import app.flow.SignatureLambda;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.ArraysKt;
import app.ui.compose.ComposeUtils;
import builders.ListBuilder;
import combining.ParserCombiner;
import fields.FieldFormat;
import parsing.DescribedParser;
import parsing.ParseResult;
import text.holder.LabelHolder;

import java.util.ArrayList;
import java.util.Set;

public final class SignedFormatStructure implements FormatStructure {
    public final Signer signer;
    public final Set signedFields;

    public SignedFormatStructure(Signer signer) {
        this.signer = signer;
        ListBuilder newListBuilder = EpaperUtils.newListBuilder();
        // Fills the builder with the signer's leaf values, and each of these must be a
        // FieldDirective for the loop below to cast it.
        ComposeUtils.collectLeafValues(newListBuilder, signer);
        ListBuilder buildImmutableList = EpaperUtils.buildImmutableList(newListBuilder);
        // Collect the signs of all fields that carry one.
        ArrayList arrayList = new ArrayList();
        for (Object directive : buildImmutableList) {
            FieldFormat fieldFormat = ((FieldDirective) directive).getDescriptor().getFieldFormat();
            // A null format means the field carries no sign, so it is skipped.
            if (fieldFormat != null) {
                arrayList.add(fieldFormat);
            }
        }
        // Duplicates collapse here, so two fields with the same format count once; for example,
        // formats [F, F, G] give {F, G}.
        Set set = CollectionsKt.toSet(arrayList);
        this.signedFields = set;
        // An empty set, as when every leaf format is null, ends construction with an
        // IllegalArgumentException.
        if (!set.isEmpty()) {
            return;
        }
        throw new IllegalArgumentException("Signed format must contain at least one field with a sign");
    }

    @Override
    public final LabelHolder getParser() {
        return this.signer.structure.getParser();
    }

    @Override
    public final ParseResult getParsedValue() {
        // The description text lists the collected sign formats, for example "sign for [F, G]".
        DescribedParser describedParser = new DescribedParser(new SignatureLambda(17, this), "sign for " + this.signedFields);

        // The sign parser's result comes first in the combined list, ahead of the wrapped
        // structure's parsed value.
        return ParserCombiner.combineAll(ArraysKt.asList(new ParseResult[]{new ParseResult(EpaperUtils.singletonListOf(describedParser), EmptyList.INSTANCE), this.signer.structure.getParsedValue()}));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SignedFormatStructure) {
            SignedFormatStructure other = (SignedFormatStructure) obj;
            Signer signer = other.signer;
            if (this.signer.equals(signer)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.signer.structure.hashCode() * 31;
        return Boolean.hashCode(true) + i;
    }

    @Override
    public final String toString() {
        return "SignedFormatStructure(" + this.signer + ")";
    }

}
