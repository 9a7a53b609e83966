/*
 * Loads the user's collection list and turns it into a Book of month Chapters. On an offline first
 * page it parses the bytes cached under the command code. Otherwise it fetches the protobuf list
 * over HTTP and caches the parsed reply under that same key. In either case
 * groupCollectionsByMonth maps news, notice and report entries into Pages. For notices and
 * reports, formatCompactDate rewrites the compact dates they carry.
 */
package com.baidu.fb.personal.task;

import android.annotation.SuppressLint;

import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.adp.framework.message.Request2;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.framework.task.MessageTask;
import com.baidu.fb.adp.lib.http.ad.AdvertisementCacheEntry;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.http.request.ProtobufRequest;
import com.baidu.fb.adp.lib.http.d.WireHolder;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.common.util.CacheManager;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.personal.Book;
import com.baidu.fb.personal.Chapter;
import com.baidu.fb.personal.Page;
import com.baidu.fb.personal.request.CollectionListRequest;

import dalberen.pb.Collection;
import dalberen.pb.CollectionList;
import dalberen.pb.CollectionNotice;
import dalberen.pb.CollectionReport;
import dalberen.pb.News;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * handle the request of getting collection list
 *
 */
@SuppressLint("SimpleDateFormat")
@SuppressWarnings("unchecked")
public final class CollectionListTask implements MessageTask.TaskConfig {
	/**
	 * Month key that serves as both the grouping key and the chapter title, so entries from the
	 * same calendar month share one Chapter.
	 */
	private SimpleDateFormat monthFormat;
	private SimpleDateFormat detailFormat;
	/**
	 * Parses the compact yyyyMMdd numbers that notices and reports carry as their date.
	 */
	private SimpleDateFormat df;

	public CollectionListTask() {
		monthFormat = new SimpleDateFormat("yyyy-MM");
		detailFormat = new SimpleDateFormat("yyyy-MM-dd");
		df = new SimpleDateFormat("yyyyMMdd");
	}
	
	@Override
	public ResponseMessage<?> process(Request2<?> r) {
		CollectionListRequest request = (CollectionListRequest) r;
		ContentRequest<Book> contentRequest = new ContentRequest<Book>(
				request.getCmd());
		// The response starts as a failure; only a successful cache parse or an accepted server
		// reply replaces this.
		contentRequest.setErrorNo(-1);
		// The cache is read only for an offline first page. Later pages, and any first page while
		// online, go to the network even without a connection.
		if (request.isFirstPage() && !NetUtil.isNetOk()) {
			byte[] datas = LoginHelper.getStringCache().getBytes(
                    String.valueOf(request.getCmd()));
			if (datas != null) {
				try {
					CollectionList collectionList = WireHolder.wire
							.parseFrom(datas, CollectionList.class);
					// A cache hit reports the protobuf default error number, which this class
					// treats as success.
					contentRequest.setErrorNo(CollectionList.DEFAULT_ERRORNO);
					contentRequest
							.setData(groupCollectionsByMonth(collectionList));
				} catch (IOException e) {
					contentRequest.setErrorNo(-1);
					LogUtils.logException(e);
				}
			}else {
				contentRequest.setErrorNo(-1);
			}

		} else {
			ProtobufRequest protobufRequest = new ProtobufRequest(
					request.getCmd(), request.getFullUrl(),
					CollectionList.class);
			NetworkResponse networkResponse = AdvertisementCacheEntry
					.sendRequest(protobufRequest);

			if (!networkResponse.hasError()) {
				CollectionList collectionList = (CollectionList) networkResponse.data;
				if (collectionList != null) {
					// Any errorNo other than the default or 1 is passed on with the server's
					// message and no data; 1 is handled like success.
					if (collectionList.errorNo != CollectionList.DEFAULT_ERRORNO
							&& collectionList.errorNo != 1) {
						contentRequest.setErrorNo(collectionList.errorNo);
						contentRequest.setErrorMsg(collectionList.errorMsg);
					} else {
						contentRequest.setErrorNo(CollectionList.DEFAULT_ERRORNO);
						contentRequest
								.setData(groupCollectionsByMonth(collectionList));
					}
					// The reply is cached whenever it parsed, including replies that carry an
					// error number.
					CacheManager.getInstance().put(
                            String.valueOf(request.getCmd()),
                            collectionList);
				}
			} else {
				// A transport failure passes on the network layer's code and message, with no
				// data.
				contentRequest.setErrorNo(networkResponse.getErrorCode());
				contentRequest.setErrorMsg(networkResponse.getErrorMsg());
			}
		}
		return contentRequest;
	}

