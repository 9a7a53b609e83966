/*
 * Fetches the user's stock groups and turns the protobuf reply into a PortfolioGroup that holds
 * StockStructGroup descriptors and a flat list of StockStruct entries. Before sending, an optional
 * PortfolioMeta list is serialized to JSON into the "cmdlist" body parameter and the URL is
 * prepared again. After parsing, groups and stocks are written to local storage through
 * LoginHelper and AdvertisementLoader, depending on sort type and login state. The reply's errorNo
 * and errorMsg, or the transport error when there is no body, become the returned error code and
 * message. Offline, the result is -10.
 */
package com.baidu.fb.portfolio.task;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.account.LoginSession;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.portfolio.data.PortfolioGroup;
import com.baidu.fb.portfolio.data.PortfolioMeta;
import com.baidu.fb.portfolio.data.StockIndex;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.StockGroupDao;
import com.baidu.fb.portfolio.request.GatherMyStockRequest;

import dalberen.pb.MystockGroup;
import dalberen.pb.MystockGroupList;
import dalberen.pb.MystockResponce;
import dalberen.pb.StockAbstract;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@TargetApi(8)
public final class MyStockGroupTask implements MessageTask.TaskConfig {
    public MyStockGroupTask() {
    }

    /**
     * Builds a JSON array with one object per entry, taking "cmd" from getCode(), "group_id" from
     * getName() and "stock_codes" from getExchange(). An empty list gives "[]", and any exception
     * makes the result null.
     */
    private static String toJson(ArrayList<PortfolioMeta> stockLists) {
        String data;
        try {
            JSONArray array = new JSONArray();
            int size = stockLists.size();

            for (int i = 0; i < size; i++) {
                PortfolioMeta stockList = stockLists.get(i);
                String cmd = stockList.getCode();
                String groupId = stockList.getName();
                JSONObject object = new JSONObject();
                object.put("cmd", cmd);
                object.put("group_id", groupId);
                object.put("stock_codes", stockList.getExchange());
                array.put(object);
            }

            data = array.toString();
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }

    @Override
    public final ResponseMessage<?> execute(RequestMessage<?> request) {
        GatherMyStockRequest myStockRequest = (GatherMyStockRequest)request;
        boolean needRefreshIndex = false;
        PortfolioGroup portfolioGroup = new PortfolioGroup();
        ArrayList stockList = myStockRequest.getStockList();
        if (stockList != null) {
            // Both steps run before getBodyBytes() is read for the protobuf request below, so the
            // JSON list is part of the body that is sent.
            String jsonList = toJson(stockList);
            myStockRequest.putBodyParam("cmdlist", jsonList);
            myStockRequest.prepareUrl();
        }
        ProtobufRequest<MystockResponce> protoRequest = new ProtobufRequest<MystockResponce>(myStockRequest.getCmd(), 1, myStockRequest.getFullUrl(), MystockResponce.class, myStockRequest
                .getBodyBytes());
        ContentRequest<PortfolioGroup> responseMessage = null;
        NetworkResponse response;
        MystockResponce data;
        int groupType;
        if (NetUtil.isNetOk()) {
            response = AdvertisementCacheEntry.sendRequest(protoRequest);
            data = (MystockResponce)response.data;
            if (data != null) {
                // Groups are built only when errorNo is 200 and at least one group list exists.
                // Otherwise only the error number and message are kept on portfolioGroup.
                if (data.errorNo == 200 && data.mygrouplists.size() > 0) {
                    groupType = myStockRequest.getSortType();
                    // Sort types 5, 10 and 20 turn on insert-time numbering for the parsed stocks.
                    if (myStockRequest.getSortType() == 5 || myStockRequest.getSortType() == 10 || groupType == 20) {
                        needRefreshIndex = true;
                    }
                    if (data != null) {
                        // groupType and groupName carry the reply's errorNo and errorMsg, which
                        // later become the message's error code and message.
                        portfolioGroup.groupType = data.errorNo;
                        portfolioGroup.groupName = data.errorMsg;
                        portfolioGroup.createTime = data.updatetime;
                        portfolioGroup.updateTime = data.timer.intValue();
                        List mygrouplists = data.mygrouplists;
                        if (mygrouplists != null) {
                            // Only the first group list is read; any further lists are ignored.
                            MystockGroupList list = (MystockGroupList)mygrouplists.get(0);
                            if (list != null) {
                                List stockGroups = new ArrayList();
                                List stocks = new ArrayList();
                                int allStockSize = 0;
                                List allMygroups = list.mygroups;

                                // The empty loop body is intended: the update clause sums the
                                // stock counts of every group so insert times can be handed out
                                // from the total downward.
                                for (Iterator iterator = allMygroups.iterator(); iterator.hasNext(); allStockSize += ((MystockGroup)iterator.next()).stockinfos.size()) {
                                    ;
                                }

                                // insert times count down from the last stock index
                                --allStockSize;

                                StockStructGroup allStockGroup;
                                for (Iterator iterator = allMygroups.iterator(); iterator.hasNext(); stockGroups.add(allStockGroup)) {
                                    MystockGroup mystockGroup = (MystockGroup)iterator.next();
                                    allStockGroup = new StockStructGroup();
                                    allStockGroup.groupId = mystockGroup.groupid;
                                    String stock = mystockGroup.groupid;
                                    String molecule = mystockGroup.groupname;
                                    // An empty server group name falls back to the name stored
                                    // locally for that group id, or to "" when the id is not found
                                    // locally.
                                    if (TextUtils.isEmpty(molecule)) {
                                        StockStructGroup structGroup = StockGroupDao.getInstance(AppInitializer.getAppContext()).getGroup(stock);
                                        if (structGroup != null) {
                                            molecule = structGroup.groupName;
                                        } else {
                                            molecule = "";
                                        }
                                    }

                                    allStockGroup.groupName = molecule;
                                    allStockGroup.isRed = mystockGroup.isRed;
                                    // The group's index summary is copied field by field into a
                                    // StockIndex only when present; otherwise stockIndex is left
                                    // unset.
                                    if (mystockGroup.myIndexAbstract != null) {
                                        StockIndex stockIndex = new StockIndex();
                                        stockIndex.stockCode = mystockGroup.myIndexAbstract.stockCode;
                                        stockIndex.stockName = mystockGroup.myIndexAbstract.stockName;
                                        stockIndex.exchange = mystockGroup.myIndexAbstract.exchange;
                                        stockIndex.stockStatus = mystockGroup.myIndexAbstract.stockStatus;
                                        stockIndex.asset = mystockGroup.myIndexAbstract.asset;
                                        stockIndex.close = mystockGroup.myIndexAbstract.close;
                                        stockIndex.netChangeRatio = mystockGroup.myIndexAbstract.netChangeRatio;
                                        stockIndex.netChange = mystockGroup.myIndexAbstract.netChange;
                                        allStockGroup.stockIndex = stockIndex;
                                    }

                                    Iterator stockIterator = mystockGroup.stockinfos.iterator();

                                    while (stockIterator.hasNext()) {
                                        StockAbstract stockAbstract = (StockAbstract)stockIterator.next();
                                        StockStruct stockStruct = new StockStruct();
                                        stockStruct.mStockCode = stockAbstract.stockCode;
                                        stockStruct.mStockName = stockAbstract.stockName;
                                        stockStruct.mStockStatus = stockAbstract.stockStatus;
                                        stockStruct.mAsset = stockAbstract.asset;
                                        stockStruct.mCapitalization = stockAbstract.capitalization;
                                        stockStruct.mClose = stockAbstract.close;
                                        stockStruct.mExchange = stockAbstract.exchange;
                                        stockStruct.mNetChange = stockAbstract.netChange;
                                        stockStruct.mNetChangeRatio = stockAbstract.netChangeRatio;
                                        stockStruct.mDelayFlag = stockAbstract.delayFlag;
                                        stockStruct.mIsAdd = 1;
                                        stockStruct.mIsaddnet = 1;
                                        stockStruct.mStockUniqueCode = stockAbstract.exchange + stockAbstract.stockCode;
                                        stockStruct.mIsAlert = stockAbstract.isAlert;
                                        // For example, two groups with 3 and 2 stocks give a total
                                        // of 5, reduced to 4, so the stocks get insert times 4, 3,
                                        // 2, 1, 0 in reply order.
                                        if (needRefreshIndex) {
                                            stockStruct.mInsertTime = allStockSize;
                                        }

                                        stockStruct.mSmartStockPick = stockAbstract.smartStockPick;
                                        stockStruct.mPriceTime = stockAbstract.PriceTime;
                                        // Each stock records its owning group's id, which links
                                        // the flat stock list back to subGroups.
                                        stockStruct.mGroup = allStockGroup.groupId;
                                        stocks.add(stockStruct);
                                        // The counter drops for every stock even when numbering is
                                        // off, so positions stay tied to reply order.
                                        --allStockSize;
                                    }
                                }

                                portfolioGroup.subGroups = stockGroups;
                                portfolioGroup.stocks = stocks;
                            }
                        }
                    }
                } else {
                    portfolioGroup.groupType = data.errorNo;
                    portfolioGroup.groupName = data.errorMsg;
                }
            }

            // Local writes need an error-free response with a body, even when errorNo is not 200.
            // The null checks below guard against lists that parsing did not assign.
            if (!response.hasError() && data != null) {
                // Sort type 20 stores only the stock list, and only for a logged-in user.
                if (LoginSession.getInstance().isLoggedIn()) {
                    if (myStockRequest.getSortType() == 20) {
                        if (portfolioGroup.stocks != null) {
                            AdvertisementLoader.insertStockList(portfolioGroup.stocks);
                        }
                    }
                }

                groupType = myStockRequest.getSortType();
                // Sort types 5 and 10 replace the stored groups and store the stock list, whatever
                // the login state.
                if (groupType == 5 || groupType == 10) {
                    if (portfolioGroup.subGroups != null) {
                        LoginHelper.replaceStockGroups(portfolioGroup.subGroups);
                    }

                    if (portfolioGroup.stocks != null) {
                        AdvertisementLoader.insertStockList(portfolioGroup.stocks);
                    }
                }
            }
            responseMessage = new ContentRequest<PortfolioGroup>(myStockRequest.getCmd(), portfolioGroup);
            // With no body, the transport error code and message overwrite the group's fields so
            // they reach the message's error fields below.
            if (data == null) {
                portfolioGroup.groupType = response.getErrorCode();
                portfolioGroup.groupName = response.getErrorMsg();
            }

            responseMessage.setErrorCode(portfolioGroup.groupType);
            responseMessage.setErrorMsg(portfolioGroup.groupName);
        } else {
            responseMessage = new ContentRequest<PortfolioGroup>(myStockRequest.getCmd(), portfolioGroup);
            responseMessage.setErrorCode(-10);
        }
        responseMessage.setRequest(request);
        return responseMessage;
    }
}
