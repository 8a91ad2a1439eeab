/*
 * Robolectric tests of the offer wall. One test opens the wall from the main screen's offers
 * section and closes it again. The other drives an OfferWallWebView's page directly. Both find the
 * page through WebViewRegistry's last WebView and check it with the shadow's last loaded URL.
 */
package net.evlara.android.os;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import net.evlara.android.lib.ad.browser.registry.WebViewRegistry;
import net.evlara.android.os.webview.OfferWallWebView;
import net.evlara.android.os.webview.OfferWallWindow;
import net.lormedor.magiccash.AppTestBase;
import net.lormedor.magiccash.R;
import net.lormedor.magiccash.activity.MainActivity;
import net.lormedor.magiccash.event.fragment.EventFragment;

import standin.AppHost;

public class OfferWallTest extends AppTestBase {

    @Test
    public void theWoobiRowShowsTheWallAndCloseWallClosesIt() throws Exception {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.main_btn_offers).performClick();
        // The offers button switches fragments through App, so the test waits until EventFragment
        // fills main_layout_center before clicking its row.
        AppHost.waitFor(() -> main.getFragmentManager().findFragmentById(R.id.main_layout_center) instanceof EventFragment);
        main.findViewById(R.id.event_layout_woobi).performClick();

        // ShadowDialog returns the dialog shown most recently, which must be the wall window that
        // the row opened.
        Dialog wall = ShadowDialog.getLatestDialog();
        assertTrue(wall instanceof OfferWallWindow);
        assertTrue(wall.isShowing());
        WebView page = WebViewRegistry.getInstance().getLastWebView();
        // A shared root view shows that the dialog's content is the registry's page.
        assertSame(wall.getWindow().getDecorView(), page.getRootView());
        // The window's reload loads the page address with these query values.
        assertEquals("http://ow.offerwall.example/page?type=33&model=0&lang=us", shadowOf(page).getLastLoadedUrl());

        // A newly made host, not the one the window built, is expected to close the wall that is
        // showing.
        OfferWallWebView host = new OfferWallWebView(main);
        host.closeWall();
        assertFalse(wall.isShowing());
    }

    @Test
    public void theWebViewHostActsOnItsWebView() throws Exception {
        OfferWallWebView host = new OfferWallWebView(org.robolectric.RuntimeEnvironment.getApplication());
        WebView page = WebViewRegistry.getInstance().getLastWebView();

        assertTrue(host.loadPage("http://ow.offerwall.example/page?type=1"));
        assertEquals("http://ow.offerwall.example/page?type=1", shadowOf(page).getLastLoadedUrl());
        // A null URL is refused and reported as false.
        assertFalse(host.loadPage(null));
        host.reload();
        // reload goes back to the default wall URL no matter which page was loaded before it.
        assertEquals("http://ow.offerwall.example/page?type=33&model=0&lang=us", shadowOf(page).getLastLoadedUrl());
        assertTrue(host.clearPageHistory());
        assertTrue(shadowOf(page).wasClearHistoryCalled());
        // An empty POST body is accepted.
        assertTrue(host.postPage("http://ow.offerwall.example/page", new byte[0]));

        final boolean[] ran = new boolean[1];
        // postTask returns true once the task is posted; the task runs only when the looper is
        // idled on the next line.
        assertTrue(host.postTask(() -> ran[0] = true));
        AppHost.idle();
        assertTrue(ran[0]);
    }
}
