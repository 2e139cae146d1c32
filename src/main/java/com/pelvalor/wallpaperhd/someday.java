package com.pelvalor.wallpaperhd;

/**
 * Holds a jargon field and a long, with no methods.
 */
public class someday {

    public jargon brisbane;
    public long depressed;

}
