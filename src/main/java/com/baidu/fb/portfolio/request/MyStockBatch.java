/*
 * Queues portfolio edit commands as JSON objects, each tagged with a string "cmd" plus its fields,
 * and serializes the queue as a JSON array. It is the mystock/gathermystock request with code
 * 2001025, run by MystockTask. takeFirstBatch copies at most one command from the head without
 * removing it, so that command stays queued until removeFirst drops it. fromJson rebuilds a batch
 * from an array string. Almost every queue access locks on the operations list, and two static
 * helpers classify server error numbers.
 */
package com.baidu.fb.portfolio.request;

import android.text.TextUtils;

import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.BaseRequest;
import com.baidu.fb.portfolio.task.MystockTask;

import dalberen.pb.MystockResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MyStockBatch extends BaseRequest<MystockResponse> {
    /**
     * The list doubles as the lock object. fromJson and takeFirstBatch put a new list on a new
     * batch before returning it, so each batch locks on its own list.
     */
    private List<JSONObject> operations = new ArrayList<JSONObject>();

    public MyStockBatch() {
        super(2001025);
        taskConfig = new MystockTask();
        baseUrl = "mystock/gathermystock";
    }

    /**
     * True only for 200 or 5000; any other number, including 0, gives false.
     */
    public static boolean isSuccessCode(int errorNo) {
        return 200 == errorNo || 5000 == errorNo;
    }

    /**
     * True for 206, 207, 208 and 210 through 213. 209 is not in the set.
     */
    public static boolean isWarningCode(int errorNo) {
        return 206 == errorNo || 207 == errorNo || 208 == errorNo || 210 == errorNo
                || 211 == errorNo || 212 == errorNo || 213 == errorNo;
    }

    /**
     * Null or empty input gives an empty batch. Malformed JSON is logged and also gives an empty
     * batch. If an element is not an object, the objects before it are kept and the rest are
     * dropped.
     */
    public static MyStockBatch fromJson(String pjsonError) {
        MyStockBatch batch = new MyStockBatch();
        List<JSONObject> operations = new ArrayList<JSONObject>();

        if (!TextUtils.isEmpty(pjsonError)) {
            try {
                JSONArray jArray = new JSONArray(pjsonError);
                for (int i = 0; i < jArray.length(); i++) {
                    operations.add(jArray.getJSONObject(i));
                }
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }

        // The parsed list replaces the one made by the constructor, so the result shares its list
        // with no other batch.
        batch.operations = operations;
        return batch;
    }

    // 批量添加股票
    public final void addStocksForward(String groupId, String stockCodes, String forwardstockCodes) {
        // Appends a cmd 13 entry holding the group, the codes and forwardstock_codes at the tail.
        // As in every builder here, a JSONException drops the entry and is only logged.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "13");
                jobj.put("group_id", groupId);
                jobj.put("stock_codes", stockCodes);
                jobj.put("forwardstock_codes", forwardstockCodes);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 移动自选股
    public final void moveStocks(String stockCodes, String fromGroup, String toGroup) {
        // Appends a cmd 14 entry to move codes between two groups. Builders always append at the
        // tail, so entries keep the order of the calls.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "14");
                jobj.put("stock_codes", stockCodes);
                jobj.put("from_group_id", fromGroup);
                jobj.put("to_group_id", toGroup);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 通过分享添加自选股
    public final void addStockByUnid(String unid, String groupId, String stockCodes) {
        // Appends a cmd 17 entry that pairs a unid value with the target group and codes.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "17");
                jobj.put("unid", unid);
                jobj.put("group_id", groupId);
                jobj.put("stock_codes", stockCodes);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 新建分组
    public final void createGroup(String groupId, String groupName) {
        // Appends a cmd 1 entry with a group id and name. The caller supplies the id; this class
        // does not generate it.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "1");
                jobj.put("group_id", groupId);
                jobj.put("group_name", groupName);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 删除成功已经处理完的数据
    public final void removeFirst(int cnt) {
        // Removes up to cnt entries from the head, clamped to the queue size. With 3 queued,
        // removeFirst(5) removes 3, and a count of 0 or less removes none.
        synchronized (operations) {
            int maxCount = operations.size();
            int removeCont = cnt > maxCount ? maxCount : cnt;

            for (int i = 0; i < removeCont; ++i) {
                operations.remove(0);
            }
        }
    }

    // 修改分组名
    public final void renameGroup(String groupId, String groupName) {
        // Appends a cmd 2 entry with a group id and its new name.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "2");
                jobj.put("group_id", groupId);
                jobj.put("group_name", groupName);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 移动分组
    public final void moveGroup(String groupId, String forwardgroupId) {
        // Appends a cmd 3 entry with a group id and forwardgroup_id.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "3");
                jobj.put("group_id", groupId);
                jobj.put("forwardgroup_id", forwardgroupId);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 更新分组
    public final void updateGroup(String groupId, String groupName) {
        // Appends a cmd 4 entry with the same fields as cmd 2 but a different command string.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "4");
                jobj.put("group_id", groupId);
                jobj.put("group_name", groupName);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 批量添加股票
    public final void addStocks(String groupId, String stockCodes) {
        // Appends a cmd 11 entry with a group id and a codes string passed as given.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "11");
                jobj.put("group_id", groupId);
                jobj.put("stock_codes", stockCodes);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 批量追加股票
    public final void appendStocks(String groupId, String stockCodes) {
        // Takes the same arguments as addStocks and differs only in the command string.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                // cmd 19 appends the codes to a group (PortfolioManager.appendStocks sends it).
                jobj.put("cmd", "19");
                jobj.put("group_id", groupId);
                jobj.put("stock_codes", stockCodes);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 批量删除股票
    public final void deleteStocks(String groupId, String stockCodes) {
        // Appends a cmd 12 entry with a group id and the codes to delete.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "12");
                jobj.put("group_id", groupId);
                jobj.put("stock_codes", stockCodes);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    // 置顶
    public final void setStocksTop(String groupId, String stockCodes) {
        // Appends a cmd 16 entry with a group id and codes.
        synchronized (operations) {
            JSONObject jobj = new JSONObject();
            try {
                jobj.put("cmd", "16");
                jobj.put("group_id", groupId);
                jobj.put("stock_codes", stockCodes);
                operations.add(jobj);
            } catch (JSONException e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Writes entries in queue order; an empty queue gives "[]". The objects are put by reference,
     * so their state at the moment of the call is what gets written.
     */
    public final String toJsonString() {

        synchronized (operations) {
            JSONArray jary = new JSONArray();
            for (int i = 0; i < operations.size(); ++i) {
                jary.put(operations.get(i));
            }

            return jary.toString();
        }
    }

    public final boolean hasPending() {

        // Holding the lock keeps the check consistent with a concurrent add or removeFirst.
        synchronized (operations) {

            return operations.size() > 0;
        }
    }

    /**
     * Copies at most ONCE_COUNT, which is 1, entries from the head into a new batch and leaves
     * this queue untouched. With 3 queued, the result holds the first entry and this batch still
     * holds 3. An empty queue gives an empty copy. The JSONObjects themselves are shared by both
     * batches.
     */
    public final MyStockBatch takeFirstBatch() {

        synchronized (operations) {
            final int ONCE_COUNT = 1;
            int currentCount = operations.size();
            currentCount = currentCount > ONCE_COUNT ? ONCE_COUNT : currentCount;

            List<JSONObject> objects = new ArrayList<JSONObject>();
            objects.addAll(operations.subList(0, currentCount));

            MyStockBatch batch = new MyStockBatch();
            batch.operations = objects;
            return batch;
        }
    }

    public final String getJsonString() {
        // toJsonString takes the same lock again. Java monitors are reentrant, so this nested
        // locking does not block.
        synchronized (operations) {
            return toJsonString();
        }
    }

    public final int size() {

        synchronized (operations) {
            return operations.size();
        }
    }

    public final void clear() {

        // Drops every pending command, including any that have not been sent yet.
        synchronized (operations) {
            operations.clear();
        }
    }

    /**
     * True only when exactly one entry is queued and its cmd is the string 15. No builder here
     * adds cmd 15, so such an entry can only come in through fromJson.
     */
    public final boolean isSingleSortCommand() {
        if (operations.size() == 1) {
            String cmd = operations.get(0).optString("cmd");
            if ("15".equals(cmd)) {
                return true;
            }
        }
        return false;
    }

}
