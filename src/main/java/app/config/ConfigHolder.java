package app.config;

import app.calendar.ModuleLambda;
import org.koin.core.module.Module;

public abstract class ConfigHolder {
   public static final Module settings;

   static {
      // Build the module, then let the declaration lambda register its definitions
      ModuleLambda declaration = new ModuleLambda(9);
      Module module = new Module(false);
      // The module is filled before it is assigned to settings, so settings only ever refers to
      // the populated module.
      declaration.invoke(module);
      settings = module;
   }
}