	/**
	 * groups the collections into chapters by collect month
	 * 
	 * @param collectionList
	 * @return
	 */
	private Book groupCollectionsByMonth(CollectionList collectionList) {
		// Groups entries in one pass. Each month's Chapter is appended the first time that month
		// appears, so chapters keep the order of their first entry in the server list.
		List<Chapter> chapters = new ArrayList<Chapter>();
		Book book = new Book();
		// The server's total, not the number of collections on this page.
		book.total = collectionList.total;
		book.chapters = chapters;
		List<Collection> collections = collectionList.collectionList;
		// A null or empty list still returns a Book with the server total and no chapters.
		if (collections == null || collections.size() == 0) {
			return book;
		} else {
			Chapter chapter = null;
			Page page = null;
			Map<String, Chapter> m = new HashMap<String, Chapter>();
			for (Collection data : collections) {
				// collectTime is taken as milliseconds since the epoch, and its month decides the
				// chapter.
				String tempTime = monthFormat.format(new Date(
						data.collectTime
								));
				page = new Page();
				// size carries the collect time, not a size.
				page.size = data.collectTime;
				// Type 1 is news, 2 a notice and 3 a report. Any other type, or a missing payload,
				// still produces a Page with only size set, and that Page is added to its month.
				if (data.collectionType == 1) {
					News news = data.news;
					if (news != null) {
						page.name = news.nid;
						page.path = news.title;
						String site = news.site;
						page.summary = detailFormat.format(new Date(
								news.datetime));
						// level records the entry kind: -1 for news, 1 for a notice, 0 for a
						// report.
						page.level = -1;
					}
				} else if (data.collectionType == 2) { // 公告
					CollectionNotice notice = data.collectionNotice;
					if (notice != null) {
						page.name = notice.noticeId;
						page.path = notice.title;
						String org = notice.stock != null ? notice.stock.stockName : null;
						page.summary = formatCompactDate(
								String.valueOf(notice.date));
						page.level = 1;
						if (notice.stock != null) {
							page.tag = notice.stock.stockName;
						}
					}
				} else if (data.collectionType == 3) { // 研报
					CollectionReport report = data.collectionReport;
					if (report != null) {
						page.name = report.reportId;
						page.path = report.title;
						String inst = report.institution;
						page.summary = formatCompactDate(
								String.valueOf(report.date));
						page.level = 0;
						if (report.stock != null) {
							page.tag = report.stock.stockName;
						}
					}
				}
				// The map only finds existing chapters; the list keeps their order.
				if (m.containsKey(tempTime)) {
					chapter = m.get(tempTime);
				} else {
					chapter = new Chapter();
					chapter.title = tempTime;
					m.put(tempTime, chapter);
					chapters.add(chapter);
				}
				page.chapter = chapter;
				chapter.pages.add(page);
			}
		}
		return book;
	}

	/**
	 * converts a yyyyMMdd date into yyyy-MM-dd, or "" if it cannot be parsed
	 * 
	 * @param date
	 * @return
	 */
	private String formatCompactDate(String date) {
		Date tempDate = null;
		String deadline = "";
		try {
			// A date that does not parse is logged and gives an empty summary, so one bad date
			// does not fail the whole list.
			tempDate = df.parse(date);
			deadline = detailFormat.format(tempDate);
		} catch (ParseException e) {
			LogUtils.logException(e);
		}
		return deadline;
	}

}
