package net.lormedor.magiccash.user.entity;

import com.google.gson.annotations.SerializedName;

import net.lormedor.magiccash.restapi.BaseRestApi;

/**
 * The app config; the instance from getInstance() holds the one loaded at start.
 */
public class ConfigResponse extends BaseRestApi.BaseResponse {
    public static class Config {
        // comma-separated names of the available offer networks
        @SerializedName("net_list")
        private String netList;
        @SerializedName("check_ip")
        private String checkIp;

        /**
         * Split on commas to get the names. It can be null if the key is absent.
         */
        public String getNetList() {
            return netList;
        }

        public String getCheckIp() {
            return checkIp;
        }
    }

    /**
     * The shared copy is never the one Gson builds. setRecord copies a parsed record into it.
     */
    private static final ConfigResponse instance = new ConfigResponse();

    @SerializedName("record")
    private Config record;

    public static ConfigResponse getInstance() {
        return instance;
    }

    /**
     * On the shared instance, this is null until setRecord is called.
     */
    public Config getRecord() {
        return record;
    }

    public void setRecord(Config record) {
        this.record = record;
    }
}
