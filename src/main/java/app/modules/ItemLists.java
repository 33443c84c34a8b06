/*
 * Builds a Koin module list once, at class load, from one definition set followed by the shared
 * module.
 */
package app.modules;

import di.ModuleDefinitions;
import java.util.List;
import org.koin.core.module.Module;
import shared.SharedModule;

public abstract class ItemLists {

    public static final List<Module> items;

    static {
        ModuleDefinitions definitions = new ModuleDefinitions(22);
        Module module = new Module(false);
        definitions.invoke(module);
        // The populated module comes first, then SharedModule.module.
        items = module.plus(SharedModule.module);
    }
}
