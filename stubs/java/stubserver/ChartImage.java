/*
 * Part of the stand-in for the app's servers, written for this project so the app can run
 * without the real ones. It is not an astrology engine.
 *
 * ChartImage: draws a small North-Indian chart as a PNG with the JDK alone (BufferedImage and
 * ImageIO, headless). Text is drawn with a built-in 5x7 pixel font, so no system font is needed.
 */
package stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class ChartImage {

    private static final int SIZE = 360;
    private static final int SCALE = 2;
    private static final int ADVANCE = 6 * SCALE;
    private static final int LINE = 9 * SCALE;

    /** Where the sign number sits in each house (1..12), as fractions of the square. */
    private static final double[][] NUMBER_AT = {
            {0.50, 0.42}, {0.25, 0.19}, {0.19, 0.25}, {0.42, 0.50}, {0.19, 0.75}, {0.25, 0.81},
            {0.50, 0.58}, {0.75, 0.81}, {0.81, 0.75}, {0.58, 0.50}, {0.81, 0.25}, {0.75, 0.19}};
    /** Centre of each house's block of planet names. */
    private static final double[][] PLANETS_AT = {
            {0.50, 0.22}, {0.25, 0.08}, {0.08, 0.25}, {0.22, 0.50}, {0.08, 0.75}, {0.25, 0.92},
            {0.50, 0.78}, {0.75, 0.92}, {0.92, 0.75}, {0.78, 0.50}, {0.92, 0.25}, {0.75, 0.08}};
    /** Names per line in each house: narrow side triangles take one. */
    private static final int[] PER_LINE = {3, 3, 1, 3, 1, 3, 3, 3, 1, 3, 1, 3};

    private ChartImage() {
    }

    /**
     * A chart whose first house holds sign firstSign (0..11); signs[i] is the sign of item i and
     * names[i] its two-letter name.
     */
    static byte[] png(int firstSign, int[] signs, String[] names) {
        BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        try {
            g.setColor(new Color(0xFFF8E7));
            g.fillRect(0, 0, SIZE, SIZE);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(new Color(0xB0412E));
            g.setStroke(new BasicStroke(2f));
            int m = SIZE - 1;
            g.drawRect(1, 1, m - 2, m - 2);
            g.drawLine(0, 0, m, m);
            g.drawLine(m, 0, 0, m);
            g.drawLine(m / 2, 0, 0, m / 2);
            g.drawLine(0, m / 2, m / 2, m);
            g.drawLine(m / 2, m, m, m / 2);
            g.drawLine(m, m / 2, m / 2, 0);
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

            Map<Integer, List<String>> byHouse = new HashMap<>();
            for (int i = 0; i < signs.length; i++) {
                int house = (signs[i] - firstSign + 12) % 12;
                byHouse.computeIfAbsent(house, k -> new ArrayList<>()).add(names[i]);
            }
            for (int h = 0; h < 12; h++) {
                String number = String.valueOf((firstSign + h) % 12 + 1);
                g.setColor(new Color(0x777777));
                text(g, number, (int) (NUMBER_AT[h][0] * SIZE), (int) (NUMBER_AT[h][1] * SIZE));
                List<String> here = byHouse.get(h);
                if (here == null) {
                    continue;
                }
                List<String> lines = new ArrayList<>();
                for (int i = 0; i < here.size(); i += PER_LINE[h]) {
                    lines.add(String.join(" ", here.subList(i, Math.min(here.size(), i + PER_LINE[h]))));
                }
                int cx = (int) (PLANETS_AT[h][0] * SIZE);
                int cy = (int) (PLANETS_AT[h][1] * SIZE) - (lines.size() - 1) * LINE / 2;
                g.setColor(new Color(0x1A237E));
                for (int i = 0; i < lines.size(); i++) {
                    text(g, lines.get(i), cx, cy + i * LINE);
                }
            }
        } finally {
            g.dispose();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Draws s centred on (cx, cy) with the pixel font. */
    private static void text(Graphics2D g, String s, int cx, int cy) {
        int width = s.length() * ADVANCE - SCALE;
        int x = cx - width / 2;
        int y = cy - 7 * SCALE / 2;
        for (int i = 0; i < s.length(); i++) {
            String[] rows = GLYPHS.get(s.charAt(i));
            if (rows != null) {
                for (int r = 0; r < 7; r++) {
                    for (int c = 0; c < 5; c++) {
                        if (rows[r].charAt(c) == '1') {
                            g.fillRect(x + c * SCALE, y + r * SCALE, SCALE, SCALE);
                        }
                    }
                }
            }
            x += ADVANCE;
        }
    }

    private static final Map<Character, String[]> GLYPHS = new HashMap<>();

    private static void glyph(char c, String... rows) {
        GLYPHS.put(c, rows);
    }

    static {
        glyph('0', "01110", "10001", "10011", "10101", "11001", "10001", "01110");
        glyph('1', "00100", "01100", "00100", "00100", "00100", "00100", "01110");
        glyph('2', "01110", "10001", "00001", "00010", "00100", "01000", "11111");
        glyph('3', "11110", "00001", "00001", "01110", "00001", "00001", "11110");
        glyph('4', "00010", "00110", "01010", "10010", "11111", "00010", "00010");
        glyph('5', "11111", "10000", "11110", "00001", "00001", "10001", "01110");
        glyph('6', "00110", "01000", "10000", "11110", "10001", "10001", "01110");
        glyph('7', "11111", "00001", "00010", "00100", "01000", "01000", "01000");
        glyph('8', "01110", "10001", "10001", "01110", "10001", "10001", "01110");
        glyph('9', "01110", "10001", "10001", "01111", "00001", "00010", "01100");
        glyph('A', "01110", "10001", "10001", "11111", "10001", "10001", "10001");
        glyph('J', "00111", "00010", "00010", "00010", "00010", "10010", "01100");
        glyph('K', "10001", "10010", "10100", "11000", "10100", "10010", "10001");
        glyph('M', "10001", "11011", "10101", "10101", "10001", "10001", "10001");
        glyph('R', "11110", "10001", "10001", "11110", "10100", "10010", "10001");
        glyph('S', "01111", "10000", "10000", "01110", "00001", "00001", "11110");
        glyph('V', "10001", "10001", "10001", "10001", "10001", "01010", "00100");
        glyph('a', "00000", "00000", "01110", "00001", "01111", "10001", "01111");
        glyph('e', "00000", "00000", "01110", "10001", "11111", "10000", "01110");
        glyph('o', "00000", "00000", "01110", "10001", "10001", "10001", "01110");
        glyph('s', "00000", "00000", "01111", "10000", "01110", "00001", "11110");
        glyph('u', "00000", "00000", "10001", "10001", "10001", "10011", "01101");
    }
}
