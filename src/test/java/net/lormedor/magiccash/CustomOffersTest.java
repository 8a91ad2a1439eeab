package net.lormedor.magiccash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import net.lormedor.magiccash.activity.CustomizedOffer;
import net.lormedor.magiccash.activity.MainActivity;
import net.lormedor.magiccash.event.fragment.EventFragment;
import net.lormedor.magiccash.user.entity.ConfigResponse;

import standin.AppHost;

public class CustomOffersTest extends AppTestBase {

    /** Offers, then the Supersonic row, as the user reaches the list. */
    private static RecyclerView openOffers() throws Exception {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.main_btn_offers).performClick();
        // Fragment swaps run asynchronously, so the Supersonic row is only looked up once the
        // Offers fragment holds the centre container.
        AppHost.waitFor(() -> main.getFragmentManager().findFragmentById(R.id.main_layout_center) instanceof EventFragment);
        main.findViewById(R.id.event_layout_sonic).performClick();
        Activity offers = AppHost.follow(main, null);
        assertEquals(CustomizedOffer.class, offers.getClass());
        RecyclerView list = (RecyclerView) offers.findViewById(R.id.customized_offer_rv);
        // The seeded server returns three offers, and the taps below rely on positions 0 and 1
        // existing.
        AppHost.waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    private static void tap(RecyclerView list, int position) {
        list.getChildAt(position).findViewById(R.id.offer_around).performClick();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void anOfferOpensOnceAnIpAndThenConflicts() throws Exception {
        RecyclerView list = openOffers();
        assertEquals("Install Farm Story", text((Activity) list.getContext(), R.id.offer_name));
        assertEquals("NativeX", text((Activity) list.getContext(), R.id.offer_network));

        tap(list, 0);
        // With the IP check on, the link opens only once the server answers, so the test waits for
        // the started activity.
        AppHost.waitFor(() -> nextStarted() != null);
        // the IP record is posted alongside the link; give it time to land
        Thread.sleep(500);
        // The same offer tapped again from the same IP is refused, and the refusal comes back as a
        // toast.
        tap(list, 0);
        waitForToast("Ip is conflict, please change ip and try again!");
    }

    @Test
    public void theLinkGetsTheUserIdsFilledIn() throws Exception {
        RecyclerView list = openOffers();
        tap(list, 1);
        final Intent[] opened = new Intent[1];
        AppHost.waitFor(() -> (opened[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("http://offers.rewards.example/click?o=102&sub=1&gaid=gaid-0001", opened[0].getDataString());

        // without the IP check the link is filled in the same way, at once
        ConfigResponse.getInstance().setRecord(new Gson().fromJson(
                "{\"net_list\":\"Woobi\",\"check_ip\":\"0\"}", ConfigResponse.Config.class));
        // With check_ip set to "0" the link opens without a server round trip, so the started
        // intent is read at once.
        tap(list, 1);
        assertEquals("http://offers.rewards.example/click?o=102&sub=1&gaid=gaid-0001", nextStarted().getDataString());
    }
}
