/*
 * Scores how strong the colour changes are between horizontally adjacent pixels in a packed RGB
 * image, sampling every fourth row. Each pair adds its largest per-channel difference to a 256-bin
 * histogram kept in a field, so one instance must not score two images at once.
 */
package net.wellenix.components.android.dvs.capture;

import java.util.Arrays;

public final class HistogramScorer {
    public final int[] histogram = new int[256];

    public final Either<EmptyResult, Float> score(byte[] rgb, int width, int height) {
        Arrays.fill(histogram, 0);
        int count = 0;
        for (int y = 0; y < height; y += 4) {
            int rowIndex = y * width * 3;
            // The loop stops at width-1 so x+1 stays inside the row. An image one pixel wide or
            // with zero height gives count 0 and a score of 0.
            for (int x = 0; x < width - 1; x ++) {
                int r1 = rgb[rowIndex + x * 3] & 0xFF;
                int r2 = rgb[rowIndex + (x + 1) * 3] & 0xFF;
                int g1 = rgb[rowIndex + x * 3 + 1] & 0xFF;
                int g2 = rgb[rowIndex + (x + 1) * 3 + 1] & 0xFF;
                int b1 = rgb[rowIndex + x * 3 + 2] & 0xFF;
                int b2 = rgb[rowIndex + (x + 1) * 3 + 2] & 0xFF;

                int dr = Math.abs(r1 - r2) & 0xFF;
                int dg = Math.abs(g1 - g2) & 0xFF;
                int db = Math.abs(b1 - b2) & 0xFF;

                // d lies between 0 and 255, so it is always a valid histogram index.
                int d = Math.max(Math.max(dr, dg), db);
                histogram[d] += 1;

                count += 1;
            }
        }

        float result = 0f;
        if (count > 0) {
            long total = 0;
            for (int i = 0; i < histogram.length; i++)
                total += i * (long)histogram[i];
            float avg = (float)total / count;

            float variance = 0f;
            for (int i = 0; i < histogram.length; i++)
                variance += histogram[i] * (i - avg) * (i - avg);
            float dispersion = (float) Math.sqrt(variance / count);

            int k = 1;
            // The result is the mean of the differences at or above avg minus 0.2 standard
            // deviations. k starts at 1, so the denominator is one more than that count. Example:
            // 100 pairs all differing by 10 give avg 10, deviation 0, edge 10, and a result of
            // 1000/101, about 9.9.
            int edge = Math.max((int)(avg - dispersion * 0.2f), 0);
            total = 0;
            for (int i = edge; i < histogram.length; i++) {
                int v = histogram[i];
                total += i * (long)v;
                k += v;
            }

            result = (float)total / k;
        }

        // Always returns the right side; this method never produces EmptyResult.
        return Either.right(result);
    }

}
