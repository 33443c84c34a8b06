/*
 * Builds one list of Koin modules by chaining the repository and event modules with nine further
 * module lists in a fixed order.
 */
package app.modules;

import base.BaseModules;
import kotlin.collections.CollectionsKt;
import java.util.ArrayList;
import java.util.Collection;

public abstract class CombinedLists {

    /**
     * Touching this field triggers static initialisation of ItemLists and EntryLists, which build
     * their modules when they load; the chain is then copied into an ArrayList.
     */
    public static final ArrayList allItems = new ArrayList(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus((Collection) RepositoryModule.module.plus(EventModule.module), SingletonModule.modules), ItemLists.items), FactoryModule.modules), EntryLists.entries), AuthModule.modules), ProviderModule.modules), CoreModules.modules), ViewModelModule.modules), BaseModules.module));

}
