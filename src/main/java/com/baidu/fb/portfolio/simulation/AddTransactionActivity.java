/*
 * Records one buy or sell trade for a stock: the user picks a stock, trade type and date, enters
 * price, volume and fee rate, and the trade is sent to the server. When launched with a stock
 * extra, the stock is fixed. When launched with a group id, the user finds the stock through a
 * search overlay driven by a text watcher, and each search request is tagged with a timestamp
 * token. handleResult dispatches on the command id: 2008001 fills the search overlay, and 2001025
 * (the batch add of the stock to the group) stores the stock locally and then calls
 * submitTransaction. Any other command is treated as the trade-save reply, which finishes the
 * activity on success. The flags skipSearch and suppressFocusFill, and the fields stockInfo,
 * searchToken and searchDone, are shared between these callbacks and the small static helpers used
 * by listener classes.
 */
package com.baidu.fb.portfolio.simulation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.fb.FbApplication;
import com.baidu.fb.R;
import com.baidu.fb.adp.framework.message.ResponseMessage;
import com.baidu.fb.adp.lib.http.request.NetworkResponse;
import com.baidu.fb.adp.lib.util.LogUtils;
import com.baidu.fb.advertisement.AdvertisementLoader;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.base.BaseActivity;
import com.baidu.fb.comment.view.CommentProgressDialog;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.db.StockStruct;
import com.baidu.fb.common.util.LogUtil;
import com.baidu.fb.common.util.NetUtil;
import com.baidu.fb.common.util.ToastUtil;
import com.baidu.fb.group.GroupOpProxy;
import com.baidu.fb.net.response.ContentRequest;
import com.baidu.fb.portfolio.db.PortfolioStore;
import com.baidu.fb.portfolio.data.StockStructGroup;
import com.baidu.fb.portfolio.request.analysis.EarningsAnalysisRequest;
import com.baidu.fb.portfolio.request.MyIndexRequest;
import com.baidu.fb.portfolio.request.MyStockBatch;
import com.baidu.fb.portfolio.simulation.view.TradeStockOverlay;
import com.baidu.fb.portfolio.stocklist.PortfolioManager;
import com.baidu.fb.portfolio.stocklist.StockListSyncManager;
import com.baidu.fb.remind.helper.DecimalInputFilter;
import com.baidu.fb.search.SearchProvider;
import com.baidu.fb.search.SearchProviderRegistry;
import com.baidu.fb.search.suggest.StockSuggestion;
import com.baidu.fb.util.BdActionBar;
import com.baidu.fb.util.IntentListStruct;

