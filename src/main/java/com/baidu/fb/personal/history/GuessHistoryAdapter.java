/*
 * Shows a user's stock guess history as list rows, each bound from one GuessList through a
 * GuessViewHolder kept in the view's tag. Row 0 carries a summary header with win and total
 * counts, and an empty list still produces one disabled placeholder row. In limited mode at most 5
 * rows are shown, and the last of them shows a more view. GuessClickListener reads guesses,
 * limited and context from this adapter to build the list it opens. Result badge colors follow the
 * up/down color setting read once in the constructor.
 */
package com.baidu.fb.personal.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.fb.R;
import com.baidu.fb.activity.login.LoginHelper;
import com.baidu.fb.common.CommonEnv;
import com.baidu.fb.common.UpDownShowType;
import com.baidu.fb.common.widget.AutoResizeTextView;
import com.baidu.fb.portfolio.stockdetails.StockFormatter;

import dalberen.pb.GuessList;

import java.util.List;

public final class GuessHistoryAdapter extends BaseAdapter {
    /**
     * Package-visible state that GuessClickListener reads when a tap happens: context, guesses and
     * limited.
     */
    Context context;
    protected List<GuessList> guesses;
    boolean limited;
    private int winCount = 0;
    private int loseCount = 0;
    /**
     * True when the app setting shows rises in red and falls in green; it is set only in the
     * constructor and setData does not refresh it.
     */
    private boolean redMeansUp = true;

    public GuessHistoryAdapter(Context context, List<GuessList> list, int win, int lose, boolean isLimited) {
        super();
        this.context = context;
        this.guesses = list;
        this.winCount = win;
        this.loseCount = lose;
        this.limited = isLimited;
        redMeansUp = CommonEnv.getUpDownShowType() == UpDownShowType.UP_RED_DOWN_GREEN;
    }

    public List<GuessList> getGuesses() {
        return guesses;
    }

    /**
     * Replaces the list, the counts and the limit together without notifying observers; the caller
     * must call notifyDataSetChanged to redraw.
     */
    public void setData(List<GuessList> list, int win, int lose, boolean isLimited) {
        this.guesses = list;
        this.winCount = win;
        this.loseCount = lose;
        this.limited = isLimited;
    }

