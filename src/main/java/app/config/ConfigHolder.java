package app.config;

import app.calendar.ModuleLambda;

public abstract class ConfigHolder {
   public static final dh.a_2 settings;

   static {
      // Build the module, then let the declaration lambda register its definitions
      ModuleLambda declaration = new ModuleLambda(9);
      dh.a_2 module = new dh.a_2(false);
      // The module is filled before it is assigned to settings, so settings only ever refers to
      // the populated module.
      declaration.invoke(module);
      settings = module;
   }
}
