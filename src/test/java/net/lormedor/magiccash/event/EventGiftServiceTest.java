package net.lormedor.magiccash.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.lormedor.magiccash.AppTestBase;
import net.lormedor.magiccash.event.service.GiftService;
import net.lormedor.magiccash.restapi.BaseCallback;
import net.lormedor.magiccash.restapi.BaseRestApi;
import net.lormedor.magiccash.user.entity.PointResponse;
import net.lormedor.magiccash.user.service.LoginService;

import standin.AppHost;

public class EventGiftServiceTest extends AppTestBase {

    @Test
    public void updatePointSetsTheUsersCoins() throws Exception {
        final String[] status = new String[1];
        // The second argument becomes the user's coin total, as the getPoints read below confirms.
        new GiftService().updatePoint("1", "1234", "1266", "2026-12-12 10-00-00", "Visa", new BaseCallback<BaseRestApi.BaseResponse>() {
            @Override
            protected void onFinishWithSuccess(BaseRestApi.BaseResponse result) {
                status[0] = result.getStatus();
            }
        });
        // The callback runs after the reply, so the status slot is polled until it is set.
        AppHost.waitFor(() -> status[0] != null);
        assertEquals("1", status[0]);

        final String[] points = new String[1];
        new LoginService().getPoints("1", new BaseCallback<PointResponse>() {
            @Override
            protected void onFinishWithSuccess(PointResponse result) {
                points[0] = result.getRecord().getPoints();
            }
        });
        AppHost.waitFor(() -> points[0] != null);
        assertEquals("1234", points[0]);
    }
}
