/*
 * Builds a Koin module list once, at class load, from one definition set followed by the policy
 * module.
 */
package app.modules;

import di.ModuleDefinitions;
import java.util.List;
import org.koin.core.module.Module;
import policy.PolicyModule;

public abstract class EntryLists {

    public static final List<Module> entries;

    static {
        ModuleDefinitions definitions = new ModuleDefinitions(18);
        Module module = new Module(false);
        definitions.invoke(module);
        // The populated module comes first, then PolicyModule.module.
        entries = module.plus(PolicyModule.module);
    }
}
