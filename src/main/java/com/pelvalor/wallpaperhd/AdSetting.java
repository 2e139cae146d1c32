package com.pelvalor.wallpaperhd;

/**
 * One record entry, comma-separated: network name, ad unit (Unity: gameId#placementId),
 * countdown milliseconds (0 for none), max shows a day, max clicks a day, and the start-after,
 * every and max of Ads.isDue. Fields the text leaves out stay "" or 0, so the empty default
 * entry shows no ad.
 */
public class AdSetting {

    public String network = "";
    public String adUnit = "";
    public long duration, maxShows, maxClicks, startAfter, interval, maxDraw;

    public AdSetting(String entry) {
        String[] parts = entry.split(",");
        network = parts[0];
        if (parts.length > 1) adUnit = parts[1];
        if (parts.length > 2) duration = Long.parseLong(parts[2]);
        if (parts.length > 3) maxShows = Long.parseLong(parts[3]);
        if (parts.length > 4) maxClicks = Long.parseLong(parts[4]);
        if (parts.length > 5) startAfter = Long.parseLong(parts[5]);
        if (parts.length > 6) interval = Long.parseLong(parts[6]);
        if (parts.length > 7) maxDraw = Long.parseLong(parts[7]);
    }
}
