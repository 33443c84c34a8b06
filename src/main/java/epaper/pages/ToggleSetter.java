package epaper.pages;

public final class ToggleSetter implements kotlin.jvm.functions.Function0 {
   public final l0.p_2 stateList;
   public final int index;
   public final boolean value;

   public ToggleSetter(l0.p_2 stateList, int index, boolean value) {
      this.stateList = stateList;
      this.index = index;
      this.value = value;
   }

   @Override
   public final Object invoke() {
      // Writes the opposite of the captured value, not of what the list currently holds.
      Boolean toggled = !this.value;
      this.stateList.set(this.index, toggled);
      return kotlin.Unit.INSTANCE;
   }
}