    @Override
    public int getCount() {
        // Empty data still yields one placeholder row. Limited mode caps the count: 8 guesses give
        // 5 and 3 give 3, while unlimited mode with 8 gives 8.
        if (guesses.size() == 0) {
            return 1;
        }
        if (limited) {
            return guesses.size() > 5 ? 5 : guesses.size();
        } else {
            return guesses.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (limited) {
            return guesses.get(position);
        } else {
            // In unlimited mode the placeholder row of an empty list maps to null.
            return guesses.size() == 0 ? null : guesses.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuessViewHolder holder = null;
        // Recycled views keep the state set by their earlier row, so the branches below set
        // visibility, text and colors again on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_item_show_personal_guess_history, null);
            holder = new GuessViewHolder();

            holder.guessLayout = convertView.findViewById(R.id.guessHistory_layout);
            holder.guessHistoryText = (TextView) convertView.findViewById(R.id.guessHistoryText);
            holder.topView = convertView.findViewById(R.id.top_view);
            holder.dataView = convertView.findViewById(R.id.data_view);
            holder.emptyView = convertView.findViewById(R.id.empty_view);
            holder.moreView = convertView.findViewById(R.id.more_view);

            holder.stockName = (AutoResizeTextView) convertView.findViewById(R.id.stockNameTv);
            holder.stockCode = (TextView) convertView.findViewById(R.id.stockCodeTv);
            holder.price = (TextView) convertView.findViewById(R.id.priceTv);
            holder.dataTime = (TextView) convertView.findViewById(R.id.dataTimeTv);
            holder.guessValue = (TextView) convertView.findViewById(R.id.guessValueTv);
            holder.guessResult = (TextView) convertView.findViewById(R.id.guessResultTv);
            convertView.setTag(holder);
        } else {
            holder = (GuessViewHolder) convertView.getTag();
        }


        // Header row: guessLayout and topView appear only at position 0.
        if (position == 0) {
            holder.guessLayout.setVisibility(View.VISIBLE);
            holder.topView.setVisibility(View.VISIBLE);

            String guess = context.getString(R.string.show_personal_guess_history);
            String win = context.getString(R.string.show_personal_guess_history_win, winCount);
            // This second figure is formatted with winCount plus loseCount, the total: 3 wins and
            // 2 losses give the win string with 3 and this string with 5.
            String lose = context.getString(R.string.show_personal_guess_history_lose, winCount + loseCount);
            holder.guessHistoryText.setText(guess + "  " + win + "/" + lose);
        } else {
            holder.guessLayout.setVisibility(View.GONE);
            holder.topView.setVisibility(View.GONE);
        }

        // With no guesses the only row shows the empty view. Limited mode sets its message from
        // show_personal_guess_history_empty_his, while unlimited mode hides the empty line
        // instead.
        if (guesses.size() == 0) {
            holder.dataView.setVisibility(View.GONE);
            holder.emptyView.setVisibility(View.VISIBLE);
            if (limited) {
                ((TextView) holder.emptyView.findViewById(R.id.emptyTv)).setText(R.string.show_personal_guess_history_empty_his);
            } else {
                holder.emptyView.findViewById(R.id.emptyLine).setVisibility(View.GONE);
            }
        } else {
            holder.dataView.setVisibility(View.VISIBLE);
            holder.emptyView.setVisibility(View.GONE);

            // Binds the stock name, the code, the raw price through String.valueOf, and the date
            // formatted by StockFormatter.formatDateYmd.
            GuessList guess = guesses.get(position);
            holder.stockName.setText(guess.sourceName);
            holder.stockCode.setText(guess.sourceId);
            holder.price.setText(String.valueOf(guess.price));
            String datetime = StockFormatter.formatDateYmd(guess.datetime);
            holder.dataTime.setText(datetime);

            // 更多
            if (!limited || position + 1 != 5 && position != getCount() - 1) {
                // Unlimited mode never shows the more view. In limited mode, rows before the fifth
                // that are also not the last counted row show a divider and no more view.
                holder.moreView.setVisibility(View.GONE);
                holder.dataView.findViewById(R.id.divider_line).setVisibility(View.VISIBLE);
            } else {
                // Reached only in limited mode on position 4 or on the last counted row. For
                // example, limited mode with 3 guesses shows the more view at position 2, and the
                // divider is hidden in its place.
                holder.moreView.setVisibility(View.VISIBLE);
                holder.moreView.setOnClickListener(new MoreClickListener());
                // The more text is hidden, and MoreClickListener has no effect when tapped.
                holder.moreView.findViewById(R.id.moreText).setVisibility(View.GONE);
                holder.dataView.findViewById(R.id.divider_line).setVisibility(View.GONE);
            }

            // A guessvalue of 1 or 2 selects the rise or fall string; any other value clears the
            // text, so a recycled row shows nothing stale.
            switch (guess.guessvalue) {
                case 1:
                    holder.guessValue.setText(context.getString(R.string.show_personal_guess_value_rise));
                    break;
                case 2:
                    holder.guessValue.setText(context.getString(R.string.show_personal_guess_value_fall));
                    break;
                default:
                    holder.guessValue.setText("");
                    break;
            }

            // Results 1 and 2 follow the up/down color setting. With redMeansUp, 1 gets the red
            // badge and up color and 2 gets the green badge and down color; otherwise the pair
            // swaps. Results 0, 3 and 4 and unknown values all use the gray badge.
            switch (guess.guessresult) {
                case 0:
                    holder.guessResult.setText(R.string.show_personal_guess_history_result_0);
                    LoginHelper.setBackgroundFromAttr(holder.guessResult, R.attr.personal_page_guess_result_gray_bg);
                    holder.guessResult.setTextColor(context.getResources().getColor(R.color.comment_support_checked_color));
                    break;
                case 1:
                    holder.guessResult.setText(R.string.show_personal_guess_history_result_1);
                    if (redMeansUp) {
                        LoginHelper.setBackgroundFromAttr(holder.guessResult, R.attr.personal_page_guess_result_red_bg);
                        holder.guessResult.setTextColor(context.getResources().getColor(R.color.comment_support_up_color));
                    } else {
                        LoginHelper.setBackgroundFromAttr(holder.guessResult, R.attr.personal_page_guess_result_green_bg);
                        holder.guessResult.setTextColor(context.getResources().getColor(R.color.comment_support_down_color));
                    }
                    break;
                case 2:
                    holder.guessResult.setText(R.string.show_personal_guess_history_result_2);
                    if (redMeansUp) {
                        LoginHelper.setBackgroundFromAttr(holder.guessResult, R.attr.personal_page_guess_result_green_bg);
                        holder.guessResult.setTextColor(context.getResources().getColor(R.color.comment_support_down_color));
                    } else {
                        LoginHelper.setBackgroundFromAttr(holder.guessResult, R.attr.personal_page_guess_result_red_bg);
                        holder.guessResult.setTextColor(context.getResources().getColor(R.color.comment_support_up_color));
                    }
                    break;
                case 3:
                    holder.guessResult.setText(R.string.show_personal_guess_history_result_3);
                    LoginHelper.setBackgroundFromAttr(holder.guessResult, R.attr.personal_page_guess_result_gray_bg);
                    holder.guessResult.setTextColor(context.getResources().getColor(R.color.comment_support_checked_color));
                    break;
                case 4:
                    holder.guessResult.setText(R.string.show_personal_guess_history_result_4);
                    LoginHelper.setBackgroundFromAttr(holder.guessResult, R.attr.personal_page_guess_result_gray_bg);
                    holder.guessResult.setTextColor(context.getResources().getColor(R.color.comment_support_checked_color));
                    break;
                default:
                    holder.guessResult.setText("");
                    LoginHelper.setBackgroundFromAttr(holder.guessResult, R.attr.personal_page_guess_result_gray_bg);
                    holder.guessResult.setTextColor(context.getResources().getColor(R.color.comment_support_checked_color));
                    break;
            }
        }

        // The listener captures this row's position, which GuessClickListener passes on as the
        // starting index of the detail list.
        holder.dataView.setOnClickListener(new GuessClickListener(this, position));

        return convertView;
    }

    /**
     * Disables only the placeholder row shown when there are no guesses; other rows keep
     * BaseAdapter's default.
     */
    @Override
    public boolean isEnabled(int position) {
        if (position == 0 && guesses.size() == 0) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }

    /**
     * Child views of one row, looked up once when the view is inflated and kept in the view's tag.
     */
    public final class GuessViewHolder {
        protected GuessViewHolder() {
        }

        View guessLayout;
        TextView guessHistoryText;
        View topView;
        View emptyView;
        View dataView;
        View moreView;
        AutoResizeTextView stockName;
        TextView stockCode;
        TextView price;
        TextView dataTime;
        TextView guessValue;
        TextView guessResult;
    }
}
