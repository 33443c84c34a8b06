// Stand-in for the Batch push SDK (see Batch): collects changes and applies them to the local
// profile on save().
package com.batch.android;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

public final class BatchProfileAttributeEditor {
    private final List<Runnable> changes = new ArrayList<>();

    /**
     * Keys are not checked here, while the Batch SDK rejects keys other than 1 to 30 letters,
     * digits or underscores.
     */
    public BatchProfileAttributeEditor addToArray(String key, String value) {
        changes.add(() -> Batch.tagCollections.computeIfAbsent(key, k -> new LinkedHashSet<>()).add(value));
        return this;
    }

    public BatchProfileAttributeEditor addToArray(String key, Collection<String> values) {
        changes.add(() -> Batch.tagCollections.computeIfAbsent(key, k -> new LinkedHashSet<>()).addAll(values));
        return this;
    }

    public BatchProfileAttributeEditor removeFromArray(String key, String value) {
        changes.add(() -> { if (Batch.tagCollections.containsKey(key)) Batch.tagCollections.get(key).remove(value); });
        return this;
    }

    public BatchProfileAttributeEditor removeAttribute(String key) {
        changes.add(() -> { Batch.tagCollections.remove(key); Batch.attributes.remove(key); });
        return this;
    }

    public void save() {
        synchronized (Batch.tagCollections) {
            for (Runnable change : changes) change.run();
        }
        changes.clear();
    }
}
