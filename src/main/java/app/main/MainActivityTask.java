/*
 * Runs one of nine MainActivity actions, picked by kind. Kinds 0 and 1 vibrate and navigate to the
 * "epaper" or "dta" app link. Kind 2 builds the top-level configuration from every MainStatus
 * destination and the drawer, and kinds 3, 4 and 7 wrap the configuration read through
 * appBarConfigLazy. Kinds 5 and 6 read views from the binding, and any other kind asks the update
 * service to complete an update. Kinds 0, 1 and the default return Unit, and the rest return the
 * object they build.
 */
package app.main;

import android.net.Uri;
import android.util.Log;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.play.core.install.InstallException;

import de.dorvonor.oneplatform.features.main.MainActivity;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import app.config.AppConfig;
import app.config.ConfigProvider;
import app.core3.DeepLinks;
import org.koin.core.parameter.ParametersHolder;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.Unit;
import app.menu.MenuNavigationHandler;
import app.nav.NavController;
import app.navui.TopLevelConfiguration;
import app.playlog.PlayLogger;
import app.tasks.TaskSource;
import app.ui5.UiHelpers;
import app.update.UpdateManager;
import app.update.UpdateRunnable;
import app.update.UpdateService;
import app.update.ipc.ServiceConnectionManager;
import app.widgets.NavigationMenuView;
import device.services.VibratorHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class MainActivityTask implements Function0 {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        switch (this.kind) {
            case 0: {
                ((VibratorHelper) ((Lazy) mainActivity.vibratorHelperLazy).getValue()).vibrate();
                AppConfig config = ((ConfigProvider) ((Lazy) mainActivity.appConfigLazy).getValue()).config;
                DeepLinks deepLinks = (DeepLinks) ((Lazy) mainActivity.appDependencyLazy).getValue();
                // Kind 1 calls the same DeepLinks helper and differs only in the path name, "dta".
                Uri uri = DeepLinks.buildAppUri(deepLinks, "epaper");
                mainActivity.getNavController().navigate(uri);
                return unit;
            }
            case 1: {
                ((VibratorHelper) ((Lazy) mainActivity.vibratorHelperLazy).getValue()).vibrate();
                NavController navController = mainActivity.getNavController();
                DeepLinks deepLinks = (DeepLinks) ((Lazy) mainActivity.appDependencyLazy).getValue();
                navController.navigate(DeepLinks.buildAppUri(deepLinks, "dta"));
                return unit;
            }
            case 2: {
                EnumEntries entries = MainStatus.entries;
                // Each MainStatus contributes its destinationId, and toSet drops duplicates, so
                // two statuses that share a destination count once.
                ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
                for (MainStatus mainStatus : (Iterable<MainStatus>) entries) {
                    arrayList.add(Integer.valueOf(mainStatus.destinationId));
                }
                Set destinationIds = CollectionsKt.toSet(arrayList);
                DrawerLayout drawerLayout = mainActivity.getBinding().drawerLayout;
                HashSet hashSet = new HashSet<>();
                hashSet.addAll((Collection) destinationIds);
                // The set is copied into a new HashSet before it is passed on together with the
                // activity's drawer layout.
                return new TopLevelConfiguration(hashSet, drawerLayout, new FalseSupplierAdapter());
            }
            case 3: {
                // Parameters are positional: kind 3 passes only the configuration, while kind 4
                // passes the configuration and then the activity, so the receiving definition must
                // read them in that order.
                Object[] params = {(TopLevelConfiguration) mainActivity.appBarConfigLazy.getValue()};
                return new ParametersHolder(ArraysKt.toMutableList(params), null);
            }
            case 4: {
                Object[] params = {(TopLevelConfiguration) mainActivity.appBarConfigLazy.getValue(), mainActivity};
                return new ParametersHolder(ArraysKt.toMutableList(params), null);
            }
            case 5:
                // The binding's container must hold a NavHostFragment, or the cast throws
                // ClassCastException.
                return ((NavHostFragment) mainActivity.getBinding().navHostFragment.getFragment()).N();
            case 6:
                // The drawer's navigation view comes first and the bottom navigation second.
                return new NavigationMenuView[]{mainActivity.getBinding().navigationView, mainActivity.getBinding().bottomNavigation};
            case 7:
                return new MenuNavigationHandler(mainActivity, (TopLevelConfiguration) mainActivity.appBarConfigLazy.getValue());
            default: {
                UpdateManager updateManager = (UpdateManager) ((Lazy) mainActivity.updateManagerLazy).getValue();
                String packageName = updateManager.context.getPackageName();
                UpdateService service = updateManager.service;
                ServiceConnectionManager connection = service.connection;
                // Without a connection, nothing is posted. The code logs error -9 under tag
                // "PlayCore" when ERROR level (6) is loggable and creates a failed task carrying
                // InstallException(-9).
                if (connection == null) {
                    Object[] errorArgs = {-9};
                    PlayLogger logger = UpdateService.LOGGER;
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", PlayLogger.format(logger.tag, "onError(%d)", errorArgs));
                    }
                    UiHelpers.failedTask(new InstallException(-9));
                } else {
                    Object[] args = {packageName};
                    UpdateService.LOGGER.info("completeUpdate(%s)", args);
                    TaskSource taskSource = new TaskSource();
                    // The two runnables nest and share one TaskSource. The inner one, with last
                    // argument 1, holds the service and package name, and the outer one, with last
                    // argument 2, holds the connection and the inner runnable. Only the outer one
                    // is posted to the connection's handler.
                    UpdateRunnable completeUpdate = new UpdateRunnable(service, taskSource, taskSource, packageName, 1);
                    UpdateRunnable runnable = new UpdateRunnable(connection, taskSource, taskSource, completeUpdate, 2);
                    connection.getHandler().post(runnable);
                }
                return unit;
            }
        }
    }
}
