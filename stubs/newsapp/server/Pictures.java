// Stand-in for the app's news API server (api.newsapp.example and the other placeholder hosts the
// app names, such as api.portal.example): the pictures it draws.
package newsapp.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

/** PNG pictures drawn with java.awt in headless mode. */
final class Pictures {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** Segments a to g of each digit, as on a seven-segment display. */
    private static final String[] DIGITS = {
        "abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"
    };

    private Pictures() {
    }

    /** A plain picture: one solid disc on a light ground, its colour derived from the name. */
    static byte[] solid(String name) {
        BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xEEEEEE));
        g.fillRect(0, 0, 480, 270);
        g.setColor(Color.getHSBColor((name.hashCode() & 0xFFFF) / 65536f, 0.6f, 0.8f));
        g.fillOval(135, 30, 210, 210);
        g.dispose();
        return png(image);
    }

    /** The captcha text drawn as seven-segment digits over a few noise lines. */
    static byte[] captcha(String text) {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF4F4F4));
        g.fillRect(0, 0, 120, 40);
        Random random = new Random(text.hashCode());
        g.setColor(new Color(0xBBBBBB));
        for (int i = 0; i < 4; i++) {
            g.drawLine(random.nextInt(120), random.nextInt(40),
                    random.nextInt(120), random.nextInt(40));
        }
        g.setColor(new Color(0x333366));
        for (int i = 0; i < text.length(); i++) {
            int x = 14 + i * 26;
            int y = 6;
            int w = 16;
            int h = 28;
            int t = 3;
            String segments = DIGITS[text.charAt(i) - '0'];
            for (char s : segments.toCharArray()) {
                switch (s) {
                    case 'a': g.fillRect(x, y, w, t); break;
                    case 'b': g.fillRect(x + w - t, y, t, h / 2); break;
                    case 'c': g.fillRect(x + w - t, y + h / 2, t, h / 2); break;
                    case 'd': g.fillRect(x, y + h - t, w, t); break;
                    case 'e': g.fillRect(x, y + h / 2, t, h / 2); break;
                    case 'f': g.fillRect(x, y, t, h / 2); break;
                    default: g.fillRect(x, y + h / 2 - t / 2, w, t); break;
                }
            }
        }
        g.dispose();
        return png(image);
    }

    private static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
