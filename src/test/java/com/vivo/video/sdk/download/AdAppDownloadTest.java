package com.vivo.video.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vivo.localserver.ContentServer;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.online.Screens;
import com.vivo.video.online.shortvideo.ShortVideoTabTest;
import com.vivo.video.sdk.download.c.DownloadItemRepo;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadLiveDataManager;
import com.vivo.video.sdk.download.view.ConfirmNetworkDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * On mobile data the download button of an advertised app in the Videos tab asks first,
 * naming the app's size; confirmed, it downloads the app and hands it to the system's installer, and
 * once the app is installed the same button opens the ad's page in it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAppDownloadTest {

    private static final String APP = "com.example.starmap";
    /** The app's size in the store: 2,048 KB. */
    private static final int SIZE = 2048 * 1024;
    private HttpServer network;
    private ProxySelector proxies;
    /** Lets the network pass the file's next part. */
    private final Semaphore parts = new Semaphore(0);

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /**
     * A mobile network between the phone and the content server's package files: it answers after
     * a remote host's delay (the app records the started download after the download manager takes
     * it), passes half the file on, then 8 KB and then the rest, each when the test lets it.
     */
    @Before
    public void network() throws IOException {
        Screens.startNetwork();
        network = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        network.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestURI().toURL().openConnection(Proxy.NO_PROXY).getInputStream()) {
                byte[] apk = in.readAllBytes();
                Thread.sleep(1000);
                exchange.sendResponseHeaders(200, apk.length);
                OutputStream out = exchange.getResponseBody();
                out.write(apk, 0, apk.length / 2);
                out.flush();
                parts.tryAcquire(15, TimeUnit.SECONDS);
                out.write(apk, apk.length / 2, 8192);
                out.flush();
                parts.tryAcquire(15, TimeUnit.SECONDS);
                out.write(apk, apk.length / 2 + 8192, apk.length - apk.length / 2 - 8192);
                out.close();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        });
        network.start();
        proxies = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(uri.getPath().startsWith("/download/")
                        ? new Proxy(Proxy.Type.HTTP, network.getAddress()) : Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                proxies.connectFailed(uri, address, e);
            }
        });
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stop() {
        parts.release(2);
        ProxySelector.setDefault(proxies);
        network.stop(0);
        Screens.closeAll();
    }

    @Test
    public void videosTabAppAdAsksOnMobileDataThenDownloadsAndOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity host = ShortVideoTabTest.openTab();
        assertTrue(Screens.shows(host, "Star Map shows the planets tonight"));
        // scrolled down until the app's ad heads the list, as a finger does
        RecyclerView list = ShortVideoTabTest.shownList(host);
        for (int position = 0; !Screens.texts(list.getChildAt(0)).contains("Star Map shows the planets tonight"); position++) {
            list.scrollToPosition(position);
            Screens.seen(list);
        }
        View row = list.getChildAt(0);
        View button = row.findViewById(R.id.common_downloader_apk_view);
        // the button learns its app's download state from the download worker first
        Screens.until(() -> DownloadLiveDataManager.findLiveData(APP).getValue() != null);
        Screens.tap(Screens.seen(button));

        // On mobile data the button asks first, naming the app's size.
        ConfirmNetworkDialog prompt = (ConfirmNetworkDialog) host.getSupportFragmentManager().findFragmentByTag("download_confirm");
        Screens.until(() -> prompt.getDialog() != null && prompt.getDialog().isShowing());
        TextView text = Screens.seen(prompt.getDialog().findViewById(R.id.dialog_content));
        assertEquals("You are on mobile data. Downloading will use " + IdUtils.formatFileSize(SIZE)
                + " of data. Continue?", text.getText().toString());
        Screens.tap(Screens.seen(prompt.getDialog().findViewById(R.id.confirm)));

        // Half the file is in, and a second later 8 KB more: the button reads that part's share of the whole.
        DownloadLiveData2 download = DownloadLiveDataManager.findLiveData(APP);
        Screens.until(() -> download.getState().downloadedSize > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        parts.release();
        TextView progress = button.findViewById(R.id.progress_circular);
        Screens.until(() -> download.getState().downloadedSize > 8192
                && (download.getState().downloadedSize * 100 / SIZE + "%").contentEquals(progress.getText()));
        Screens.seen(progress);
        parts.release();
        // Downloaded, the package goes to the system's installer: the button reads "Installing".
        Screens.until(() -> Screens.text(button, host.getString(R.string.download_installing)) != null);
        Screens.seen(Screens.text(button, host.getString(R.string.download_installing)));
        assertEquals(SIZE, download.getState().downloadedSize);
        assertNotNull(DownloadItemRepo.findItemByKey(APP));

        // The system installs the app (with the activity of its deep link) and reports it: the
        // button reads "View details", and a tap opens the ad's deep link in the app.
        ComponentName sky = new ComponentName(APP, APP + ".Sky");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sky);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("starmap");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sky, view);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + APP)));
        Screens.until(() -> Screens.text(button, host.getString(R.string.download_open_detail)) != null);
        Screens.seen(Screens.text(button, host.getString(R.string.download_open_detail)));
        Screens.tap(Screens.seen(button));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Uri.parse("starmap://sky"), opened.getData());
    }
}
