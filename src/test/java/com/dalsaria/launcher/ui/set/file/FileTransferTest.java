/*
 * Runs the file transfer screen end to end under Robolectric. Opening the screen and posting a
 * network change starts its upload server, and the test then sends real HTTP requests over
 * loopback to UploadConfig.PORT. It waits on the main looper with Await until the list, the
 * overlay and the stored files show each upload. request waits for the port before connecting,
 * upload builds the multipart body the page's form would send, and pressOk presses OK on a row to
 * check what the screen opens. The last test checks only the size formatter, on a 3 GB file.
 */
package com.dalsaria.launcher.ui.set.file;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.rxevents.NetworkChangeEvent;
import com.dalsaria.launcher.ui.set.file.core.UploadConfig;
import com.dalsaria.library.support.bus.EventBus;
import com.renlevel.tvlauncher.Await;
import com.renlevel.tvlauncher.R;
import com.renlevel.tvlauncher.upLoadFile.loadTool.FileFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileTransferTest {

    /**
     * Sent as the picture's content and compared byte for byte with the file the server stores.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    /** "status page" of one request to the upload server. */
    private static String request(String method, String path, String type, byte[] body) throws Exception {
        // Polls by opening and closing a socket, because the server starts on another thread after
        // the network change. Await fails the test after 10 seconds.
        Await.until("the upload server", () -> {
            try (Socket ignored = new Socket("127.0.0.1", UploadConfig.PORT)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + UploadConfig.PORT + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            connection.getOutputStream().write(body);
        }
        int status = connection.getResponseCode();
        // For a status of 400 or more, HttpURLConnection throws from getInputStream, so the body
        // is read from the error stream instead.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        // Collects raw bytes and decodes them as UTF-8 only at the end, so a multi-byte character
        // is never split. The result looks like "200 <page>" or "404 <page>".
        for (int c; (c = in.read()) != -1; ) {
            page.write(c);
        }
        return status + " " + page.toString("UTF-8");
    }

    /** A picture sent as the upload page's form sends it. */
    private static String upload(String name) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The boundary XyZ must match the one given in the Content-Type at the end of this method,
        // or the server cannot find the part.
        body.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
        body.write(PICTURE);
        // The closing delimiter with trailing dashes ends the body after the single file part.
        body.write("\r\n--XyZ--\r\n".getBytes("UTF-8"));
        return request("POST", "/upload", "multipart/form-data; boundary=XyZ", body.toByteArray());
    }

    /** The transfer screen; a network change then rebuilds the upload server for this test's app. */
    private static FileFastTransmissionActivity open() {
        FileFastTransmissionActivity screen = Robolectric.buildActivity(FileFastTransmissionActivity.class).setup().get();
        // The event is delivered by idling the main looper below, and the upload server is then
        // built for this test's app.
        EventBus.getInstance().post(new NetworkChangeEvent(true));
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static ViewGroup list(FileFastTransmissionActivity screen) {
        return screen.findViewById(R.id.file_transmission_rv);
    }

    private static void pressOk(FileFastTransmissionActivity screen, int position) {
        // The row is focused first so that the centre key reaches that row and not whichever view
        // had focus.
        list(screen).getChildAt(position).requestFocus();
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    private static String overlayText() {
        // The progress overlay is added through the window manager, not the activity, so it is
        // found among the shadow window manager's views by its tag. When there is none this
        // returns null, which Await treats as not yet.
        ShadowWindowManagerImpl windows = Shadow.extract(ZMApplication.instance.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if ("remote_uploadfile_percent_tag".equals(view.getTag())) {
                return ((TextView) view.findViewById(R.id.text)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void sentPicturesAreListedAndOpenInThePreview() throws Exception {
        FileFastTransmissionActivity screen = open();
        View noFile = screen.findViewById(R.id.file_transmission_no_file_view);
        Await.until("the no-file view", () -> noFile.getVisibility() == View.VISIBLE);
        String address = ((TextView) screen.findViewById(R.id.file_transmission_address_ftv)).getText().toString();
        // Depending on the emulated network, the address either ends with the server's port 8090
        // or shows the no-network text.
        assertTrue(address, address.endsWith(":8090/") || address.equals("未连接网络"));

        assertTrue(upload("sea.png").startsWith("200 "));
        Await.until("the overlay at 100%", () -> "文件已上传  100 %".equals(overlayText()));
        File sea = new File(UploadConfig.getUploadDir(screen), "sea.png");
        assertArrayEquals(PICTURE, Files.readAllBytes(sea.toPath()));
        // Runs main-looper tasks that fall due within the next second before the second upload
        // starts.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        upload("hill.png");
        Await.until("the listed files", () -> list(screen).getChildCount() == 2);
        assertEquals(View.GONE, noFile.getVisibility());
        // The newest upload comes first: hill.png, sent after sea.png, is at position 0.
        assertEquals("hill.png", ((TextView) list(screen).getChildAt(0).findViewById(R.id.file_transmission_item_name_ftv)).getText().toString());

        // Row 1 is sea.png. The preview intent carries every path newest first, and the pager
        // opens on the pressed one, so it shows 2/2. DPAD_LEFT then moves it to item 0, shown as
        // 1.
        pressOk(screen, 1);
        Intent preview = shadowOf(screen).getNextStartedActivity();
        File hill = new File(UploadConfig.getUploadDir(screen), "hill.png");
        assertEquals(Arrays.asList(hill.getPath(), sea.getPath()), preview.getStringArrayListExtra("datas"));
        FileFastImagePreviewActivity pager = Robolectric.buildActivity(FileFastImagePreviewActivity.class, preview).setup().get();
        assertEquals("2/2", pager.mPosition.getText() + "/" + pager.num.getText());
        pager.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals("1", pager.mPosition.getText().toString());
        assertEquals(0, pager.viewPager.getCurrentItem());
    }

    @Test
    public void theServerServesThePageAndARawBodyReplacingTheSameName() throws Exception {
        FileFastTransmissionActivity screen = open();
        // The root serves the upload page, whose form posts multipart data. Any other path gets
        // 404.
        assertTrue(request("GET", "/", null, null).contains("multipart/form-data"));
        assertTrue(request("GET", "/other", null, null).startsWith("404 "));

        // A raw body takes its file name from the query, URL-encoded because the name is not
        // ASCII.
        String path = "/upload?name=" + URLEncoder.encode("说明.txt", "UTF-8");
        request("POST", path, "application/octet-stream", "old".getBytes("UTF-8"));
        request("POST", path, "application/octet-stream", "newer".getBytes("UTF-8"));
        // The second POST under the same name replaces the first. There is one row, and its stored
        // size of 5 is the length of "newer".
        Await.until("one listed file", () -> list(screen).getChildCount() == 1
                && ZMApplication.instance.getApplicationComponent().provideFastUploadRepository().getAll().get(0).getSize() == 5);
        assertEquals("newer", new String(Files.readAllBytes(new File(UploadConfig.getUploadDir(screen), "说明.txt").toPath()), "UTF-8"));

        pressOk(screen, 0);
        // A text file starts no activity and shows a toast instead.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("暂不支持打开此类文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSizeOfAFileOver2GbIsShownInFull() throws Exception {
        File big = File.createTempFile("film", ".mkv");
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // 3L << 30 is 3,221,225,472 bytes, which is past Integer.MAX_VALUE. The formatter must
            // use a long to show 3 × 2^30 / 2^30 = "3.00GB".
            file.setLength(3L << 30);
        }
        assertEquals("3.00GB", FileFormatter.getInstance().getFormattedFileSize(big));
        big.delete();
    }
}
