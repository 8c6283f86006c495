/*
 * Draws the exit screen that quitApp shows: a centered background image with "Download" at the
 * bottom right and "Exit" at the bottom left. When the width is 640, it shows a rotate prompt
 * instead. Key -7 or 1 requests the more-apps page and then calls quitMyApp, while the select keys
 * 5, -5, -6 and -10 call quitApp1. Taps in the bottom corners are turned into those key codes.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ScreenFlow extends Canvas {
    private GameMIDlet midlet;
    private String moreAppsUrl = "http://www.moreapps.example/moreapps.php";
    private Image backgroundImage;

    ScreenFlow(GameMIDlet midlet) {
       if (getWidth() == 640) {
            GameMIDlet.isWideScreen = true;
        } else {
            GameMIDlet.isWideScreen = false;
        }

        this.midlet = midlet;
         try {
            this.backgroundImage = Image.createImage(getClass().getResourceAsStream("/newGame.png"));
        } catch (Exception e) {
        }
       this.setFullScreenMode(true);
    }

    public final void paint(Graphics graphics) {

        if (GameMIDlet.isWideScreen) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, getWidth(), getHeight());

            Image[] images = GlyphFont.textToImages("Please switch");
            int width = ("Please switch".length()) * 10;
            int xOffset = 0;

            for (int i = 0; i < images.length; i++) {
                // Centered by the 10 px-per-character estimate like the menu's prompt, but with no
                // extra left shift.
                graphics.drawImage(images[i], xOffset + (getWidth() / 2 - width / 2), getHeight() / 2 - 20, 20);
                xOffset += images[i].getWidth();
                xOffset++;
            }

            images = GlyphFont.textToImages("to");
            width = ("to".length()) * 10;
            xOffset = 0;

            for (int i = 0; i < images.length; i++) {
                graphics.drawImage(images[i], xOffset + (getWidth() / 2 - width / 2), getHeight() / 2 - 5, 20);
                xOffset += images[i].getWidth();
                xOffset++;
            }

            images = GlyphFont.textToImages("portrait view.");
            width = ("portrait view".length()) * 10;
            xOffset = 0;

            for (int i = 0; i < images.length; i++) {
                graphics.drawImage(images[i], xOffset + (getWidth() / 2 - width / 2), getHeight() / 2 + 10, 20);
                xOffset += images[i].getWidth();
                xOffset++;
            }
        } else {

             graphics.setColor(0, 0, 0);
             graphics.fillRect(0, 0, getWidth(), getHeight());
             
             // The image is centered on the screen: a 300x400 image on a 360x640 screen is drawn
             // at (30,120).
             graphics.drawImage(backgroundImage, getWidth()/2 - backgroundImage.getWidth()/2,
                                                getHeight()/2 - backgroundImage.getHeight()/2,
                                                Graphics.TOP|Graphics.LEFT);

             Image[] images = GlyphFont.textToImages("Download");
             int xOffset = 0;

             for (int i = 0; i < images.length; i++) {
                // "Download" starts at x = 270, inside the right-hand tap zone (x >= 260) that
                // triggers the same action.
                graphics.drawImage(images[i], xOffset + 270, 620, 20);
                xOffset += images[i].getWidth();
                xOffset++;
            }

             images = GlyphFont.textToImages("Exit");
             xOffset = 0;

             for (int i = 0; i < images.length; i++) {
                graphics.drawImage(images[i], xOffset + 2, 620, 20);
                xOffset += images[i].getWidth();
                xOffset++;
            }
        }
    }
    
    protected final void keyPressed(int keyCode) {
         this.getGameAction(keyCode);

        // quitMyApp follows whatever platformRequest returns; a failure is only printed.
        if (keyCode == -7 || keyCode == KEY_NUM1) {

            try {
                midlet.platformRequest(moreAppsUrl);
                midlet.quitMyApp();
            } catch (Exception e) {
            System.out.println("error:PlatformRequest:" + e);
        }
         }

        if (keyCode == Canvas.KEY_NUM5 
                || keyCode == -5
                || keyCode == -6 
                || keyCode == -10) {
            GameMIDlet.quitApp1();
       }
    }
    
    protected final void keyRepeated(int keyCode) {
            keyPressed(keyCode);
    }
    
     protected final void sizeChanged(int w, int h) {
        if (w == 640) {
            GameMIDlet.isWideScreen = true;
            hideNotify();
        } else {
            GameMIDlet.isWideScreen = false;
            showNotify();

        }
        this.repaint();
    }

    /**
     * Only the bottom strip (y >= 600) reacts: x <= 100 acts as select and calls quitApp1, x >=
     * 260 acts as -7, and taps in between are ignored.
     */
    public final void pointerPressed(int x, int y) {
         if (x <= 100 && y >= 600) {
            keyPressed(KEY_NUM5);
         } else if (x >= 260 && y >= 600) {
            keyPressed(-7);
        }
    }
    
}
