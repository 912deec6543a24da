/*
 * Recolours pixels through a lookup table image that is decoded on the first transform call and
 * kept in the table field for later calls. readTable works out the layout from the bitmap's size
 * and sets size, tilesPerRow and tableWidth. transform uses those fields to locate entries. For
 * each channel it scales the value to table coordinates, blends the eight surrounding entries
 * trilinearly and writes the result back into the input array.
 */
package com.examples.imageloaderlibraryfilters.rs;

import android.content.Context;
import android.graphics.Bitmap;

import com.examples.imageloaderlibrary.decoder.ImageDecoderImpl;
import com.examples.imageloaderlibrary.imagesource.ImageSource;
import com.examples.imageloaderlibrary.process.PixelTransformation;
import com.examples.imageloaderlibrary.util.ImageSize;

import java.io.IOException;

/**
 * Maps each colour through a 3D lookup table of N x N x N entries, interpolating between them;
 * alpha stays. The table is an image of N tiles of N x N, in rows of T tiles: within the tile of
 * blue index b (row b / T, column b % T), red goes right and green goes down. Two layouts are read:
 * a square of T * N pixels with N = T * T (512 x 512: N = 64, T = 8), or a strip with T = N
 * (256 x 16: N = 16). It is decoded at its first use.
 */
public class Rs3DLUT extends PixelTransformation {
    private final ImageSource source;
    /**
     * The number of entries per axis (N); it is set only by readTable.
     */
    private int size;
    private int tilesPerRow;
    private int tableWidth;
    /**
     * Null until readTable succeeds; a non-null table is what shows that size, tilesPerRow and
     * tableWidth are set.
     */
    private int[] table;

    public Rs3DLUT(Context context, ImageSource source) {
        this.source = source;
    }

    private void readTable() {
        final Bitmap bitmap;
        try {
            bitmap = new ImageDecoderImpl().decode(source, ImageSize.ORIGINAL, Bitmap.Config.ARGB_8888);
        } catch (IOException e) {
            // Wraps the checked decode failure so transform can throw it. Table stays null, so the
            // next transform call tries the decode again.
            throw new IllegalStateException("Cannot read the lookup table " + source.getKey(), e);
        }
        tableWidth = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Rounding the cube root picks out the square layout: 512 gives side 8 and 8 * 8 * 8 =
        // 512. A 256-wide strip gives about 6.35, which rounds to 6, and 216 does not match.
        final int side = (int) Math.round(Math.cbrt(tableWidth));
        if (tableWidth == height && side * side * side == tableWidth) {
            size = side * side;
            tilesPerRow = side;
        } else {
            // Strip layout: N is the height and all N tiles sit in one row, so 256 x 16 gives N =
            // 16 and tilesPerRow 16.
            size = height;
            tilesPerRow = size;
        }
        // Rejects N below 2, because transform uses N - 2 as the highest base index. Also rejects
        // any width that is not exactly one row of tiles.
        if (size < 2 || tableWidth != tilesPerRow * size) {
            throw new IllegalStateException("Not a lookup table layout: " + tableWidth + "x" + height);
        }
        table = new int[tableWidth * height];
        bitmap.getPixels(table, 0, tableWidth, 0, 0, tableWidth, height);
    }

    @Override
    protected int[] transform(int[] pixels, int width, int height) {
        if (table == null) {
            readTable();
        }
        // Maps 0..255 onto 0..N-1; with N = 64, a channel of 255 becomes 63.
        final float scale = (size - 1) / 255f;
        for (int i = 0; i < pixels.length; i++) {
            final float r = ((pixels[i] >> 16) & 0xFF) * scale;
            final float g = ((pixels[i] >> 8) & 0xFF) * scale;
            final float b = (pixels[i] & 0xFF) * scale;
            // Capping the base at N - 2 keeps base + 1 inside the table. At 63 the base is 62 with
            // fraction 1, which puts all the weight on entry 63.
            final int r0 = Math.min((int) r, size - 2);
            final int g0 = Math.min((int) g, size - 2);
            final int b0 = Math.min((int) b, size - 2);
            int result = pixels[i] & 0xFF000000;
            for (int shift = 0; shift <= 16; shift += 8) {
                float value = 0;
                for (int corner = 0; corner < 8; corner++) {
                    // Bit 0 of corner picks r0 or r0 + 1, bit 1 picks g0 or g0 + 1 and bit 2 picks
                    // b0 or b0 + 1; the eight weights add to 1.
                    final int dr = corner & 1, dg = (corner >> 1) & 1, db = corner >> 2;
                    final float weight = (dr == 1 ? r - r0 : 1 - (r - r0))
                            * (dg == 1 ? g - g0 : 1 - (g - g0))
                            * (db == 1 ? b - b0 : 1 - (b - b0));
                    final int tile = b0 + db;
                    // The blue index gives the tile's row and column, then green moves down and
                    // red moves right inside the tile. With N = 64 and T = 8, blue 10 is tile row
                    // 1, column 2, starting at x 128, y 64.
                    final int entry = table[((tile / tilesPerRow) * size + g0 + dg) * tableWidth
                            + (tile % tilesPerRow) * size + r0 + dr];
                    value += weight * ((entry >> shift) & 0xFF);
                }
                result |= clamp(value) << shift;
            }
            pixels[i] = result;
        }
        return pixels;
    }
}
