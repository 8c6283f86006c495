/*
 * Cuts a bitmap font out of the resource image font.png into 50 glyph images and turns a string
 * into the sequence of those images, one per character. The constructor fills a static glyph table
 * that textToImages only reads, so a GlyphFont must be constructed before any text is converted.
 * Every instance shares the same table, and each construction replaces it. Letters map
 * case-insensitively, digits and a few symbols have their own glyphs, and every other character
 * falls back to one shared glyph.
 */
import javax.microedition.lcdui.Image;

final class GlyphFont {

    /**
     * Shared by all instances and by the static method; it stays null until the first constructor
     * call, so textToImages on a non-empty string before then throws NullPointerException.
     */
    private static Image[] glyphs;

    /**
     * Any exception while loading or slicing is caught below, so construction always completes
     * normally. The table may then hold nulls for every index not yet reached when the failure
     * happened.
     */
    GlyphFont() {
        try {

            // Allocated before any image is loaded, so if font.png cannot be read the table still
            // exists but holds 50 nulls. textToImages then returns arrays of nulls instead of
            // throwing.
            glyphs = new Image[50];
            // Each entry reloads font.png and slices it with the same pattern, and the last number
            // stays 12. The first number of each call is mostly the previous call's first plus its
            // third, e.g. 0 + 10 = 10 for entry 1 and 10 + 9 = 19 for entry 2. Editing one width
            // therefore means editing the later offsets by hand.
            glyphs[0] = Localizer.extractStrip(Image.createImage("/font.png"), 0, 0, 10, 12);
            glyphs[1] = Localizer.extractStrip(Image.createImage("/font.png"), 10, 0, 9, 12);
            glyphs[2] = Localizer.extractStrip(Image.createImage("/font.png"), 19, 0, 10, 12);
            glyphs[3] = Localizer.extractStrip(Image.createImage("/font.png"), 29, 0, 10, 12);
            glyphs[4] = Localizer.extractStrip(Image.createImage("/font.png"), 39, 0, 10, 12);
            glyphs[5] = Localizer.extractStrip(Image.createImage("/font.png"), 49, 0, 10, 12);
            glyphs[6] = Localizer.extractStrip(Image.createImage("/font.png"), 59, 0, 10, 12);
            glyphs[7] = Localizer.extractStrip(Image.createImage("/font.png"), 69, 0, 10, 12);
            // Entry 8, used for 'I', is one of the narrow slices at width 5, like entry 26 for
            // '1', entry 40 for '!' and entry 42 for ','. Entries 41 for '.' and 46 for ':' are
            // narrower still at 4.
            glyphs[8] = Localizer.extractStrip(Image.createImage("/font.png"), 78, 0, 5, 12);
            glyphs[9] = Localizer.extractStrip(Image.createImage("/font.png"), 83, 0, 8, 12);
            glyphs[10] = Localizer.extractStrip(Image.createImage("/font.png"), 91, 0, 11, 12);
            glyphs[11] = Localizer.extractStrip(Image.createImage("/font.png"), 102, 0, 10, 12);
            glyphs[12] = Localizer.extractStrip(Image.createImage("/font.png"), 112, 0, 11, 12);
            glyphs[13] = Localizer.extractStrip(Image.createImage("/font.png"), 123, 0, 10, 12);
            glyphs[14] = Localizer.extractStrip(Image.createImage("/font.png"), 133, 0, 10, 12);
            glyphs[15] = Localizer.extractStrip(Image.createImage("/font.png"), 143, 0, 10, 12);
            glyphs[16] = Localizer.extractStrip(Image.createImage("/font.png"), 153, 0, 10, 12);
            glyphs[17] = Localizer.extractStrip(Image.createImage("/font.png"), 163, 0, 10, 12);
            glyphs[18] = Localizer.extractStrip(Image.createImage("/font.png"), 173, 0, 11, 12);
            glyphs[19] = Localizer.extractStrip(Image.createImage("/font.png"), 184, 0, 10, 12);
            glyphs[20] = Localizer.extractStrip(Image.createImage("/font.png"), 194, 0, 10, 12);
            glyphs[21] = Localizer.extractStrip(Image.createImage("/font.png"), 204, 0, 10, 12);
            glyphs[22] = Localizer.extractStrip(Image.createImage("/font.png"), 214, 0, 10, 12);
            glyphs[23] = Localizer.extractStrip(Image.createImage("/font.png"), 224, 0, 10, 12);
            glyphs[24] = Localizer.extractStrip(Image.createImage("/font.png"), 234, 0, 10, 12);
            glyphs[25] = Localizer.extractStrip(Image.createImage("/font.png"), 244, 0, 9, 12);
            glyphs[26] = Localizer.extractStrip(Image.createImage("/font.png"), 253, 0, 5, 12);
            glyphs[27] = Localizer.extractStrip(Image.createImage("/font.png"), 258, 0, 10, 12);
            glyphs[28] = Localizer.extractStrip(Image.createImage("/font.png"), 268, 0, 10, 12);
            glyphs[29] = Localizer.extractStrip(Image.createImage("/font.png"), 278, 0, 10, 12);
            glyphs[30] = Localizer.extractStrip(Image.createImage("/font.png"), 288, 0, 10, 12);
            glyphs[31] = Localizer.extractStrip(Image.createImage("/font.png"), 298, 0, 10, 12);
            glyphs[32] = Localizer.extractStrip(Image.createImage("/font.png"), 308, 0, 10, 12);
            glyphs[33] = Localizer.extractStrip(Image.createImage("/font.png"), 318, 0, 10, 12);
            glyphs[34] = Localizer.extractStrip(Image.createImage("/font.png"), 328, 0, 10, 12);
            glyphs[35] = Localizer.extractStrip(Image.createImage("/font.png"), 338, 0, 10, 12);
            glyphs[36] = Localizer.extractStrip(Image.createImage("/font.png"), 348, 0, 10, 12);
            glyphs[37] = Localizer.extractStrip(Image.createImage("/font.png"), 358, 0, 7, 12);
            glyphs[38] = Localizer.extractStrip(Image.createImage("/font.png"), 365, 0, 9, 12);
            glyphs[39] = Localizer.extractStrip(Image.createImage("/font.png"), 374, 0, 10, 12);
            glyphs[40] = Localizer.extractStrip(Image.createImage("/font.png"), 384, 0, 5, 12);
            glyphs[41] = Localizer.extractStrip(Image.createImage("/font.png"), 389, 0, 4, 12);
            glyphs[42] = Localizer.extractStrip(Image.createImage("/font.png"), 393, 0, 5, 12);
            glyphs[43] = Localizer.extractStrip(Image.createImage("/font.png"), 398, 0, 9, 12);
            glyphs[44] = Localizer.extractStrip(Image.createImage("/font.png"), 407, 0, 9, 12);
            glyphs[45] = Localizer.extractStrip(Image.createImage("/font.png"), 416, 0, 7, 12);
            glyphs[46] = Localizer.extractStrip(Image.createImage("/font.png"), 426, 0, 4, 12);
            // Entries 47 and 48, used for '>' and '<', are 21 wide, and entry 49 for '^' is 15.
            // Slice widths therefore range from 4 to 21, and a fixed per-character advance would
            // not match the images.
            glyphs[47] = Localizer.extractStrip(Image.createImage("/font.png"), 430, 0, 21, 12);
            glyphs[48] = Localizer.extractStrip(Image.createImage("/font.png"), 452, 0, 21, 12);
            glyphs[49] = Localizer.extractStrip(Image.createImage("/font.png"), 474, 0, 15, 12);
        } catch (Exception e) {
            // The failure is only printed to standard output. The constructor still returns
            // normally, leaving every entry after the failing one null.
            System.out.println("Error:asd834" + e);
        }
    }

