/*
 * Draws the search screen for SplashCanvas through the Graphics handed to setup. State 121 shows
 * the screen image, a green LED and green status text; state 122 shows a red LED and an image that
 * bobs vertically. Every state then draws a "<" marker at the bottom left. setup must run before
 * loadResources, which reads the canvas size, and loadResources before draw. The images are
 * static, so GameMIDlet.setMain_canvas can release them.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class TiltDetector {
    static SplashCanvas gameCanvas;
    GameMIDlet midlet;
    private Graphics graphics;
    /**
     * Set at the end of loadResources; volatile so that other threads see the update.
     */
    volatile boolean loaded;
    boolean showGreenLed;
    boolean searchDone;
    static Image screenImage;
    static Image redLedImage;
    static Image greenLedImage;

    static Image idiotImage;
    /**
     * loadResources sets 121; draw treats only 121 and 122 specially and draws just the "<" marker
     * for any other value.
     */
    static int state;
    String statusText;
    String dotsText;
    Font font;
    int textX;
    int imageY;
    int animOffset;

    TiltDetector() {
    }

    TiltDetector(GameMIDlet midlet) {
        this.midlet = midlet;
    }

    final boolean setup(SplashCanvas gameCanvas, Graphics graphics) {
        try {
            this.graphics = graphics;

            // gameCanvas is static, so this assignment is shared by every instance.
            this.gameCanvas = gameCanvas;
        } catch (Exception e) {
            return false;
        }



        return true;
    }

    final void loadResources() {
        try {
            this.screenImage = Localizer.loadImage("/screen.png");


            this.redLedImage = Localizer.loadImage("/redLED.png");
            this.greenLedImage = Localizer.loadImage("/greenLED.png");


            this.idiotImage = Localizer.loadImage("/localization/" + GameMIDlet.language + "/idiot.png");

            this.loaded = true;
            this.state = 121;
            this.statusText = "Searching";
            this.dotsText = "...";
            this.showGreenLed = true;
            this.searchDone = false;
            this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
            // Centers the translated status text, without the dots; a 360-wide canvas and 120-px
            // text give textX = 120.
            this.textX = this.gameCanvas.getWidth() / 2 - this.font.stringWidth(Localizer.translate(this.statusText)) / 2;
            this.imageY = this.gameCanvas.getHeight() / 2;
            this.animOffset = 0;


            // Sound 303 receives pause, stop, start and resume in that order.
            gameCanvas.pauseSound(303);
            gameCanvas.stopSound(303);
            gameCanvas.startSound(303);
            gameCanvas.resumeSound(303);

        } catch (Exception oops) {
            System.out.println("error:39n:" + oops);
        }
    }

    final void draw() {
        switch (state) {
            case 121:
                graphics.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);

                if (showGreenLed) {
                    graphics.drawImage(greenLedImage, 31, 54, Graphics.TOP | Graphics.LEFT);
                }

                graphics.setColor(0, 255, 0);
                graphics.setFont(font);
                // The dots are appended after translation, so only statusText goes through
                // Localizer.
                graphics.drawString(Localizer.translate(statusText) + dotsText, textX, gameCanvas.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
                break;
            case 122:
                graphics.drawImage(screenImage, 0, 0, Graphics.TOP | Graphics.LEFT);
                graphics.drawImage(redLedImage, 119, 54, Graphics.TOP | Graphics.LEFT);
                graphics.setColor(255, 0, 0);
                graphics.setFont(font);
                graphics.drawImage(idiotImage, gameCanvas.getWidth() / 2 - idiotImage.getWidth() / 2, imageY, Graphics.TOP | Graphics.LEFT);

                // Starting at h/2, imageY steps 4 px toward h/2 + 5 and back; with h = 640 it goes
                // 320, 324, 328 and then alternates between 324 and 328.
                if (imageY < gameCanvas.getHeight() / 2 + 5) {
                    imageY += 4;
                } else {
                    imageY -= 4;
                }
                break;
        }

        // The "<" marker sits at (2,620), the same spot as the Exit label on ScreenFlow.
        Image[] images = GlyphFont.textToImages("<");
        int xOffset = 0;

        for (int i = 0; i < images.length; i++) {
            graphics.drawImage(images[i], xOffset + 2, 620, 20);
            xOffset += images[i].getWidth();
            xOffset++;
        }

    }
}
