/*
 * Shows the main menu with five items: 1 start, 2 more apps, 3 help, 4 about and 5 exit. Items are
 * chosen by keys or by touch zones, and help and about pages open over the menu and close through
 * a back control. The menu and help images are picked by GameMIDlet.language. When the width is
 * 640 it shows only a prompt to rotate the device and ignores keys. Start sets a loading flag,
 * forces a repaint and calls next("start"), while exit calls quitApp. The image fields are
 * package-visible so that GameMIDlet.next can null them.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class MenuCanvas extends Canvas {
    Image menuImage;
    Image aboutImage;
    private Image helpImage;
    Image backButtonImage;
    Image unusedImage;
    Image unusedImage2;
    Image unusedImage3;

    private boolean hasError;
    private boolean isLoading = false;

    private boolean showingAbout;
    private boolean showingHelp;

    private int selectedItem;
    private GameMIDlet midlet;

    public MenuCanvas(GameMIDlet midlet) {

        // Only a width of exactly 640 counts as the landscape layout; the shared flag is read by
        // paint and keyPressed.
        if (getWidth() == 640) {
            GameMIDlet.isWideScreen = true;
        } else {
            GameMIDlet.isWideScreen = false;
        }

        selectedItem = 1;
        hasError = false;

        this.midlet = midlet;
        try {
            this.menuImage = Image.createImage(getClass().getResourceAsStream("/menu_" + GameMIDlet.language + ".png"));
            this.aboutImage = Image.createImage(getClass().getResourceAsStream("/aboutScreen.png"));
            this.helpImage = Image.createImage(getClass().getResourceAsStream("/help_" + GameMIDlet.language + ".png"));
                 this.backButtonImage = Image.createImage(getClass().getResourceAsStream("/back_button.png"));


        } catch (Exception e3) {
            e3.printStackTrace();
            // A failure loading any of the four images ends the app through ErrorQuit.
            midlet.ErrorQuit("Error3903:" + e3);
        }

        this.setFullScreenMode(true);
    }

    public final void paint(Graphics graphics) {

        if (GameMIDlet.isWideScreen) {
            graphics.setColor(0, 0, 0);
            graphics.fillRect(0, 0, getWidth(), getHeight());

            // Centering assumes 10 px per character, while the glyphs actually advance by their
            // own width plus 1, and the -20 shifts the line further left; "Please switch" gives
            // width 130, so on a 640-wide screen it starts at x = 320 - 65 - 20 = 235. Anchor 20
            // is Graphics.TOP | Graphics.LEFT.
            Image[] images = GlyphFont.textToImages("Please switch");
            int width = ("Please switch".length()) * 10;
            int xOffset = 0;

            for (int i = 0; i < images.length; i++) {
                graphics.drawImage(images[i], xOffset + (getWidth() / 2 - width / 2) - 20, getHeight() / 2 - 30, 20);
                xOffset += images[i].getWidth();
                xOffset++;
            }

            images = GlyphFont.textToImages("to");
            width = ("to".length()) * 10;
            xOffset = 0;

            for (int i = 0; i < images.length; i++) {
                graphics.drawImage(images[i], xOffset + (getWidth() / 2 - width / 2) - 20, getHeight() / 2 - 5, 20);
                xOffset += images[i].getWidth();
                xOffset++;
            }

            images = GlyphFont.textToImages("portrait view.");
            width = ("portrait view".length()) * 10;
            xOffset = 0;

            for (int i = 0; i < images.length; i++) {
                graphics.drawImage(images[i], xOffset + (getWidth() / 2 - width / 2) - 20, getHeight() / 2 + 20, 20);
                xOffset += images[i].getWidth();
                xOffset++;
            }
        } else {
            // The menu is always drawn first; a help or about page is painted over it at 0,0, with
            // the back button at (5,570).
            graphics.drawImage(menuImage, 0, 0, Graphics.TOP | Graphics.LEFT);
            if (showingAbout) {
                graphics.drawImage(aboutImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(backButtonImage, 5, 570, Graphics.TOP | Graphics.LEFT);
            } else if (showingHelp) {
                graphics.drawImage(helpImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(backButtonImage, 5, 570, Graphics.TOP | Graphics.LEFT);
            }

            if (isLoading) {
                Image[] images = GlyphFont.textToImages("Please wait...");
                int xOffset = 0;

                for (int i = 0; i < images.length; i++) {
                    graphics.drawImage(images[i], xOffset + 100, 600, 0);
                    xOffset += images[i].getWidth();
                    xOffset++;
                }
            }

            // The ad is centered on x = 180 at the top edge, and pointerPressed uses the same
            // rectangle for hit testing.
            if (GameMIDlet.adImage != null && !GameMIDlet.adFlag.equals("noAd")) {
                graphics.drawImage(GameMIDlet.adImage, 180 - GameMIDlet.adImage.getWidth() / 2, 0, Graphics.TOP | Graphics.LEFT);
            }
        }


    }

    protected final void keyPressed(int k) {

        // While loading, all key input is ignored, so start cannot be triggered twice.
        if (isLoading) {
            return;
        }

        if (GameMIDlet.isWideScreen) {
            return;
        }

        int keyAction = this.getGameAction(k);



        // Selection wraps around: UP on item 1 goes to 5, and DOWN on item 5 goes to 1.
        if (keyAction == Canvas.UP) {
         if (selectedItem == 1)
                selectedItem=5;
             else
                selectedItem--;
         } else if (keyAction == Canvas.DOWN) {
            if (selectedItem == 5) {
                selectedItem =1;
            } else {
                selectedItem++;
            }
        } else if (k == Canvas.KEY_NUM5 || k == -5 || k == -6 || k == -10) {

            if ((showingAbout)) {
                showingAbout = false;

            } else if (showingHelp) {

                showingHelp = false;
            } else if (selectedItem == 5) {
                midlet.quitApp();
            } else if (selectedItem == 1) {
                // repaint plus serviceRepaints makes "Please wait..." appear before next() blocks
                // while the game loads.
                isLoading = true;
                repaint();
                serviceRepaints();

                GameMIDlet.gameMode = 1;
                midlet.next("start");
            } else if (selectedItem == 2) {
                try {
                    // The app exits only when platformRequest returns true, meaning the platform
                    // wants the MIDlet to close before it handles the request.
                    if (midlet.platformRequest("http://www.moreapps.example/moreapps.php")) {
                        midlet.quitMyApp();
                    }
                } catch (Exception e) {
                }
            } else if (selectedItem == 3) {
                showingHelp = true;

            } else if (selectedItem == 4) {
                showingAbout = true;
            }


        } else if (k == -7 || k == -5) {
            // Key -7 opens the social page only from the bare menu; while help or about is open it
            // does nothing.
            if (showingHelp || showingAbout) {
               
            } else {
                openFacebook();
            }

        }

        repaint();


    }

    public final void hideNotify() {
    }

    public final void showNotify() {
    }

    protected final void keyRepeated(int keyCode) {
        // Holding a key repeats its action, so held UP or DOWN keeps moving the selection.
        keyPressed(keyCode);
    }

    /**
     * The layout flag is recomputed whenever the canvas size changes, so rotating the device
     * switches between the menu and the rotate prompt.
     */
    protected final void sizeChanged(int w, int h) {
        if (w == 640) {
            GameMIDlet.isWideScreen = true;
            this.hideNotify();
        } else {
            GameMIDlet.isWideScreen = false;
            this.showNotify();

        }
        this.repaint();
    }

    public final void pointerPressed(int x, int y) {

        // The ad tap is checked before the loading guard, so it still works while loading. For
        // example, a 120-px-wide ad accepts x from 120 to 240 and y up to its height.
        if (GameMIDlet.adImage != null && !GameMIDlet.adFlag.equals("noAd")) {
            if (x >= 180 - GameMIDlet.adImage.getWidth() / 2 && x <= 180 - GameMIDlet.adImage.getWidth() / 2 + GameMIDlet.adImage.getWidth() && y <= GameMIDlet.adImage.getHeight()) {
                try {
                    if (midlet.platformRequest(GameMIDlet.adFlag)) {
                        midlet.quitMyApp();
                    }
                } catch (Exception e) {
                }
            }
        }

        if (isLoading) {
            return;
        }

        // Zones are checked in order, so overlaps go to the earlier one: a tap at (300,600) fits
        // both exit and the bottom-right zone and calls quitApp.
        if (!showingAbout && !showingHelp) {

            if (x >= 100 && y >= 550 && y <= 610) {
                midlet.quitApp();
            } else if (x >= 10 && y >= 470 && y <= 520) {
                showingAbout = true;
            } else if (x >= 10 && y >= 380 && y <= 450) {
                showingHelp = true;
            } else if (x >= 10 && y >= 220 && y <= 290) { //start
                selectedItem = 1;
                // Touch reuses the key select path, so the loading flag and repaint behave as they
                // do for keys.
                keyPressed(KEY_NUM5);
            } else if (x >= 10 && y >= 310 && y <= 370) { //more apps
                selectedItem = 2;
                keyPressed(KEY_NUM5);
            } else if (x >= 280 && y >= 570) {
                openFacebook();
            }

        } else if (x > 100 || y < 540) {
            // a tap off the back button leaves the page open
        } else if ((showingAbout)) {
            showingAbout = false;

        } else if (showingHelp) {
            showingHelp = false;
        }




        repaint();
    }

    /**
     * Calls quitMyApp whatever platformRequest returns, unlike the other platformRequest calls in
     * this class.
     */
    private void openFacebook() {
        try {
            midlet.platformRequest("http://www.facebook.com/examplestudio");
            midlet.quitMyApp();
        } catch (Exception e) {
            System.out.println("error:PlatformRequest:" + e);
        }
    }
}
