/*
 * Shows a language-selection image and stores the chosen two-letter code in GameMIDlet.language,
 * then continues with midlet.Go(). A touch sets selectedIndex from the row it hits and then runs
 * the same confirm path as a key, which maps the index to a code. On a wide screen the canvas
 * draws a rotate prompt instead of the image.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class LanguageCanvas extends Canvas {

    private int selectedIndex;
    private GameMIDlet midlet;

    Image langImage;

    LanguageCanvas(GameMIDlet midlet) {
        // Initial orientation: a width of 640 counts as wide screen, matching sizeChanged.
        if (this.getWidth() == 640) {
            GameMIDlet.isWideScreen = true;
        } else {
            GameMIDlet.isWideScreen = false;
        }
        selectedIndex = 0;
        this.midlet = midlet;

        // A missing or unreadable image is ignored and leaves langImage null.
        try {
            langImage = Image.createImage(this.getClass().getResourceAsStream("/lang_select.png"));
        } catch (Exception e) {
        }
        this.setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        if (GameMIDlet.isWideScreen) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            Image[] digits;
            int xx;

            String textStr = "Please switch";
            int textLength = textStr.length() * 10;
            digits = GlyphFont.textToImages(textStr);
            xx = 0;
            for (int i = 0; i < digits.length; i++) {
                g.drawImage(digits[i], this.getWidth() / 2 - textLength / 2 + xx, this.getHeight() / 2 - 20, 20);
                xx += digits[i].getWidth();
                xx += 1;
            }

            textStr = "to";
            textLength = textStr.length() * 10;
            digits = GlyphFont.textToImages(textStr);
            xx = 0;
            for (int i = 0; i < digits.length; i++) {
                g.drawImage(digits[i], this.getWidth() / 2 - textLength / 2 + xx, this.getHeight() / 2 - 5, 20);
                xx += digits[i].getWidth();
                xx += 1;
            }

            textStr = "portrait view";
            textLength = textStr.length() * 10;
            digits = GlyphFont.textToImages("portrait view.");
            xx = 0;
            for (int i = 0; i < digits.length; i++) {
                g.drawImage(digits[i], this.getWidth() / 2 - textLength / 2 + xx, this.getHeight() / 2 + 10, 20);
                xx += digits[i].getWidth();
                xx += 1;
            }

        } else {
            g.drawImage(langImage, 0, 0, 0);
        }

    }

    protected final void keyPressed(int keyCode) {
        this.getGameAction(keyCode);
        // Only pointerPressed changes selectedIndex, so a confirm key on its own uses the current
        // index, which starts at 0 ("en").
        if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6 || keyCode == -10) {
            String gameLang;
            // Indexes 0 to 6 map to the codes Localizer checks. Any other index falls back to
            // "en", including the 7 set by the lowest touch band.
            switch (selectedIndex) {
                case 0:
                    gameLang = "en";
                    break;
                case 1:
                    gameLang = "ge";
                    break;
                case 2:
                    gameLang = "tu";
                    break;
                case 3:
                    gameLang = "vi";
                    break;
                case 4:
                    gameLang = "in";
                    break;
                case 5:
                    gameLang = "ar";
                    break;
                case 6:
                    gameLang = "sp";
                    break;
                default:
                    gameLang = "en";
            }
            GameMIDlet.language = gameLang;
            midlet.Go();
        }

    }

    /**
     * Repeats are handled as fresh presses.
     */
    protected final void keyRepeated(int keyCode) {
        keyPressed(keyCode);
    }

    /**
     * Here a width of 640 marks wide screen.
     */
    protected final void sizeChanged(int w, int h) {
        if (w == 640) {
            GameMIDlet.isWideScreen = true;
            hideNotify();
        } else {
            GameMIDlet.isWideScreen = false;
            showNotify();
        }
        repaint();
    }

    /**
     * Each vertical band selects one row and confirms at once; x is ignored. y = 144 lies in two
     * bands and goes to index 1 because that test comes first. Gaps such as y 81 to 87 do nothing.
     */
    public final void pointerPressed(int x, int y) {
        if (y >= 20 && y <= 80) {
            selectedIndex = 0;
            keyPressed(KEY_NUM5);

        } else if (y >= 88 && y <= 144) {
            selectedIndex = 1;
            keyPressed(KEY_NUM5);

        } else if (y >= 144 && y <= 210) {
            selectedIndex = 2;
            keyPressed(KEY_NUM5);

        } else if (y >= 220 && y <= 276) {
            selectedIndex = 3;
            keyPressed(KEY_NUM5);

        } else if (y >= 286 && y <= 340) {
            selectedIndex = 4;
            keyPressed(KEY_NUM5);

        } else if (y >= 352 && y <= 410) {
            selectedIndex = 5;
            keyPressed(KEY_NUM5);

        } else if (y >= 420 && y <= 476) {
            selectedIndex = 6;
            keyPressed(KEY_NUM5);

        } else if (y >= 488 && y <= 542) {
            selectedIndex = 7;
            keyPressed(KEY_NUM5);
        }
    }

}
