/*
 * Abstracts GUI drawing so modules and menus draw without game classes; coordinates are GUI pixels
 * and colours are ARGB ints.
 */
package com.allavel.client.platform;

/** Drawing in GUI pixels; fill corners are x1,y1 inclusive and x2,y2 exclusive. */
public interface Canvas {

    /** Starts a new layer drawn above everything before it. */
    void nextLayer();

    void fill(int x1, int y1, int x2, int y2, int argb);

    int width();

    int height();

    void text(String s, int x, int y, int argb, boolean shadow);
}