import dalberen.pb.ModifyTradeResponse;
import dalberen.pb.MystockResponse;
import dalberen.pb.StockAbstract;
import dalberen.pb.StockQuery;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddTransactionActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
   /**
    * Parses the field as a double when it contains a dot and as an int otherwise, and returns the
    * parsed value's toString. For example "12.50" gives "12.5" and "007" gives "7". Text that
    * fails to parse, such as "." or an empty field, returns an empty string.
    */
   private static String normalizeNumber(EditText input) {
      String text = input.getText().toString();
      String result = "";
      if (text.contains(".")) {
         try {
            result = Double.valueOf(Double.parseDouble(text)).toString();
         } catch (NumberFormatException e) {
         }
      } else {
         try {
            result = Integer.valueOf(Integer.parseInt(text)).toString();
         } catch (NumberFormatException e) {
         }
      }
      return result;
   }

   /**
    * Intent extra keys; the stock extra holds an IntentListStruct and the group extra a group id
    * string.
    */
   private final static String EXTRA_STOCK_STRUCT = "EXTRA_STOCK_STRUCT";
   private final static String EXTRA_STOCK_GROUP_ID = "stock_group_id";
   /**
    * Request codes passed to startActivityForResult, so the caller can tell which launcher started
    * this screen.
    */
   private static final int ADD_TRANSACTION_REQUEST = 1;
   private static final int CREATE_STOCK_REQUEST = 2;
   /**
    * Fee rate pre-filled when nothing is saved under KEY_DEFAULT_RATE; submitTransaction stores
    * each submitted rate under that key, so the next launch shows the last rate used.
    */
   private static final String DEFUALT_RATE = "0.02";
   private static final String KEY_DEFAULT_RATE = "KEY_DEFAULT_RATE";
   EditText priceInput, volumeInput, rateInput;
   EditText stockCodeInput;
   EditText clearInput;
   String groupId;

   TradeStockOverlay searchPopup;
   AnimatedPopupWindow typePopup, datePopup;
   private View buyView, sellView;
   TextView typeText, dateText, popupText;
   FrameLayout popupContainer;
   private RelativeLayout searchBar;
   private CommentProgressDialog loadingDialog;
   /**
    * Sent as the "type" parameter of the trade request; starts at 1.
    */
   int transactionType = 1;
   String searchKeyword;
   /**
    * Holds the timestamp of the latest search request. handleResult drops any search response
    * whose query key differs, so replies to earlier keystrokes never overwrite newer results.
    */
   String searchToken = "";
   private View popupView;
   PopupWindow popupWindow;
   Calendar calendar = Calendar.getInstance();
   DatePicker datePicker;
   /**
    * When set, the next focus gain of the stock input does not refill it with the chosen code;
    * onFocusChange clears it after that one use.
    */
   boolean suppressFocusFill = false;
   ImageButton searchButton;
   private final TextWatcher nameWatcher = new InputTextWatcher(this);
   /**
    * Posted by showPopWindow to hide the validation hint after 1000 ms, and removed by
    * hideSearchPopup before a manual dismiss.
    */
   private Runnable hidePopupTask = new DismissDialogRunnable(this);
   /**
    * Page name logged on resume and pause; onCreate resets it according to the launch mode.
    */
   private String statPage = "Stock_Profit_Setting_Page";

   /**
    * Stock mode: the stock is known, so the search bar stays hidden and validation goes straight
    * to saving the trade.
    */
   public static void startForStock(Activity context, IntentListStruct stock) {
      Intent intent = new Intent(context, AddTransactionActivity.class);
      intent.putExtra(EXTRA_STOCK_STRUCT, stock);
      context.startActivityForResult(intent, ADD_TRANSACTION_REQUEST);
   }

   /**
    * Group mode: no stock extra, so stockInfo starts null and the search bar is shown; the chosen
    * stock may first have to be added to this group.
    */
   public static void startForGroup(Activity context, String groupId) {
      Intent intent = new Intent(context, AddTransactionActivity.class);
      intent.putExtra(EXTRA_STOCK_GROUP_ID, groupId);
      context.startActivityForResult(intent, CREATE_STOCK_REQUEST);
   }

   // 根据输入的关键字搜索股票，关键字为空时重置搜索
   static void onSearchTextChanged(AddTransactionActivity activity, EditText text, String keyword) {
      // resetSearch sets skipSearch before clearing the text, so the change caused by that
      // clearing does not start a new search. The flag is consumed by exactly one call.
      if (activity.skipSearch) {
         activity.skipSearch = false;
         return;
      }
      // The overlay is built on the first text change; later changes clear its prompt and list
      // before new results arrive.
      if (activity.searchPopup == null) {
         FrameLayout container = activity.popupContainer;
         activity.findViewById(R.id.cancel);
         activity.searchPopup = new TradeStockOverlay(activity, container, text);
         activity.searchPopup.setOnItemClickListener(new StockSearchItemClickListener(activity, text));
      } else {
         activity.searchPopup.setPrompt(null);
         activity.searchPopup.setStocks(null);
      }
      activity.searchButton.setVisibility(View.VISIBLE);
      if (!TextUtils.isEmpty(keyword)) {
         activity.searchDone = false;
         // Without a network, only a retry prompt is shown and no request is sent.
         if (!NetUtil.isNetOk()) {
            activity.searchPopup.setPrompt(activity.getString(R.string.no_net_re_try));
            activity.searchPopup.setStocks(null);
            activity.searchPopup.show();
         } else {
            EarningsAnalysisRequest request = new EarningsAnalysisRequest<>();
            request.putParam("query_content", keyword);
            // The current time becomes the token for this request; handleResult compares it with
            // the token returned on the response.
            activity.searchToken = String.valueOf(System.currentTimeMillis());
            request.setQueryKey(activity.searchToken);
            activity.addTask(request);
         }
      } else {
         // An empty keyword clears the chosen stock and hides the overlay; setting searchDone
         // makes handleResult ignore search replies that are still in flight.
         activity.searchPopup.setStocks(null);
         activity.resetSearch();
         activity.searchDone = true;
      }
   }

   // 隐藏键盘
   private void hideKeyboard() {
      View focused = getCurrentFocus();
      if (focused != null) {
         InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
         if (manager != null) {
            // Hides the soft keyboard for the window of the currently focused view; with no
            // focused view, nothing happens.
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
         }
      }
   }

   boolean searchDone;

   /**
    * Requires stockInfo to be set with a unique code. The date is sent as shown in dateText
    * (yyyy-MM-dd), and the numbers are normalized first. The reply arrives in the last branch of
    * handleResult.
    */
   final void submitTransaction() {

      if (!NetUtil.isNetOk()) {

         ToastUtil.showToast(R.string.remind_setting_net_error);
         return;
      }
      showLoading();
      MyIndexRequest request = new MyIndexRequest();
      request.putParam("stock_code", stockInfo.uniqueCode);
      request.putParam("type", "" + transactionType);
      request.putParam("date", dateText.getText().toString());
      request.putParam("count", normalizeNumber(volumeInput));
      request.putParam("price", normalizeNumber(priceInput));
      request.putParam("trade_rate", normalizeNumber(rateInput));
      addTask(request);
      // The rate is saved as the default as soon as the request is queued, before the server
      // answers.
      LoginHelper.putConfigString(KEY_DEFAULT_RATE, normalizeNumber(rateInput));
   }

   // 校验输入；股票不在当前分组时先添加到分组，再保存交易记录
   static void validateAndSave(AddTransactionActivity activity) {
      // Checks run in order: stock, price, volume, rate. The first failure shows a hint above that
      // field, focuses it and stops.
      if (activity.stockInfo == null) {
         ToastUtil.showToast(R.string.stockdetails_add_transaction_rate_name_remind);
         activity.stockCodeInput.requestFocus();
         return;
      }
      boolean priceValid;
      if (activity.priceInput.getText().length() == 0) {
         activity.popupText.setText(R.string.stockdetails_add_transaction_price_blank_remind);
         activity.showPopWindow(activity.priceInput);
         priceValid = false;
      } else if (activity.priceInput.getText().toString().equals(".")) {
         activity.popupText.setText(R.string.remind_setting_input_error);
         activity.showPopWindow(activity.priceInput);
         priceValid = false;
      } else if (Double.parseDouble(activity.priceInput.getText().toString()) == 0.0) {
         activity.popupText.setText(R.string.stockdetails_add_transaction_price_max_remind);
         activity.showPopWindow(activity.priceInput);
         priceValid = false;
      } else {
         priceValid = true;
      }
      if (!priceValid) {
         activity.priceInput.requestFocus();
         return;
      }
      boolean volumeValid;
      if (activity.volumeInput.getText().length() == 0) {
         activity.popupText.setText(R.string.stockdetails_add_transaction_volume_blank_remind);
         activity.showPopWindow(activity.volumeInput);
         volumeValid = false;
      } else if (activity.volumeInput.getText().toString().equals(".")) {
         activity.popupText.setText(R.string.remind_setting_input_error);
         activity.showPopWindow(activity.volumeInput);
         volumeValid = false;
      } else if (Double.parseDouble(activity.volumeInput.getText().toString()) == 0.0) {
         activity.popupText.setText(R.string.stockdetails_add_transaction_volume_max_remind);
         activity.showPopWindow(activity.volumeInput);
         volumeValid = false;
      } else {
         volumeValid = true;
      }
      if (!volumeValid) {
         activity.volumeInput.requestFocus();
         return;
      }
      // The rate has no zero check, so a rate of 0 passes; this matches its input filter minimum
      // of 0.0.
      boolean rateValid = false;
      if (activity.rateInput.getText().length() == 0) {
         activity.popupText.setText(R.string.stockdetails_add_transaction_rate_blank_remind);
         activity.showPopWindow(activity.rateInput);
      } else if (activity.rateInput.getText().toString().equals(".")) {
         activity.popupText.setText(R.string.remind_setting_input_error);
         activity.showPopWindow(activity.rateInput);
      } else {
         rateValid = true;
      }
      if (!rateValid) {
         activity.rateInput.requestFocus();
      } else if (activity.groupId == null) {
         activity.submitTransaction();
      } else if (PortfolioStore.getInstance().containsStock(activity.stockInfo.uniqueCode, activity.groupId)) {
         activity.submitTransaction();
      } else {
         String uniqueCode = activity.stockInfo.uniqueCode;
         String group = activity.groupId;
         if (!NetUtil.isNetOk()) {
            ToastUtil.showToast(R.string.remind_setting_net_error);
         } else {
            activity.showLoading();
            MyStockBatch batch = new MyStockBatch();
            batch.addStocks(group, uniqueCode);
            batch.putParam("unid", GroupOpProxy.getInstance().getUserId());
            batch.addPostParam("cmdlist", batch.getJsonString());
            activity.addTask(batch);
         }
      }
   }

   /**
    * The dialog is created once and cannot be cancelled by the user; only hideLoading closes it.
    * Calling this while the dialog is already showing does nothing.
    */
   final void showLoading() {
      if (loadingDialog == null) {
         loadingDialog = new CommentProgressDialog(this);
         loadingDialog.setCancelable(false);
      }
      if (!loadingDialog.isShowing()) {
         loadingDialog.show();
      }
   }

   private void hideLoading() {
      if (loadingDialog != null && loadingDialog.isShowing()) {
         loadingDialog.dismiss();
      }
   }

   /**
    * Sets skipSearch so the next text change is ignored by onSearchTextChanged; always returns
    * true.
    */
   static boolean markSkipSearch(AddTransactionActivity activity) {
      activity.skipSearch = true;
      return true;
   }

   /**
    * Sets suppressFocusFill so the next focus gain keeps the typed text; always returns true.
    */
   static boolean markSuppressFocusFill(AddTransactionActivity activity) {
      activity.suppressFocusFill = true;
      return true;
   }

   @Override
   protected final void applyTheme() {
      // Chooses the dark or light style from the global night mode setting.
      if (CommonEnv.getNightMode()) {
         setTheme(R.style.ThemeAddGST_Dark);
      } else {
         setTheme(R.style.ThemeAddGST_Light);
      }
   }

   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.btnSearch: {
            resetSearch();
            break;
         }
         // The type popup is inflated once and reused; buy, sell and cancel each have their own
         // listener.
         case R.id.type_area: {
            hideKeyboard();
            if (typePopup == null) {
               View view = LayoutInflater.from(this).inflate(R.layout.add_transaction_type_popup, null);
               buyView = view.findViewById(R.id.buy);
               buyView.setOnClickListener(new BuyTypeClickListener(this));
               sellView = view.findViewById(R.id.sell);
               sellView.setOnClickListener(new SellTypeClickListener(this));
               view.findViewById(R.id.cancel).setOnClickListener(new DismissTypeClickListener(this));
               typePopup = new AnimatedPopupWindow(view);
            }
            typePopup.show(getWindow().getDecorView());
            break;
         }
         case R.id.data_area: {
            hideKeyboard();
            if (datePopup == null) {
               View view = LayoutInflater.from(this).inflate(R.layout.add_transaction_date_popup, null);
               datePicker = (DatePicker) view.findViewById(R.id.picker);
               // On API 11 and above, the picker hides its calendar and allows dates from ten
               // years before today up to now. Older versions set no limits.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                  datePicker.setCalendarViewShown(false);
                  datePicker.setMaxDate(System.currentTimeMillis());
                  Calendar cal = Calendar.getInstance();
                  cal.setTime(new Date());
                  cal.add(Calendar.YEAR, -10);
                  datePicker.setMinDate(cal.getTimeInMillis());
               }
               view.findViewById(R.id.cancel).setOnClickListener(new DismissPopupClickListener(this));
               view.findViewById(R.id.save).setOnClickListener(new DatePickerConfirmListener(this));
               datePopup = new AnimatedPopupWindow(view);
            }
            // The picker is re-initialized on every open, so it always shows the date held in
            // calendar.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                  null);
            datePopup.show(getWindow().getDecorView());
            break;
         }
         default:
            break;
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FbApplication app = FbApplication.getInstance();
      // If the application asks this activity to finish during restore, setup is skipped entirely.
      if (app.finishMe(savedInstanceState, this)) {
         return;
      }
      {
         // Makes stock suggestions the only registered search provider.
         SearchProviderRegistry.getInstance();
         List<SearchProvider> providerList = new ArrayList<SearchProvider>();
         providerList.add(new StockSuggestion(this));
         SearchProviderRegistry.setProviders(providerList);
      }

      setContentView(R.layout.add_transaction_activity);
      Intent intent = getIntent();
      IntentListStruct stockStruct = intent.getParcelableExtra(EXTRA_STOCK_STRUCT);
      groupId = intent.getStringExtra(EXTRA_STOCK_GROUP_ID);

      if (groupId == null) {
         statPage = "Stock_Profit_Setting_Page";
      } else {
         statPage = "Stock_Profit_Search_Setting_Page";
      }

      stockInfo = stockStruct;
      BdActionBar actionBar = (BdActionBar) findViewById(R.id.actionBar);
      // In group mode the title names the group, or falls back to a generic title when the id is
      // not found; in stock mode it is the stock name plus a suffix.
      if (stockInfo == null) {
         StockStructGroup groupData = GroupOpProxy.getInstance().findGroupById(groupId);
         actionBar.setTitle(groupData != null ? getString(R.string.win_loss_setting_statistics_title, groupData.groupName)
               : getString(R.string.stockdetails_more_menu_win_loss));
      } else {
         actionBar.setTitle(stockInfo.name + getString(R.string.stockdetails_add_transaction_title));
      }

      actionBar.setLeftZoneVisibility(View.VISIBLE);
      actionBar.setLeftZoneImg(R.drawable.expand_left);
      actionBar.setLeftImageOnClickListener(new BackClickListener(this));
      actionBar.setRightTextZoneVisibility(View.VISIBLE);
      actionBar.setRightTextZoneTextColor(0xffffffff);
      actionBar.setRightTextZoneText(getString(R.string.stockdetails_add_transaction_title_save));
      actionBar.setRightTextZoneOnClickListener(new ConfirmClickListener(this));

      LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      popupView = layoutInflater.inflate(R.layout.remind_edit_pop_window, null, false);
      popupText = (TextView) popupView.findViewById(R.id.pop_textView);
      // The hint text colour comes from the theme's increaseColor attribute, so it follows the
      // night or day style chosen in applyTheme.
      TypedArray a = getTheme().obtainStyledAttributes(new int[] {R.attr.increaseColor});
      popupText.setTextColor(a.getColor(0, 0));
      popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The hint popup does not take focus, so the field under it keeps focus and the keyboard.
      popupWindow.setFocusable(false);
      popupWindow.setBackgroundDrawable(new ColorDrawable(0));

      typeText = (TextView) findViewById(R.id.type_text);
      dateText = (TextView) findViewById(R.id.data_text);
      // Shows today in the same yyyy-MM-dd form that submitTransaction sends.
      SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
      dateText.setText(format.format(calendar.getTime()));

      priceInput = (EditText) findViewById(R.id.price_input);
      volumeInput = (EditText) findViewById(R.id.volume_input);
      rateInput = (EditText) findViewById(R.id.rate_input);
      // Price is capped at 999999.9999 with a minimum of 0.0001. Volume is capped at 99,999,999
      // with a minimum of 1. Rate is capped at 99.9999 with a minimum of 0. Each filter reports
      // through its own remind callback.
      DecimalInputFilter filter = new DecimalInputFilter(999999.9999, 4);
      filter.disableDotNotify();
      filter.setMinValue(0.0001);
      filter.setCallback(new PriceRemindCallback(this));
      priceInput.setFilters(new InputFilter[] {filter});
      filter = new DecimalInputFilter(9.9999999E07, 0);
      filter.setMinValue(1.0);
      filter.setCallback(new VolumeRemindCallback(this));
      volumeInput.setFilters(new InputFilter[] {filter});
      filter = new DecimalInputFilter(99.9999, 4);
      filter.disableDotNotify();
      filter.setMinValue(0.0);
      filter.setCallback(new RateRemindCallback(this));
      rateInput.setFilters(new InputFilter[] {filter});

      stockCodeInput = (EditText) findViewById(R.id.editNameCode);
      clearInput = (EditText) findViewById(R.id.clearFource);
      searchBar = (RelativeLayout) findViewById(R.id.rlEditNC);
      searchButton = (ImageButton) findViewById(R.id.btnSearch);
      popupContainer = (FrameLayout) findViewById(R.id.root);
      // Pre-fills the rate with the last submitted one, or 0.02 on first use.
      String defaultRate = LoginHelper.getConfigString(KEY_DEFAULT_RATE, DEFUALT_RATE);
      rateInput.setText(defaultRate);

      // The search watcher and focus listener are attached only in group mode. The search button
      // stays invisible until onSearchTextChanged shows it. In stock mode, price entry starts at
      // once.
      if (stockInfo == null) {
         searchBar.setVisibility(View.VISIBLE);
         searchButton.setVisibility(View.INVISIBLE);
         stockCodeInput.addTextChangedListener(nameWatcher);
         searchButton.setOnClickListener(this);
         stockCodeInput.setOnFocusChangeListener(this);
         stockCodeInput.clearFocus();
      } else {
         priceInput.requestFocus();
      }

      findViewById(R.id.type_area).setOnClickListener(this);
      findViewById(R.id.data_area).setOnClickListener(this);
   }

   @Override
   protected void onDestroy() {
      // Dismisses the validation hint and cancels its pending auto-hide before the window goes
      // away.
      hideSearchPopup();
      super.onDestroy();
   }

   /**
    * The stock the trade is for; it comes from the launch extra or a search pick. Null means none
    * is chosen, which validateAndSave rejects.
    */
   IntentListStruct stockInfo = null;
   boolean skipSearch = false;

   final void clearPreviousStock() {
      stockInfo = null;
   }

   /**
    * Expects searchPopup to exist. It is built by the first text change, which is also what makes
    * the search button visible. Clears the chosen stock and text, hides the overlay and button,
    * and sets skipSearch so the cleared text starts no search.
    */
   final void resetSearch() {
      stockInfo = null;
      skipSearch = true;
      stockCodeInput.setText(null);
      stockCodeInput.setHint(getString(R.string.trans_search_hint));
      stockCodeInput.clearFocus();
      searchPopup.hide();
      searchButton.setVisibility(View.INVISIBLE);
      searchKeyword = null;
   }

   @Override
   public final void handleResult(ResponseMessage<?> result) {
      super.handleResult(result);
      // Search reply: it is shown only if it answers the latest request and the search was not
      // reset meanwhile.
      if (result.getRequest().getCmd() == 2008001) {
         ContentRequest<?> content = (ContentRequest<?>) result;
         EarningsAnalysisRequest rStocks = (EarningsAnalysisRequest) content.getRequest();
         String token = rStocks.getQueryKey();
         if (searchToken.equals(token) && !searchDone) {
            if (result.hasError()) {
               searchPopup.setPrompt(getString(R.string.no_get_stocks_data));
               searchPopup.setStocks(null);
            } else {
               StockQuery query = (StockQuery) content.getData();
               if (query == null) {
                  searchPopup.setPrompt(getString(R.string.not_search_stocks));
                  searchPopup.setStocks(null);
               } else if (query.stockinfos.size() <= 0) {
                  searchPopup.setPrompt(getString(R.string.not_search_stocks));
               } else {
                  searchPopup.setPrompt(null);
                  searchPopup.setStocks(query.stockinfos);
               }
            }
            searchPopup.show();
         }
      } else if (result.getRequest().getCmd() == 2001025) {
         if (result.getStatusCode() == 200) {
            MystockResponse response = (MystockResponse) ((NetworkResponse) result).data;
            StockAbstract stockAbstract = null;
            if (response != null && MyStockBatch.isSuccessCode(response.errorNo)) {
               try {
                  // Takes the first stock of the first group of the first list. If any level is
                  // missing, the exception is logged, stockAbstract stays null, and the
                  // save-failed toast follows.
                  stockAbstract = response.mygrouplists.get(0).mygroups.get(0).stockinfos.get(0);
               } catch (Exception e) {
                  LogUtils.logException(e);
               }
               if (stockAbstract != null) {
                  PortfolioManager.getInstance();
                  Long insertTime = 0L;
                  // The insert order is the larger of the stored stock count and the cached count
                  // + 1. For example, 3 stored and 5 cached gives 6. The next free value,
                  // insertTime + 1, is saved afterwards through setInsertTimeCounter.
                  if (PortfolioStore.getInstance().isEnabled()) {
                     insertTime = (long) PortfolioStore.getInstance().sortAllByInsertTime().size();
                     //如果数据库中的数量不大于缓存的数量+1，则取缓存的数量+1
                     Long insertTimeFromCache = 1L + AdvertisementLoader.getStockCount();
                     if (insertTime <= insertTimeFromCache) {
                        insertTime = insertTimeFromCache;
                     }
                  } else {
                     // With the store disabled, the saved counter is used as is.
                     insertTime = PortfolioStore.getInstance().getInsertTimeCounter();
                  }

                  // Local record of the newly added stock, with the unique code built as exchange
                  // plus code, e.g. "ex" and "123" give "ex123".
                  StockStruct struct = new StockStruct();
                  String uniqueCode = stockAbstract.exchange + stockAbstract.stockCode;
                  struct.mStockUniqueCode = uniqueCode;
                  struct.mStockCode = stockAbstract.stockCode;
                  struct.mStockName = stockAbstract.stockName;
                  struct.mExchange = stockAbstract.exchange;
                  struct.mAsset = stockAbstract.asset;
                  struct.mIsAdd = 1;
                  struct.mStockStatus = -1;
                  struct.mInsertTime = insertTime;
                  struct.mGroup = groupId;
                  PortfolioStore.getInstance().setInsertTimeCounter(insertTime + 1);

                  // An existing entry gets its insert time updated; otherwise the record is
                  // appended.
                  if (PortfolioStore.getInstance().containsStock(uniqueCode, groupId)) {
                     PortfolioStore.getInstance().updateAllInsertTime(struct);
                  } else {
                     PortfolioStore.getInstance().sortAllByInsertTime().add(struct);
                  }
                  StockListSyncManager.getInstance().addStocks(groupId, uniqueCode);
                  StockListSyncManager.getInstance().onRetryFinished();

                  AdvertisementLoader.saveStock(struct);
                  // stockInfo is non-null here because validateAndSave checked it. Its codes are
                  // replaced with the server's values, so the trade is sent with the server's
                  // unique code.
                  IntentListStruct standardStock = stockInfo;
                  if (stockAbstract != null) {
                     standardStock.code = stockAbstract.stockCode;
                     standardStock.uniqueCode = stockAbstract.exchange + stockAbstract.stockCode;
                     standardStock.uniqueCode = stockAbstract.exchange + stockAbstract.stockCode;
                     standardStock.exchange = stockAbstract.exchange;
                     standardStock.asset = stockAbstract.asset;
                  }
                  // The loading dialog stays open, so the showLoading call inside
                  // submitTransaction changes nothing, and the dialog closes only when the trade
                  // reply arrives.
                  submitTransaction();
                  return;
               }
            }
            // Reached when the server error code is not a success, when the response is null, or
            // when no stock was found in it.
            ToastUtil.showToast(FbApplication.getInstance().getString(R.string.save_fail_agin));
            hideLoading();
         } else {
            ToastUtil.showToast(FbApplication.getInstance().getString(R.string.remind_setting_net_error));
            hideLoading();
         }

      } else {
         // Any other command is handled as the trade-save reply.
         hideLoading();
         ContentRequest<?> content = (ContentRequest<?>) result;
         ModifyTradeResponse data = (ModifyTradeResponse) content.getData();
         if (data == null) {
            ToastUtil.showToast(R.string.remind_setting_net_error);
         } else {
            // Code 200 returns RESULT_OK to the caller and closes the screen. Code 502 has its own
            // message. Any other code shows the server's message.
            switch (data.errorNo) {
               case 200: {
                  setResult(RESULT_OK);
                  finish();
                  break;
               }

               case 502: {
                  ToastUtil.showToast(R.string.stockdetails_add_transaction_return_remind);
                  break;
               }

               default: {
                  ToastUtil.showToast(data.errorMsg);
                  break;
               }
            }
         }
      }
   }

   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      // When the stock input regains focus after a stock was chosen, it is refilled with the stock
      // code with the cursor at the end. The fill is skipped when suppressFocusFill is set, and
      // also when the code is empty.
      switch (v.getId()) {
         case R.id.editNameCode: {
            if (stockInfo != null && searchPopup != null) {
               if (hasFocus) {
                  if (suppressFocusFill) {
                     suppressFocusFill = false;
                     break;
                  }
                  String name = stockInfo.code;
                  if (!TextUtils.isEmpty(name)) {
                     stockCodeInput.setText(name);
                     stockCodeInput.setSelection(name.length());
                  }
               }
            }
            break;
         }
         default:
            break;
      }
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Back first closes an open search overlay instead of leaving the screen.
      if (keyCode == KeyEvent.KEYCODE_BACK && searchPopup != null && searchPopup.isShowing()) {
         resetSearch();
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override
   public void onPause() {
      // Logs leaving the page; onResume logs entering it under the same name.
      LogUtil.recordUserTapEvent(this, statPage, false, null);
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      LogUtil.recordUserTapEvent(this, statPage, true, null);
   }

   /**
    * Measures the hint without limits and places it above the anchor, right-aligned. For example,
    * an anchor 300 px wide and 40 px tall with a hint 120×30 gives x offset 180 and y offset −70.
    * Any earlier hint is removed first, and this one hides itself after 1000 ms.
    */
   public void showPopWindow(View view) {
      if (view != null && popupWindow != null && popupView != null) {
         hideSearchPopup();
         int widthSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
         int heightSpec = View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED);
         popupView.measure(widthSpec, heightSpec);
         int yOff = -view.getHeight() - popupView.getMeasuredHeight();
         popupWindow.showAsDropDown(view, view.getWidth() - popupView.getMeasuredWidth(), yOff);
         popupView.postDelayed(hidePopupTask, 1000);
      }
   }

   /**
    * Removes the pending auto-hide before dismissing, so an old task cannot close a hint shown
    * later.
    */
   void hideSearchPopup() {
      if (popupWindow != null && popupWindow.isShowing()) {
         popupView.removeCallbacks(hidePopupTask);
         popupWindow.dismiss();
      }
   }
}
