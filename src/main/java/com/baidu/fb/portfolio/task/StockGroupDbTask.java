/*
 * Applies one local database operation on stock groups to the groups carried by the request,
 * chosen by the opType fixed at construction. A single-group list uses the per-group DAO method;
 * other non-null lists loop or use the batch call. A null list does nothing except in the
 * delete-all case, which ignores the list. execute returns null in every case, so callers get no
 * response message.
 */
package com.baidu.fb.portfolio.task;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.RequestMessage;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.common.AppInitializer;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.db.StockGroupDao;
import com.baidu.fb.portfolio.request.StockGroupRequest;

import java.util.List;

/**
 * 自选股分组的数据库操作任务
 */
public final class StockGroupDbTask implements MessageTask.TaskConfig {
	/**
	 * 数据库操作类型
	 */
	private int opType;
	
    /**
     * opType is set once here and selects the branch on every execute call.
     */
    public StockGroupDbTask(int opType) {
    	this.opType = opType;
    }
    
    @Override
    public final ResponseMessage<?> execute(RequestMessage<?> request) {
    	StockGroupRequest<?> stockGroupRequest = (StockGroupRequest<?>) request;
    	List<StockStructGroup> stockGroups = stockGroupRequest.getStockGroups();
		StockGroupDao stockGroupDao;

		switch (opType) {
		// 2009202 deletes each listed group by its id.
		case 2009202:
			if(stockGroups != null && stockGroups.size() == 1  ) {
				String groupId = stockGroups.get(0).groupId;
				StockGroupDao.getInstance(AppInitializer.getAppContext()).deleteGroup(groupId);
			} else if(stockGroups != null){
				stockGroupDao = StockGroupDao.getInstance(AppInitializer.getAppContext());
				for(StockStructGroup stockStructGroup:stockGroups) {
					stockGroupDao.deleteGroup(stockStructGroup.groupId);
				}
			}
			break;
			
		// 2009203 updates the groups; the multi-group path also calls getAllGroups() and discards
		// its result.
		case 2009203:
			if(stockGroups != null && stockGroups.size() == 1) {
				StockStructGroup stockStructGroup = stockGroups.get(0);
				StockGroupDao.getInstance(AppInitializer.getAppContext()).updateGroup(stockStructGroup);
			} else if(stockGroups != null){
				stockGroupDao = StockGroupDao.getInstance(AppInitializer.getAppContext());
				stockGroupDao.updateGroups(stockGroups);
				stockGroupDao.getAllGroups();
			}
			break;
			
		// Any other opType saves a single group, or passes a non-null list of any other size to
		// LoginHelper.replaceStockGroups.
		default:
			if(stockGroupRequest.getStockGroups() != null && stockGroups.size() == 1) {
				StockStructGroup group = stockGroups.get(0);
				StockGroupDao.getInstance(AppInitializer.getAppContext()).saveGroup(group);
			} else if(stockGroups != null){
				LoginHelper.replaceStockGroups(stockGroups);
			}
			break;
			
		// 2009204 clears all groups and ignores the request's list. Its place after default does
		// not change which case matches.
		case 2009204:
			StockGroupDao.getInstance(AppInitializer.getAppContext()).deleteAllGroups();
			break;
		}
		return null;
    }
}
