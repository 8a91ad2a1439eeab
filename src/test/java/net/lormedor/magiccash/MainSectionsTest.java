package net.lormedor.magiccash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import net.lormedor.magiccash.activity.CustomizedOffer;
import net.lormedor.magiccash.activity.MainActivity;
import net.lormedor.magiccash.event.adapter.ListOffAdapter;
import net.lormedor.magiccash.event.fragment.EventFragment;
import net.lormedor.magiccash.giftz.fragment.GiftzFragment;
import net.lormedor.magiccash.history.fragment.HistoryFragment;
import net.lormedor.magiccash.home.fragment.HomeFragment;
import net.lormedor.magiccash.invite.fragment.InviteFragment;
import net.lormedor.magiccash.utils.Constants;

import standin.AppHost;

public class MainSectionsTest extends AppTestBase {

    /**
     * Fragment transactions are applied later, so a click alone does not mean the section is
     * showing; waiting on the fragment's class avoids reading views that are not there yet.
     */
    private static void open(Activity main, int button, Class<?> section) throws Exception {
        main.findViewById(button).performClick();
        AppHost.waitFor(() -> section.isInstance(main.getFragmentManager().findFragmentById(R.id.main_layout_center)));
    }

    /**
     * isShown is true only when the view and all of its ancestors are visible, so a view inside a
     * hidden section reads false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** A row of the list, made by the list's own adapter. */
    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a new row, so any position can be checked
        // whether or not the ListView has laid it out.
        return list.getAdapter().getView(position, null, list);
    }

    private static int iconOf(View row, int id) {
        // Robolectric records which resource a drawable was loaded from, so the row's icon can be
        // compared with an R.mipmap id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeShowsTheUserAndTheThreeNewestRequestsAndReceipts() throws Exception {
        MainActivity main = startSignedIn();
        // Signing in stores the seeded user's 2500 coins in the static total that the screens
        // read.
        assertEquals(2500, Constants.POINT);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.main_layout_center) instanceof HomeFragment);
        // Both history sections on Home fill in after their replies arrive, so the test waits
        // until both are shown.
        AppHost.waitFor(() -> shown(main, R.id.home_layout_conversation) && shown(main, R.id.home_layout_info_coins));
        assertEquals("user@magiccash.example", text(main, R.id.home_tv_username));
        assertEquals("Invited code: MC0001", text(main, R.id.home_tv_invite_code));
        assertEquals("2500", text(main, R.id.home_tv_coins_number));
        // Only the three newest receipts and requests appear, at slots 1 to 3.
        assertEquals("Received 300 From", text(main, R.id.home_history_tv_coins_1));
        assertTrue(shown(main, R.id.home_history_tv_coins_1));
        assertEquals("ADMXI", text(main, R.id.home_history_tv_game_1));
        assertEquals("NATIVEX", text(main, R.id.home_history_tv_game_3));
        assertEquals("Get 1000 From", text(main, R.id.home_get_coins_tv_coins_1));
        assertEquals("2024-05-03 15:00:00", text(main, R.id.home_get_coins_tv_time_2));
        assertEquals("Visa", text(main, R.id.home_get_coins_tv_game_3));
        // The empty-state labels stay hidden when the lists have entries.
        assertFalse(shown(main, R.id.home_tv_conversation));
        assertFalse(shown(main, R.id.home_tv_getcoins));
    }

    @Test
    public void homeShowsTheEmptyStatesForAUserWithNoHistory() throws Exception {
        saveAccount(3, "friend@magiccash.example", "secret3");
        Activity main = AppHost.launch();
        AppHost.waitFor(() -> shown(main, R.id.home_tv_conversation) && shown(main, R.id.home_tv_getcoins));
        assertFalse(shown(main, R.id.home_layout_conversation));
        assertFalse(shown(main, R.id.home_layout_info_coins));

        // no coins received: the list is there, empty
        open(main, R.id.main_btn_history, HistoryFragment.class);
        // The adapter is set only after the reply, so the wait checks for the list, then the
        // adapter, then its count of zero.
        AppHost.waitFor(() -> {
            ListView list = (ListView) main.findViewById(R.id.history_get_gift_lv);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 0;
        });
    }

    @Test
    public void offersCheckTheConfiguredNetworks() throws Exception {
        MainActivity main = startSignedIn();
        open(main, R.id.main_btn_offers, EventFragment.class);
        main.findViewById(R.id.event_layout_evlara).performClick();
        // An unavailable network is reported by a toast at once, so the toast is read without
        // waiting.
        assertEquals("Evlara not available", ShadowToast.getTextOfLatestToast());
        // Clearing the toast lets the null check below see only what the NativeX tap shows.
        ShadowToast.reset();
        // NativeX is listed, but its ad is never ready: nothing shows
        main.findViewById(R.id.event_layout_nativex).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.event_layout_sonic).performClick();
        // getNextStartedActivity takes the intent the tap queued; it is the customized offers
        // screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomizedOffer.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offerNetworkRowsShowTheirIconAndToastOnTap() throws Exception {
        MainActivity main = startSignedIn();
        // The list is never attached to the screen; rows come only from row(), through the
        // adapter.
        ListView list = new ListView(main);
        // The first list names the rows and the second holds the available networks: Woobi is in
        // it, Aarki is not, and an unknown name such as Other gets the ic_hoicham icon.
        list.setAdapter(new ListOffAdapter(main, new ArrayList<>(Arrays.asList("Woobi", "Aarki", "Other")),
                new ArrayList<>(Arrays.asList("Woobi"))));
        View woobi = row(list, 0);
        assertEquals("Woobi", ((TextView) woobi.findViewById(R.id.listoff_tv_name)).getText().toString());
        assertEquals(R.mipmap.ic_woobi, iconOf(woobi, R.id.listoff_iv_type));
        assertEquals(R.mipmap.ic_hoicham, iconOf(row(list, 2), R.id.listoff_iv_type));
        woobi.performClick();
        assertEquals("Woobi", ShadowToast.getTextOfLatestToast());
        row(list, 1).performClick();
        assertEquals("Aarki Not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void giftsRedeemWithinTheCoinsAndPostTheRequest() throws Exception {
        MainActivity main = startSignedIn();
        open(main, R.id.main_btn_gifts, GiftzFragment.class);
        ListView cards = (ListView) main.findViewById(R.id.gift_lv_reward);
        assertEquals("Amazon.com Gift Card", ((TextView) row(cards, 0).findViewById(R.id.item_card_tv_name_card)).getText().toString());

        // Redeeming takes the card's 1000 coins off at once, before the reply: 2500 becomes 1500.
        row(cards, 0).findViewById(R.id.item_card_btn_point).performClick();
        assertEquals("1500", text(main, R.id.main_coin_number));
        waitForToast("Your request has been sent");

        // The second card costs more than the 1500 left, so it is refused on the spot and the
        // total is unchanged.
        row(cards, 1).findViewById(R.id.item_card_btn_point).performClick();
        assertEquals("Your point not enough", ShadowToast.getTextOfLatestToast());
        assertEquals(1500, Constants.POINT);

        // leaving before the reply: the toast still shows, and Home shows the coins left
        row(cards, 0).findViewById(R.id.item_card_btn_point).performClick();
        // Switching to Home before the reply arrives; the toast and the deduction must survive the
        // fragment being replaced.
        open(main, R.id.main_btn_home, HomeFragment.class);
        waitForToast("Your request has been sent");
        // The second 1000-coin redeem leaves 1500 - 1000 = 500.
        assertEquals("500", text(main, R.id.main_coin_number));

        // the request shows first among the gifts requested
        open(main, R.id.main_btn_history, HistoryFragment.class);
        main.findViewById(R.id.history_tv_get_coins).performClick();
        // Six requests: the four seeded ones plus the two redeems made above.
        AppHost.waitFor(() -> {
            ListView list = (ListView) main.findViewById(R.id.history_get_gift_lv);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 6;
        });
        // The newest request comes first, with status Pending until the server settles it.
        View first = row((ListView) main.findViewById(R.id.history_get_gift_lv), 0);
        assertEquals("Amazon.com", ((TextView) first.findViewById(R.id.history_tv_offer_name)).getText().toString());
        assertEquals("1000", ((TextView) first.findViewById(R.id.history_tv_coins)).getText().toString());
        assertEquals("Pending", ((TextView) first.findViewById(R.id.history_tv_status)).getText().toString());
    }

    @Test
    public void aRedeemThatFailsGivesTheCoinsBack() throws Exception {
        MainActivity main = startSignedIn();
        open(main, R.id.main_btn_gifts, GiftzFragment.class);
        // With the server gone the redeem post fails, which is what triggers the refund.
        server.stop();
        row((ListView) main.findViewById(R.id.gift_lv_reward), 0).findViewById(R.id.item_card_btn_point).performClick();
        // The deduction still shows at once, 2500 - 1000 = 1500, before the failure comes back.
        assertEquals("1500", text(main, R.id.main_coin_number));
        // The failure puts the 1000 coins back, both on screen and in the static total.
        AppHost.waitFor(() -> text(main, R.id.main_coin_number).equals("2500"));
        assertEquals(2500, Constants.POINT);
    }

    @Test
    public void historyListsReceiptsAndGiftsWithTheirIcons() throws Exception {
        MainActivity main = startSignedIn();
        open(main, R.id.main_btn_history, HistoryFragment.class);
        // Receipts are the default view of History, and the wait covers the adapter set after the
        // reply.
        AppHost.waitFor(() -> {
            ListView list = (ListView) main.findViewById(R.id.history_get_gift_lv);
            return list != null && list.getAdapter() != null;
        });
        ListView receipts = (ListView) main.findViewById(R.id.history_get_gift_lv);
        assertEquals(4, receipts.getAdapter().getCount());
        View first = row(receipts, 0);
        assertEquals("Puzzle Quest", ((TextView) first.findViewById(R.id.history_tv_offer_name)).getText().toString());
        assertEquals("coins", ((TextView) first.findViewById(R.id.history_tv_status)).getText().toString());
        // Each row's icon follows its network, Evlara for the first receipt and Woobi for the
        // fourth.
        assertEquals(R.mipmap.ic_evlara, iconOf(first, R.id.history_iv_image_off));
        assertEquals(R.mipmap.ic_woobi, iconOf(row(receipts, 3), R.id.history_iv_image_off));

        // Switching to gift requests puts a new ListView under the same id, so the wait compares
        // against the old instance.
        main.findViewById(R.id.history_tv_get_coins).performClick();
        AppHost.waitFor(() -> {
            ListView list = (ListView) main.findViewById(R.id.history_get_gift_lv);
            return list != receipts && list.getAdapter() != null;
        });
        ListView gifts = (ListView) main.findViewById(R.id.history_get_gift_lv);
        assertEquals(4, gifts.getAdapter().getCount());
        // Gift icons follow the reward type, and a type with no icon of its own falls back to
        // ic_hoicham.
        assertEquals(R.mipmap.ic_amazon, iconOf(row(gifts, 0), R.id.history_iv_image_off));
        assertEquals(R.mipmap.ic_paypal_new, iconOf(row(gifts, 1), R.id.history_iv_image_off));
        assertEquals(R.mipmap.ic_hoicham, iconOf(row(gifts, 2), R.id.history_iv_image_off));
    }

    @Test
    public void inviteChecksTheCodeAndAddsTheBonus() throws Exception {
        MainActivity main = startSignedIn();
        open(main, R.id.main_btn_invite, InviteFragment.class);
        AppHost.waitFor(() -> shown(main, R.id.invite_btn_update_code));
        EditText code = (EditText) main.findViewById(R.id.invite_edt_invite_code);
        View send = main.findViewById(R.id.invite_btn_update_code);

        // An empty code is rejected locally with an error on the field and no request sent.
        send.performClick();
        assertEquals(main.getString(R.string.check_invite_code), code.getError().toString());
        // MC0001 is the user's own code, as Home shows it, and is also rejected locally, with a
        // different error.
        code.setText("MC0001");
        send.performClick();
        assertEquals(main.getString(R.string.check_invite_code_1), code.getError().toString());

        // An unknown code reaches the server, whose refusal comes back as a toast and leaves the
        // coins unchanged.
        code.setText("NOSUCH");
        send.performClick();
        waitForToast("Unknown invite code");
        assertEquals("2500", text(main, R.id.main_coin_number));

        // leaving before the reply: the toast still shows
        code.setText("MC0003");
        send.performClick();
        open(main, R.id.main_btn_home, HomeFragment.class);
        // The accepted code adds 200 coins even though Home is now showing: 2500 + 200 = 2700.
        waitForToast("Invite code accepted, +200 coins");
        assertEquals("2700", text(main, R.id.main_coin_number));
        assertEquals(2700, Constants.POINT);

        // the code entered shows next time
        open(main, R.id.main_btn_invite, InviteFragment.class);
        // Once a code has been used, the Invite tab shows it in invite_tv and hides the send
        // button.
        AppHost.waitFor(() -> shown(main, R.id.invite_tv));
        assertEquals("MC0003", text(main, R.id.invite_tv));
        assertFalse(shown(main, R.id.invite_btn_update_code));
    }

    @Test
    public void appHelpersActOnTheCurrentActivity() throws Exception {
        MainActivity main = startSignedIn();
        // App tracks the resumed activity, and its fragment manager is that activity's support
        // manager.
        assertSame(main, App.getCurrentActivity());
        assertSame(main.getSupportFragmentManager(), App.getCurrentFragmentManager());
        float density = main.getResources().getDisplayMetrics().density;
        // Dp to px rounds density times dp; at density 1.5, 10 dp gives 15 px, and converting back
        // gives 10.
        assertEquals(Math.round(10 * density), App.convertDp2Px(main, 10));
        assertEquals(10, App.convertPx2Dp(main, App.convertDp2Px(main, 10)));
        assertEquals(main.getResources().getColor(R.color.text_coin), App.getColorById(R.color.text_coin));
        assertEquals(main.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size),
                App.getDimensionPixelSize(android.R.dimen.app_icon_size));
        assertEquals(java.util.Locale.getDefault(), App.getLocale());
        assertEquals(android.os.Binder.getCallingUid(), App.getUid());

        App.startActivity(CustomizedOffer.class);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomizedOffer.class.getName(), next.getComponent().getClassName());
        // Starting from the current activity adds FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // with no current activity the application starts it, in a new task
        App.setCurrentActivity(null, "none");
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from the application
        // context rather than an activity.
        App.startActivity(CustomizedOffer.class);
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
