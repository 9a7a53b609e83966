/*
 * Checks that the photo detail screen, handed a Base64 JPEG of a typed stock list, fills its list
 * with only the codes that the test quote data knows. picture draws the given lines into an image
 * and encodes it the way the screen's encoder passes it on. list walks the fragment's view tree to
 * find the ListView. The test then waits for the adapter to fill, because recognition answers
 * asynchronously, and checks the row count, that the list was laid out, and the row texts.
 */
package com.baidu.fb.portfolio.stocklist.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.portfolio.PortfolioTest;
import com.baidu.fb.portfolio.stocklist.photo.activity.PhotoActivity;
import com.baidu.fb.portfolio.stocklist.photo.fragment.PhotoDetailFragment;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The portfolio photo screen: the stocks that the stand-in reads in a picture of a stock list (briridor/explain). */
@RunWith(RobolectricTestRunner.class)
public class PhotoRecognitionTest {

    /** A picture of a stock list, as the screen's encoder hands it on: a Base64 JPEG. */
    private static String picture(String... lines) throws Exception {
        // Each line gets a 70-pixel band, so three lines give a 480×210 image; the baselines at
        // 50, 120 and 190 each sit inside their own band.
        BufferedImage image = new BufferedImage(480, 70 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        // A TYPE_INT_RGB image starts all black, so the background is painted white first, or the
        // black text would not show.
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 32));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 20, 50 + 70 * i);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // The image is written as JPEG into memory, then Base64-encoded with the basic encoder,
        // which adds no line breaks.
        ImageIO.write(image, "jpg", jpeg);
        return Base64.getEncoder().encodeToString(jpeg.toByteArray());
    }

    /**
     * Depth-first search that checks a view's descendants before the view itself and returns the
     * first ListView it meets in child order, or null when the tree has none.
     */
    private static ListView list(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    @Test
    public void thePictureOfAStockListIsAnsweredWithTheStocksItNames() throws Exception {
        // setup() takes the activity through create, start and resume, and commitNow adds the
        // fragment at once, so its view exists before onImageEncoded is called.
        PhotoActivity screen = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        PhotoDetailFragment detail = new PhotoDetailFragment();
        screen.getSupportFragmentManager().beginTransaction().add(R.id.image_grid, detail).commitNow();
        // As the preview's "recognise" button hands on the encoded picture.
        detail.onImageEncoded(picture("600519  1745.00", "AAPL  232.10", "123456  8.88"));
        ListView stocks = list(detail.getView());
        // Checking for a null adapter first avoids a NullPointerException while the result is
        // still pending; the wait ends once at least one row is there.
        PortfolioTest.waitFor(() -> stocks.getAdapter() != null && stocks.getAdapter().getCount() > 0);
        // stocks.txt knows 600519 and AAPL, not 123456.
        ListAdapter rows = stocks.getAdapter();
        assertEquals(2, rows.getCount());
        // A positive height shows that the list was measured and laid out, not left collapsed.
        assertTrue(stocks.getHeight() > 0);
        // Rows follow the order of the picture's lines, so row 0 is the first known code and row 1
        // is the second.
        assertEquals("贵州茅台", ((TextView) rows.getView(0, null, stocks).findViewById(R.id.tvEditName)).getText().toString());
        assertEquals("AAPL", ((TextView) rows.getView(1, null, stocks).findViewById(R.id.tvEditCode)).getText().toString());
    }
}
