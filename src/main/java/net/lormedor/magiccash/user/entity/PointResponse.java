/*
 * Gson target for the points reply. Its record carries the user's points as a string under
 * "points".
 */
package net.lormedor.magiccash.user.entity;

import com.google.gson.annotations.SerializedName;

import net.lormedor.magiccash.restapi.BaseRestApi;

public class PointResponse extends BaseRestApi.BaseResponse {
    public static class Point {
        @SerializedName("points")
        private String points;

        public String getPoints() {
            return points;
        }
    }

    @SerializedName("record")
    private Point record;

    /**
     * Null when the reply has no "record" key.
     */
    public Point getRecord() {
        return record;
    }
}
