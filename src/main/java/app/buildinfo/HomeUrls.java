/*
 * Builds the site's home address when constructed and derives the CMP base string from it. homeUrl
 * and fallbackUrl come from two separate buildHomeUrl calls with the same fixed scheme and host,
 * so they hold equal addresses.
 */
package app.buildinfo;

import okhttp3.HttpUrl;

import device.services.DeviceService;

import java.util.Calendar;


public final class HomeUrls {
    public final HttpUrl fallbackUrl;
    public final HttpUrl homeUrl;
    /** The CMP pages' base address: the home address's /cmp (CmpPurController2 appends the page). */
    public final String cmpBaseUrl;

    public HomeUrls(long minFreeSpace, DeviceService deviceServices) {
        this.homeUrl = buildHomeUrl();
        this.fallbackUrl = buildHomeUrl();
        // An HttpUrl built with only a scheme and host has the path "/". Adding the segment
        // therefore yields the host followed by /cmp.
        this.cmpBaseUrl = homeUrl.newBuilder().addPathSegment("cmp").build().toString();
    }

    public final HttpUrl buildHomeUrl() {
        Calendar calendar = Calendar.getInstance();
        calendar.getTimeInMillis();

        HttpUrl.Builder builder = new HttpUrl.Builder();
        builder.scheme("https");
        builder.host("www.sample-gazette.example");
        return builder.build();
    }

    @Override
    public String toString() {
        return homeUrl.toString();
    }
}
