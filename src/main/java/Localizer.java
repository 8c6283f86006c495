/*
 * Static helpers. translate swaps the text "Searching" for its form in the language code held in
 * GameMIDlet.language, and returns other text or unknown codes unchanged. extractStrip copies a
 * pixel strip into a new image, and loadImage reads an image resource, returning null on failure.
 */
import javax.microedition.lcdui.Image;

public class Localizer {

    public static String translate(String value) {
        String newValue = value;

        if (value.equals("Searching")) {
            if (GameMIDlet.language.equals("en")) {
                newValue = "Searching";
            } else if (GameMIDlet.language.equals("ge")) {
                newValue = "Suche läuft";
            } else if (GameMIDlet.language.equals("tu")) {
                newValue = "Arıyor";
            } else if (GameMIDlet.language.equals("vi")) {
                newValue = "Đang tìm";
            } else if (GameMIDlet.language.equals("in")) {
                newValue = "Sedang mencari";
            } else if (GameMIDlet.language.equals("ar")) {
                newValue = "بحث";
            } else if (GameMIDlet.language.equals("sp")) {
                newValue = "Buscando";
            }
        }

        return newValue;
    }

    // the strip is always taken from the top row with a height of 12
    public static Image extractStrip(Image img, int i_stripx, int i_stripy,
            int i_stripw, int i_striph) {

        // The buffer holds i_stripw × 12 ARGB ints, e.g. 96 for a width of 8; i_stripy and
        // i_striph are not read.
        int i_strip[] = new int[i_stripw * 12];
        img.getRGB(i_strip, 0, i_stripw, i_stripx, 0, i_stripw, 12);

        if (((i_stripx + i_stripw) > img.getWidth())
                || (12 > img.getHeight())) {
            System.out.println("Warning: attempting extract using ("
                    + i_stripx + "," + 0 + "," + i_stripw + "," + 12
                    + ") when image is " + "(" + img.getWidth() + ","
                    + img.getHeight() + ")");
        }

        // The true argument keeps the alpha channel of the copied pixels.
        return Image.createRGBImage(i_strip, i_stripw, 12, true);
    }

    public static Image loadImage(String filename) {
        // Loads the specified image from the JAR
        Image image = null;
        try {
            // The name is resolved as a resource path; errors are logged and yield null.
            image = Image.createImage(filename);
        } catch (Exception e) {
            System.out.println("Error 44843:" + e);
        }
        return image;
    }

}