    /**
     * Returns one image per character of text, so the result length always equals text.length().
     * An empty string gives an empty array without reading the table, and a null text throws
     * NullPointerException. The elements are the table's own Image references, not copies, so
     * repeated characters share one object.
     */
    public static Image[] textToImages(String text) {
        Image[] a = new Image[text.length()];
        for (int i = 0; i < text.length(); i++) {
            // Upper and lower case forms of each letter share a case and map in alphabet order,
            // e.g. 'c' and 'C' both give entry 2.
            switch (text.charAt(i)) {
                case 'A':
                case 'a':
                    a[i] = glyphs[0];
                    break;
                case 'B':
                case 'b':
                    a[i] = glyphs[1];
                    break;
                case 'C':
                case 'c':
                    a[i] = glyphs[2];
                    break;
                case 'D':
                case 'd':
                    a[i] = glyphs[3];
                    break;
                case 'E':
                case 'e':
                    a[i] = glyphs[4];
                    break;
                case 'F':
                case 'f':
                    a[i] = glyphs[5];
                    break;
                case 'G':
                case 'g':
                    a[i] = glyphs[6];
                    break;
                case 'H':
                case 'h':
                    a[i] = glyphs[7];
                    break;
                case 'I':
                case 'i':
                    a[i] = glyphs[8];
                    break;
                case 'J':
                case 'j':
                    a[i] = glyphs[9];
                    break;
                case 'K':
                case 'k':
                    a[i] = glyphs[10];
                    break;
                case 'L':
                case 'l':
                    a[i] = glyphs[11];
                    break;
                case 'M':
                case 'm':
                    a[i] = glyphs[12];
                    break;
                case 'N':
                case 'n':
                    a[i] = glyphs[13];
                    break;
                case 'O':
                case 'o':
                    a[i] = glyphs[14];
                    break;
                case 'P':
                case 'p':
                    a[i] = glyphs[15];
                    break;
                case 'Q':
                case 'q':
                    a[i] = glyphs[16];
                    break;
                case 'R':
                case 'r':
                    a[i] = glyphs[17];
                    break;
                case 'S':
                case 's':
                    a[i] = glyphs[18];
                    break;
                case 'T':
                case 't':
                    a[i] = glyphs[19];
                    break;
                case 'U':
                case 'u':
                    a[i] = glyphs[20];
                    break;
                case 'V':
                case 'v':
                    a[i] = glyphs[21];
                    break;
                case 'W':
                case 'w':
                    a[i] = glyphs[22];
                    break;
                case 'X':
                case 'x':
                    a[i] = glyphs[23];
                    break;
                case 'Y':
                case 'y':
                    a[i] = glyphs[24];
                    break;
                case 'Z':
                case 'z':
                    a[i] = glyphs[25];
                    break;
                // Digits start at entry 26 with '1', so the entry is 25 plus the digit for 1 to 9
                // (e.g. '7' gives 32). '0' comes last at entry 35.
                case '1':
                    a[i] = glyphs[26];
                    break;
                case '2':
                    a[i] = glyphs[27];
                    break;
                case '3':
                    a[i] = glyphs[28];
                    break;
                case '4':
                    a[i] = glyphs[29];
                    break;
                case '5':
                    a[i] = glyphs[30];
                    break;
                case '6':
                    a[i] = glyphs[31];
                    break;
                case '7':
                    a[i] = glyphs[32];
                    break;
                case '8':
                    a[i] = glyphs[33];
                    break;
                case '9':
                    a[i] = glyphs[34];
                    break;
                case '0':
                    a[i] = glyphs[35];
                    break;
                case '+':
                    a[i] = glyphs[36];
                    break;
                case '-':
                    a[i] = glyphs[37];
                    break;
                case '*':
                    a[i] = glyphs[38];
                    break;
                case '/':
                    a[i] = glyphs[39];
                    break;
                case '!':
                    a[i] = glyphs[40];
                    break;
                case '.':
                    a[i] = glyphs[41];
                    break;
                case ',':
                    a[i] = glyphs[42];
                    break;
                case '?':
                    a[i] = glyphs[43];
                    break;
                case '@':
                    a[i] = glyphs[44];
                    break;
                // ':' takes entry 46 and skips 45, which only the default branch uses.
                case ':':
                    a[i] = glyphs[46];
                    break;
                case '>':
                    a[i] = glyphs[47];
                    break;
                case '<':
                    a[i] = glyphs[48];
                    break;
                case '^':
                    a[i] = glyphs[49];
                    break;
                // Every unlisted character, including space and any non-ASCII character, gets
                // entry 45. No character is dropped, so the output stays aligned index by index
                // with the input.
                default:
                    a[i] = glyphs[45];
                    break;

            }
        }
        return a;
    }
}
