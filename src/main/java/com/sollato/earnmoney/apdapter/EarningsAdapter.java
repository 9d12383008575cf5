/*
 * Shows a list of earning records as dated rows, each with a points value, an icon and a label.
 * RecyclerView calls onCreateViewHolder, which inflates a row and binds its views through
 * ButterKnife; onBindViewHolder then casts the holder and hands it to bindRow. bindRow parses the
 * record's compact timestamp with one formatter, re-renders it with another and splits the result
 * into date and time pieces. A day-only format decides whether the row reads Today or Yesterday.
 * The formatters are built once per adapter and reused for every row.
 */
package com.sollato.earnmoney.apdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.utils.AppUtils;
import com.sollato.earnmoney.vo.HistoryVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class EarningsAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final SharedPreferences preferences;
    private final EarningsListener listener;
    private final ArrayList<HistoryVo> historyList;

    /**
     * The display pattern joins year, month, day, 12-hour hour, minute and the am/pm marker with
     * dashes so that bindRow can split it; the last piece keeps the marker after a space.
     */
    private final SimpleDateFormat displayFormat;
    private final SimpleDateFormat timeStampFormat;
    private final SimpleDateFormat dayFormat;

    public EarningsAdapter(Context context, ArrayList<HistoryVo> historyList, EarningsListener listener) {
        this.historyList = historyList;
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.listener = listener;
        displayFormat = new SimpleDateFormat("yyyy-MMM-dd-hh-mm a");
        // Record timestamps are parsed with this pattern: day, month, year, 24-hour hour, minute
        // and second packed into digits.
        timeStampFormat = new SimpleDateFormat("ddMMyyyyHHmmss");
        // Day-only pattern: two dates that format to the same string fall on the same calendar
        // day, whatever their time.
        dayFormat = new SimpleDateFormat("ddMMyyyy");
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }

    public EarningsAdapter.RecyclerViewHolders createRowHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_earning, null, false);
        // The row is inflated with no parent, so it has no layout params yet; here it is given
        // full width and content height so the list can size it.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolders(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EarningsAdapter.RecyclerViewHolders holder = (EarningsAdapter.RecyclerViewHolders) viewHolder;
        bindRow(holder, i);
    }

    @SuppressLint("DefaultLocale")
    public void bindRow(RecyclerViewHolders holder, int i) {
        HistoryVo h = historyList.get(i);
        holder.tvPoints.setText(String.valueOf(h.getPointsEarned()));
        Date d = null;
        try {
            // Example: "05032019143000" parses to 5 March 2019 14:30:00, which the display format
            // renders as "2019-Mar-05-02-30 PM" in an English locale and splits into ["2019",
            // "Mar", "05", "02", "30 PM"].
            d = timeStampFormat.parse(h.getTimeStamp());
        } catch (ParseException e) {
            LogHelper.logException(e);
        }
        String date = displayFormat.format(d);
        String[] split = date.split("-");

        String dateOnly = dayFormat.format(d);
        // Today is checked before yesterday. Yesterday's date comes from AppUtils.getYesterday and
        // is compared in the same day-only form.
        String todayDateOnly = dayFormat.format(new Date());
        String yesterdayDateOnly = dayFormat.format(AppUtils.getYesterday());
        if (dateOnly.equals(todayDateOnly)) {
            holder.tvDay.setText(String.format("%s", "Today"));
            // Year visibility is set in every branch because holders are reused across positions
            // and would otherwise keep the previous row's visibility.
            holder.tvYear.setVisibility(View.GONE);
        } else if (dateOnly.equals(yesterdayDateOnly)) {
            holder.tvDay.setText(String.format("%s", "Yesterday"));
            holder.tvYear.setVisibility(View.GONE);
        } else {
            holder.tvYear.setVisibility(View.VISIBLE);
            // Older dates put the month above the day, for example "Mar" over "05", with "2019" in
            // the year view.
            holder.tvDay.setText(String.format("%s\n%s", split[1], split[2]));
            holder.tvYear.setText(String.format("%s", split[0]));
        }
        // Type codes 1 to 11 each choose an icon and a label, and codes 4 and 5 share one icon.
        // Any other code matches no case and leaves whatever the reused holder showed before.
        switch (h.getType()) {
            case 1:
                holder.ivIcon.setImageResource(R.drawable.referral_code);
                holder.tvType.setText(R.string.earn_referral_code);
                break;
            case 2:
                holder.ivIcon.setImageResource(R.drawable.video_ads);
                holder.tvType.setText(R.string.earn_reward_video);
                break;
            case 3:
                holder.ivIcon.setImageResource(R.drawable.lucky_spin);
                holder.tvType.setText(R.string.earn_spin);
                break;
            case 4:
                holder.ivIcon.setImageResource(R.drawable.fyber_offers);
                holder.tvType.setText(R.string.earn_fibar_offer);
                break;
            case 5:
                holder.ivIcon.setImageResource(R.drawable.fyber_offers);
                holder.tvType.setText(R.string.earn_install_and_earn);
                break;
            case 6:
                holder.ivIcon.setImageResource(R.drawable.dailycheckin);
                holder.tvType.setText(R.string.earn_daily_check_in);
                break;
            case 7:
                holder.ivIcon.setImageResource(R.drawable.like_on_fb);
                holder.tvType.setText(R.string.earn_like_on_fb);
                break;
            case 8:
                holder.ivIcon.setImageResource(R.drawable.follow_on_twitter);
                holder.tvType.setText(R.string.earn_follow_on_twitter);
                break;
            case 9:
                holder.ivIcon.setImageResource(R.drawable.share_on_fb);
                holder.tvType.setText(R.string.earn_share_on_fb);
                break;
            case 10:
                holder.ivIcon.setImageResource(R.drawable.share_on_twiiter);
                holder.tvType.setText(R.string.earn_share_onTwitter);
                break;
            case 11:
                holder.ivIcon.setImageResource(R.drawable.invite_friend);
                holder.tvType.setText(R.string.strInvite);
                break;
        }
        // With the example above this reads "Time 02:30 PM", because the last split piece carries
        // the am/pm marker.
        holder.tvTime.setText("Time " + split[3] + ":" + split[4]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        return createRowHolder(viewGroup, viewType);
    }

    /**
     * Returns the adapter's own list, so changes made through it appear once the adapter is
     * notified.
     */
    public ArrayList<HistoryVo> getHistoryList() {
        return historyList;
    }

    /**
     * Holder for one earnings row. Its annotated fields are filled by the matching binding class
     * during ButterKnife.bind in the constructor.
     */
    class RecyclerViewHolders extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tvYear)
        TextView tvYear;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvPoints)
        TextView tvPoints;
        @BindView(R.id.ivIcon)
        ImageView ivIcon;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface EarningsListener {
    }
}
