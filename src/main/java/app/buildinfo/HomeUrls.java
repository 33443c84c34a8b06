package app.buildinfo;

import com.google.android.gms.internal.ads.u5_2;

import device.services.DeviceService;

import java.util.Calendar;

import web.WebAddress;

public final class HomeUrls {
    public final WebAddress fallbackUrl;
    public final WebAddress homeUrl;

    /**
     * Both fields come from the same builder call, so they hold equal addresses for the fixed
     * https host; the constructor arguments are not used.
     */
    public HomeUrls(long minFreeSpace, DeviceService deviceServices) {
        this.homeUrl = buildHomeUrl();
        this.fallbackUrl = buildHomeUrl();
    }

    /**
     * Builds a new address object on every call.
     */
    public final WebAddress buildHomeUrl() {
        Calendar calendar = Calendar.getInstance();
        calendar.getTimeInMillis();

        u5_2 builder = new u5_2();
        builder.k("https");
        builder.g("www.sample-gazette.example");
        return builder.d();
    }

    @Override
    public String toString() {
        return homeUrl.url;
    }
}
