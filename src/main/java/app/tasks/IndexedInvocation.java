/*
 * A no-argument callback tied to one fixed int; every invocation writes that same int into a
 * shared MutableIntState and then passes it, boxed, to $block.
 */
package app.tasks;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class IndexedInvocation implements Function0 {
    public final Function1 $block;
    public final int $value;
    public final MutableIntState $index$delegate;

    public IndexedInvocation(int i, Function1 function1, MutableIntState mutableIntHolder) {
        this.$value = i;
        this.$block = function1;
        this.$index$delegate = mutableIntHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Stores the selected index, then reports it to the callback.
        MutableIntState mutableIntHolder = this.$index$delegate;
        int i = this.$value;
        // Writing the state first means $block already sees the new value if it reads the state.
        mutableIntHolder.setValue(i);
        this.$block.invoke(Integer.valueOf(i));
        return Unit.INSTANCE;
    }
}
