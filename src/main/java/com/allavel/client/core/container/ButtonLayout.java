/*
 * Computes pixel rectangles for small square buttons on a container screen; every rectangle is an
 * int array of x, y, width and height. titleRow and single start the row at the image's right edge
 * and hand it to fit. fit slides the row left past any rectangle it overlaps, and rejects it if it
 * leaves the screen or crosses its left limit.
 */
package com.allavel.client.core.container;

import java.util.List;

/** Where the container buttons go: small squares inside the image, clear of text and widgets. */
public final class ButtonLayout {
    private static final int SIZE = 10;
    private static final int GAP = 1;
    /** The image's inner margin on the right. */
    private static final int MARGIN = 7;

    private ButtonLayout() {
    }

    /** A row of {@code count} buttons; {@code button(0)} is the leftmost. */
    public static final class Placement {
        private final int x;
        private final int y;
        private final int count;

        Placement(int x, int y, int count) {
            this.x = x;
            this.y = y;
            this.count = count;
        }

        public int[] button(int index) {
            // Buttons step by SIZE + GAP, so button 2 starts 22 px right of the first.
            return new int[] {x + index * (SIZE + GAP), y, SIZE, SIZE};
        }

        public int[] bounds() {
            return new int[] {x, y, width(count), SIZE};
        }
    }

    /** Right-aligned on the title row, left of any widget in the way; null when it would reach the title. */
    public static Placement titleRow(int count, int[] image, int[] titleRect, List<int[]> widgetRects,
                                     int screenW, int screenH) {
        if (count <= 0) return null;
        // Centres the buttons on the title: a title at y 6 with height 9 gives 6 + 4 - 5 = 5.
        int y = titleRect[1] + titleRect[3] / 2 - SIZE / 2;
        // The row must start at least 2 px right of the title's end.
        int minX = Math.max(image[0], titleRect[0] + titleRect[2] + 2);
        return fit(image[0] + image[2] - MARGIN, y, width(count), minX, widgetRects, screenW, screenH, count);
    }

    /** One button at the image's right edge on row {@code y}, moved left past what it would cover. */
    public static Placement single(int[] image, int y, List<int[]> avoid, int screenW, int screenH) {
        return fit(image[0] + image[2] - MARGIN, y, SIZE, image[0], avoid, screenW, screenH, 1);
    }

    public static boolean inside(int[] rect, double x, double y) {
        return x >= rect[0] && x < rect[0] + rect[2] && y >= rect[1] && y < rect[1] + rect[3];
    }

    private static int width(int count) {
        // Three buttons are 3 * 10 + 2 * 1 = 32 px wide.
        return count * SIZE + (count - 1) * GAP;
    }

    private static Placement fit(int right, int y, int w, int minX, List<int[]> avoid, int screenW,
                                 int screenH, int count) {
        // A row that would leave the screen vertically gets no placement.
        if (y < 0 || y + SIZE > screenH) return null;
        int x = right - w;
        for (boolean moved = true; moved; ) {
            moved = false;
            for (int[] r : avoid) {
                // An overlap moves the row so it ends 1 px left of that rectangle. x only
                // decreases, so the loop ends once a full pass finds no overlap.
                if (x < r[0] + r[2] && r[0] < x + w && y < r[1] + r[3] && r[1] < y + SIZE) {
                    x = r[0] - 1 - w;
                    moved = true;
                }
            }
        }
        return x < minX || x < 0 || x + w > screenW ? null : new Placement(x, y, count);
    }
}
