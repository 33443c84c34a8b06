/*
 * Action that writes the negation of a captured flag into one slot of a SnapshotStateList.
 */
package epaper.pages;

public final class ToggleSetter implements kotlin.jvm.functions.Function0 {
   public final androidx.compose.runtime.snapshots.SnapshotStateList stateList;
   public final int index;
   public final boolean value;

   public ToggleSetter(androidx.compose.runtime.snapshots.SnapshotStateList stateList, int index, boolean value) {
      this.stateList = stateList;
      this.index = index;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      // value is fixed at construction, so repeated calls keep writing the same result; with value
      // true, each call stores false. An index outside the list throws IndexOutOfBoundsException.
      Boolean toggled = !this.value;
      this.stateList.set(this.index, toggled);
      return kotlin.Unit.INSTANCE;
   }
}
