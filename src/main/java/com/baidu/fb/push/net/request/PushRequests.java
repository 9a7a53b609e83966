/*
 * Combines static calls to the push server with an instance helper that measures Android Path
 * objects. The static methods build a group message query themselves or hand registration and
 * config queries to RequestFactory. An instance holds a source path, optional flat x,y points and
 * a scale, and each measuring method rebuilds the shared outPath and measure fields and returns
 * this for chaining. path must be set before any measuring method runs.
 */
package com.baidu.fb.push.net.request;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.push.response.ChannelResponse;
import com.baidu.fb.push.response.MsgListResponse;
import com.baidu.fb.push.response.PushConfigResponse;
import com.baidu.fb.push.response.PushRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushRequests {
    /**
     * Reused by every transformPath call to hold the transformed copy, so the source path is never
     * changed.
     */
    private Path scratchPath = new Path();

    public PushRequests() {}

    public PushRequests(Path path) {
        this.path = path;
    }

    public PushRequests(Path path, float[] points) {
        this.path = path;
        this.points = points;
    }

    private PathMeasure[] segmentMeasures;

    /**
     * With an empty uid no request is made and a new, empty MsgListResponse is returned. Otherwise
     * each record becomes {"group_id":…, "last_msg_id":…} in a JSON array string. A null or empty
     * list, or a JSONException part way through, leaves params null, and the fetch is still made
     * with null params.
     */
    public static MsgListResponse buildGroupRequest(String uid, List<PushRecord> recordList) {
        MsgListResponse response = new MsgListResponse();
        String params = null;
        if (!TextUtils.isEmpty(uid)) {
            JSONArray jsonArray = null;
            try {
                if (recordList != null && recordList.size() > 0) {
                    jsonArray = new JSONArray();
                    for (PushRecord record : recordList) {
                        JSONObject object = new JSONObject();
                        object.put("group_id", record.groupId);
                        object.put("last_msg_id", record.msgId);
                        jsonArray.put(object);
                    }
                    params = jsonArray.toString();
                }
            } catch (JSONException e) {

            }
            response = LoginHelper.fetchPushMessages(uid, params);
        }

        return response;

    }

    public static ChannelResponse buildRegisterRequest(String appId, String cuid) {
        return RequestFactory.buildRegisterRequest(appId, cuid);
    }

    public static PushConfigResponse buildQueryRequest(String appId, String cuid) {
        return RequestFactory.buildQueryRequest(appId, cuid);
    }

    public float[] segmentLengths;
    /**
     * Fraction of the full length that buildSegment copies into outPath; 1.0 copies the whole
     * path.
     */
    public float scale = 1.0F;
    public Path path;
    public float[] points;
    public PathMeasure measure;

    private void buildSegment(Path source) {
        // The measure is opened without forcing the contour closed, so a closed path's closing
        // edge counts only if the path itself has it.
        this.measure = new PathMeasure(source, false);
        float length = this.measure.getLength();
        this.outPath.reset();
        // Copies from the start up to length times scale, starting with a moveTo; for example,
        // length 200 and scale 0.5 put the first 100 units into outPath.
        this.measure.getSegment(0.0F, length * this.scale, this.outPath, true);
        this.outPath.rLineTo(0.0F, 0.0F);
    }

    private void resetAndMeasure(Path source) {
        this.outPath.reset();
        buildSegment(source);
    }

    public final PushRequests measurePath() {
        resetAndMeasure(this.path);
        return this;
    }

    public final PushRequests transformPath(Matrix matrix) {
        this.scratchPath.reset();
        // Writes the transformed result into scratchPath and measures that, so this.path keeps its
        // original coordinates.
        this.path.transform(matrix, this.scratchPath);
        resetAndMeasure(this.scratchPath);
        return this;
    }

    public final PushRequests extractSegment() {
        buildSegment(this.path);
        return this;
    }

    public final Path outPath = new Path();
    public PointF startPoint;
    public PointF endPoint;

    /**
     * points holds x,y pairs, so pointCount is half its length and an odd trailing value is
     * ignored; six floats give three points.
     */
    public final PushRequests measurePoints() {
        this.measure = new PathMeasure(this.path, false);
        if ((this.points != null) && (this.points.length > 0)) {
            int pointCount = this.points.length / 2;
            this.segmentLengths = new float[pointCount];
            this.segmentMeasures = new PathMeasure[pointCount];
            // Builds outPath as a polyline one point at a time and measures it after each step, so
            // segmentLengths[j] is the running length up to point j. For example, (0,0), (3,4),
            // (3,10) give 0, 5, 11.
            for (int j = 0; j < pointCount; j++) {
                if (j == 0) {
                    this.outPath.reset();
                    this.outPath.moveTo(this.points[(j << 1)], this.points[((j << 1) + 1)]);
                } else {
                    this.outPath.lineTo(this.points[(j << 1)], this.points[((j << 1) + 1)]);
                }
                this.segmentMeasures[j] = new PathMeasure(this.outPath, false);
                this.segmentLengths[j] = this.segmentMeasures[j].getLength();
            }
            // The last measure is then pointed at the full path, while its stored length stays the
            // polyline length.
            this.segmentMeasures[(this.segmentMeasures.length - 1)].setPath(this.path, false);
        }
        return this;
    }

}
