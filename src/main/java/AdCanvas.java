/*
 * Fetches an HTML ad over HTTP, extracts the first link target and image source from the reply,
 * downloads that image, and stores both in static fields on GameMIDlet. keyPressed starts a worker
 * thread whose run calls requestAd and, on success, hands control back with
 * GameMIDlet.midlet.Go(). The error, loading and fetching flags are shared between that thread and
 * the UI thread, and they decide what paint draws and which keys act. requestAdOnce makes the same
 * request synchronously without touching those flags.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class AdCanvas extends Canvas implements Runnable {
    private boolean fetching;
    /**
     * Set when requestAd throws; paint then shows the error images, and only while it is set do
     * the keys and taps retry or quit.
     */
    private boolean error;
    /**
     * While set and error is clear, paint shows the frame image over the background.
     */
    private boolean loading;

    AdCanvas() {
    }

    Image background;
    Image headerImage;
    Image adBanner;
    Image closeButton;
    Image skipButton;
    Image frameImage;

    public final void paint(Graphics g) {
        // On a wide screen the ad layout is replaced by three lines of glyph images asking the
        // user to rotate.
        if (GameMIDlet.isWideScreen) {
            g.setColor(0, 0, 0);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());

            Image[] digits;
            int xx;

            String textStr = "Please switch";
            // Centering assumes 10 pixels per character: "Please switch" gives 130, so drawing
            // starts 65 + 20 pixels left of center and advances by each glyph's width plus 1.
            int textLength = textStr.length() * 10;
            digits = GlyphFont.textToImages(textStr);
            xx = 0;
            for (int i = 0; i < digits.length; i++) {
                g.drawImage(digits[i], this.getWidth() / 2 - textLength / 2 - 20 + xx, this.getHeight() / 2 - 30, 20);
                xx += digits[i].getWidth();
                xx += 1;
            }

            textStr = "to";
            textLength = textStr.length() * 10;
            digits = GlyphFont.textToImages(textStr);
            xx = 0;
            for (int i = 0; i < digits.length; i++) {
                g.drawImage(digits[i], this.getWidth() / 2 - textLength / 2 - 20 + xx, this.getHeight() / 2 - 5, 20);
                xx += digits[i].getWidth();
                xx += 1;
            }

            textStr = "portrait view";
            textLength = textStr.length() * 10;
            digits = GlyphFont.textToImages("portrait view.");
            xx = 0;
            for (int i = 0; i < digits.length; i++) {
                g.drawImage(digits[i], this.getWidth() / 2 - textLength / 2 - 20 + xx, this.getHeight() / 2 + 20, 20);
                xx += digits[i].getWidth();
                xx += 1;
            }

        } else {
            // Portrait layout: when both flags are set, the error images are drawn instead of the
            // loading frame.
            g.drawImage(background, 0, 0, 0);

            if (error) {
                g.drawImage(headerImage, 10, 70, 0);
                g.drawImage(skipButton, 0, 290, 0);
                g.drawImage(closeButton, 215, 295, 0);
            } else if (loading) {
                g.drawImage(frameImage, 70, 55, 0);
            }

        }
    }

    protected final void keyPressed(int keyCode) {
        // A confirm key during an error clears the error and sets loading. It pushes the frame to
        // the screen with serviceRepaints, then retries on a new thread so the network call does
        // not block key handling.
        if (keyCode == KEY_NUM5 || keyCode == -5 || keyCode == -6 || keyCode == -10) {
            if (error) {
                error = false;
                fetching = false;
                loading = true;
                repaint();
                serviceRepaints();
                Thread th = new Thread(this);
                th.start();
                repaint();
            }

        } else if (keyCode == -7 || keyCode == KEY_NUM1) {
            if (error) {
                //Exit
                GameMIDlet.midlet.quitMyApp();
            }
        }

    }

    /**
     * Runs one ad request on the calling thread. A non-OK status only logs and leaves the flags as
     * they were. Any exception, including a parse or image failure, sets error and clears the
     * other flags. The return value is always false, so run checks error instead.
     */
    private boolean requestAd() {
        HttpConnection c = null;
        InputStream is = null;
        String url = "http://m2m1.inner-active.com/simpleM2M/clientRequestHtmlAd?"
                + "aid" + "=" + "YOUR_APP_ID" + "&" + "v" + "=" + "Sm2m-1.5.3" + "&" + "h" + "=" + "640" + "&" + "w" + "=" + "360" + "&" + "po" + "=" + "551";
        try {
            c = (HttpConnection) Connector.open(url);
            c.setRequestMethod(HttpConnection.GET);
            int rc = c.getResponseCode();
            if (rc != HttpConnection.HTTP_OK) {
                System.out.println("Error in opening HTTP Connection. Error#" + rc);
            } else {
                String response;
                StringBuffer sb = new StringBuffer();
                is = c.openDataInputStream();
                int ch;
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                }
                response = new String(sb);
                // The link is stored before the image, so a failed download leaves adFlag updated
                // while adImage keeps its old value.
                GameMIDlet.adFlag = extractLink(response);
                GameMIDlet.adImage = extractImage(response);

            }

        } catch (Exception ex) {
            System.out.println("error in conn");
            error = true;
            loading = false;
            fetching = false;
            repaint();

        }
        try {
            if (is != null) {
                is.close();
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Continues through Go() only when the request left error clear; otherwise the error screen
     * stays up for a retry.
     */
    public final void run() {
        requestAd();
        if (!error) {
            GameMIDlet.midlet.Go();
        }
    }

    /**
     * Returns the marker "noAd" for a reply containing "No Ad". Otherwise it returns the value
     * after the first href= that follows the first "<a": + 6 skips href= and its opening quote,
     * and the value ends at the next double quote.
     */
    private static String extractLink(String source) {
        if (source.indexOf("No Ad") != -1) {
            return "noAd";
        }
        int idx = source.indexOf("<a", 0);
        idx = source.indexOf("href=", idx);
        String temp = source.substring(idx + 6, source.indexOf("\"", idx + 6));

        //replace '&amp;' with '&'
        final String s_from = "&amp;";
        final String s_to = "&";
        String s_in = temp;
        int b_idx = 0;
        int l_idx = 0;

        l_idx = s_in.indexOf(s_from, b_idx);
        if (l_idx >= 0) {
            // a fix is needed
            StringBuffer sb = new StringBuffer();

            // Loop until nothing more to fix.
            while (l_idx >= 0) {
                // Copies the text before each match plus &, then resumes 5 characters on; e.g.
                // a&amp;b appends a and &, and b is added after the loop.
                sb.append(s_in.substring(b_idx, l_idx));
                sb.append(s_to);
                b_idx = l_idx + s_from.length();
                l_idx = s_in.indexOf(s_from, b_idx);
            }
            sb.append(s_in.substring(b_idx));
            s_in = sb.toString();
        }
        return s_in;
    }

    /**
     * Returns null for "No Ad"; otherwise downloads the src value after the first "<img", where +
     * 5 skips src= and its opening quote.
     */
    private static Image extractImage(String source) throws IOException {
        if (source.indexOf("No Ad") != -1) {
            return null;
        }
        int idx = source.indexOf("<img", 0);
        idx = source.indexOf("src=", idx);
        String temp = source.substring(idx + 5, source.indexOf("\"", idx + 5));
        return downloadImage(temp);
    }

    /**
     * Buffers the whole body in 1024-byte chunks and decodes it. Failures propagate to the caller,
     * and the connection and stream are closed in finally either way.
     */
    private static Image downloadImage(String url) throws IOException {
        Image newImage;
        HttpConnection conn = null;
        DataInputStream in = null;
        try {
            conn = (HttpConnection) Connector.open(url);
            in = new DataInputStream(conn.openInputStream());
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte chunk[] = new byte[1024];
            int n;
            while ((n = in.read(chunk)) != -1) {
                bout.write(chunk, 0, n);
            }
            byte imageData[] = bout.toByteArray();

            newImage = Image.createImage(imageData, 0, imageData.length);
        } finally {
            if (conn != null) {
                conn.close();
            }
            if (in != null) {
                in.close();
            }
        }
        return newImage;
    }

    /**
     * Synchronous static form of requestAd with the same request, but any failure is only logged
     * and no AdCanvas flags change. It always returns false.
     */
    public static boolean requestAdOnce() {
        HttpConnection c = null;
        DataInputStream dis = null;
        String url = "http://m2m1.inner-active.com/simpleM2M/clientRequestHtmlAd?"
                + "aid" + "=" + "YOUR_APP_ID" + "&" + "v" + "=" + "Sm2m-1.5.3" + "&" + "h" + "=" + "640" + "&" + "w" + "=" + "360" + "&" + "po" + "=" + "551";
        try {
            // Open the connection and check to see if everything is okay
            c = (HttpConnection) Connector.open(url);
            c.setRequestMethod(HttpConnection.GET);

            // Request the response code
            int rc = c.getResponseCode();
            if (rc != HttpConnection.HTTP_OK) {
                System.out.println("Error in opening HTTP Connection. Error#" + rc);
            } else {
                String response;

                StringBuffer sb = new StringBuffer();
                dis = c.openDataInputStream();
                int ch;
                // Copy the current data from the URL to a string buffer
                while ((ch = dis.read()) != -1) {
                    sb.append((char) ch);
                }
                response = new String(sb);
                // Image before link, the reverse of requestAd, so a failed download leaves adFlag
                // unchanged.
                GameMIDlet.adImage = extractImage(response);
                GameMIDlet.adFlag = extractLink(response);
            }

        } catch (Exception ex) {
            System.out.println("error in conn");
        }
        try {
            if (dis != null) {
                dis.close();
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Bottom-left taps (x ≤ 60, y ≥ 280) retry and bottom-right taps (x ≥ 170, y ≥ 280) quit, both
     * only on the error screen.
     */
    public final void pointerPressed(int x, int y) {
        if ((x <= 60) && y >= 280) {
            keyPressed(KEY_NUM5);
        } else if ((x >= 170) && y >= 280) {
            keyPressed(-7);
        }
    }

    /**
     * A width of exactly 320 selects the rotate prompt; any other width restores the ad layout.
     */
    protected final void sizeChanged(int w, int h) {
        if (w == 320) {
            GameMIDlet.isWideScreen = true;
            hideNotify();
        } else {
            GameMIDlet.isWideScreen = false;
            showNotify();
        }
        repaint();
    }
}
