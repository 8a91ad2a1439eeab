/*
 * Shared base for the REST clients. Its constructor builds a Gson instance, and initRestAdapter
 * combines that with an OkHttp client into a Retrofit 1 RestAdapter for a given endpoint. The
 * getHeader methods delegate Authorization header creation to OauthUtils. BaseResponse is the
 * status and message pair returned by endpoints that have no entity of their own, and a static
 * helper reads one header from a response.
 */
package net.lormedor.magiccash.restapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;
import com.squareup.okhttp.OkHttpClient;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lormedor.magiccash.configuration.Settings;
import net.lormedor.magiccash.utils.OauthUtils;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Header;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

public class BaseRestApi {
    /**
     * Gson fills both fields from the JSON names status and message; they stay null when the body
     * lacks them.
     */
    public static class BaseResponse {
        @SerializedName("status")
        protected String status;

        @SerializedName("message")
        protected String message;

        public String getStatus() {
            return status;
        }

        public void setStatus(String s) {
            status = s;
        }
        public String getMessage() {
            return message;
        }

        public void setMessage(String m) {
            message = m;
        }
    }

    protected Gson gson = null;
    protected final String baseUrl = "http://api.rewards.example";
    protected final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";


    public BaseRestApi() {

        // Booleans are written as the JSON strings "true" or "false" rather than JSON booleans,
        // and dates use DATE_FORMAT for both reading and writing.
        gson = new GsonBuilder()
                .registerTypeAdapter(Boolean.class, new JsonSerializer<Boolean>() {
                    public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
                        return new JsonPrimitive(src ? "true" : "false");
                    }

                })
                .setDateFormat(DATE_FORMAT)
                .create();
    }

    public RestAdapter initRestAdapter(final String url) {

        OkHttpClient okClient = new OkHttpClient();
        // Both timeouts come from Settings and are read as milliseconds.
        okClient.setConnectTimeout(Settings.REST_API_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS);
        okClient.setReadTimeout(Settings.REST_API_READ_TIMEOUT, TimeUnit.MILLISECONDS);

        // The adapter uses the Gson built in the constructor as its converter, and FULL logging
        // writes the headers and bodies of requests and responses to the log.
        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(okClient))
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(new RequestInterceptor() {
                    // The interceptor adds nothing; subclasses pass the Authorization header per
                    // call through their interface methods instead.
                    @Override
                    public void intercept(RequestFacade request) {
                    }
                }).build();
    }

    /**
     * Buscar en los headers la key proporcionada
     *
     * @param key      key a buscar
     * @param response respuesta con los headers a recorrer
     * @return el valor buscado
     */
    public static String getResponseHeaderParamValue(String key, Response response) {
        String value = null;
        // Matching is case-sensitive and the first matching header wins. Null is returned when no
        // header matches or the list is null.
        List<Header> headersList = response.getHeaders();
        if (headersList != null) {
            for (Header header : headersList) {
                if (header.getName() != null && header.getName().equals(key)) {
                    value = header.getValue();
                    break;
                }
            }
        }
        return value;
    }

    protected String getRestServerApiUrl() {
        return baseUrl;
    }

    protected String getHeader(String url) {
        return OauthUtils.getAuthorizationHeader(url);
    }

    protected String getHeader(OauthUtils.METHOD method, String url) {
        return OauthUtils.getAuthorizationHeader(method, url);
    }
}
