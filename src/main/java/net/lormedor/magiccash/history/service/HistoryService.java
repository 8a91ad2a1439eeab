/*
 * Gives fragments a history API with no checked exceptions. Each call is passed to HistoryRestapi,
 * and anything thrown while building or sending the request is handed to the callback's failure
 * method as an unexpected RetrofitError with no URL.
 */
package net.lormedor.magiccash.history.service;

import net.lormedor.magiccash.history.entity.ConversationResponse;
import net.lormedor.magiccash.history.entity.HistoryResponse;
import net.lormedor.magiccash.history.resapi.HistoryRestapi;
import net.lormedor.magiccash.restapi.BaseCallback;

import retrofit.RetrofitError;

public class HistoryService {
    protected static String LOG_TAG = HistoryService.class.getSimpleName();
    private HistoryRestapi historyRestapi = null;

    public HistoryService() {
        // Each service, and so each fragment that holds one, builds its own HistoryRestapi and
        // Retrofit adapter.
        historyRestapi = new HistoryRestapi();
    }

    public void getHistory(String userId, BaseCallback<HistoryResponse> callback) {
        // Any exception, signing or a null restApi alike, reaches the callback as a failure.
        try {
            historyRestapi.getHistory(userId, callback);
        } catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }

    public void getConversation(String userId, BaseCallback<ConversationResponse> callback) {
        try {
            historyRestapi.getConversation(userId, callback);
        } catch (Exception e) {
            callback.failure(RetrofitError.unexpectedError(null, e));
        }
    }
}
