package com.pelvalor.wallpaperhd;

/**
 * One record entry, comma-separated: network name, ad unit (Unity: gameId#placementId),
 * countdown milliseconds (0 for none), max shows a day, max clicks a day, and the start-after,
 * every and max of Ads.isDue. Fields the text leaves out stay "" or 0, so the empty default
 * entry shows no ad.
 */
public class adjusting {

    public String latvian = "";
    public String truly = "";
    public long resonance, kunsh, killing, deduction, teerth, warp;

    public adjusting(String entry) {
        String[] parts = entry.split(",");
        latvian = parts[0];
        if (parts.length > 1) truly = parts[1];
        if (parts.length > 2) resonance = Long.parseLong(parts[2]);
        if (parts.length > 3) kunsh = Long.parseLong(parts[3]);
        if (parts.length > 4) killing = Long.parseLong(parts[4]);
        if (parts.length > 5) deduction = Long.parseLong(parts[5]);
        if (parts.length > 6) teerth = Long.parseLong(parts[6]);
        if (parts.length > 7) warp = Long.parseLong(parts[7]);
    }
}
