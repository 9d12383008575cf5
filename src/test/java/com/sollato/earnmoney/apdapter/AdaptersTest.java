/*
 * Checks the two history list adapters by binding their rows directly, without a RecyclerView
 * layout pass. Rows are built from JSON with Gson, whose fromJson accepts the unquoted names and
 * single quotes used here. show() renders every position into a single holder in turn and flattens
 * the visible texts plus the first view's colour into one string. One assertEquals then covers all
 * rows, and any state a bind forgets to reset carries into the next row.
 */
package com.sollato.earnmoney.apdapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollato.earnmoney.AppTestBase;
import com.sollato.earnmoney.R;
import com.sollato.earnmoney.vo.GetRedeemHistoryVo;
import com.sollato.earnmoney.vo.HistoryVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** How the earnings and redeem-history rows show their dates, labels and states. */
public class AdaptersTest extends AppTestBase {

    /**
     * Binds each position of adapter in turn into one reused row and returns what it shows: the
     * views' texts ("-" when hidden), then the first view's text colour, a line per row.
     */
    private static String show(RecyclerView.Adapter adapter, int... ids) {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // One holder serves every position, as recycling would, so each bind must set visibility
        // and text both ways.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.onBindViewHolder(holder, i);
            for (int id : ids) {
                TextView view = holder.itemView.findViewById(id);
                shown.append(view.getVisibility() == View.VISIBLE ? view.getText() : "-").append('|');
            }
            // Colours are compared as hex strings so that a mismatch prints readably in the
            // failure message.
            shown.append(Integer.toHexString(((TextView) holder.itemView.findViewById(ids[0])).getCurrentTextColor())).append('\n');
        }
        return shown.toString();
    }

    private static String day(int daysAgo) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        // Uses the same ddMMyyyy layout as the first eight digits of the timestamps, so day(0) and
        // day(1) give rows dated today and yesterday.
        return new SimpleDateFormat("ddMMyyyy").format(day.getTime());
    }

    @Test
    public void earningRowsNameTheDayAndKeepTheYearRightWhenReused() {
        // Timestamps are ddMMyyyyHHmmss: '143000' is 14:30, shown as 02:30 PM, and '000500' is
        // 00:05, shown as 12:05 AM.
        HistoryVo[] rows = new Gson().fromJson("[{pointsEarned:25,type:3,timeStamp:'" + day(0) + "143000'},"
                + "{pointsEarned:40,type:11,timeStamp:'05032019093000'},"
                + "{pointsEarned:20,type:6,timeStamp:'" + day(1) + "000500'},"
                + "{pointsEarned:10,type:2,timeStamp:'31122018235900'}]", HistoryVo[].class);
        EarningsAdapter adapter = new EarningsAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(rows)), new EarningsAdapter.EarningsListener() {
        });

        String textDark = Integer.toHexString(RuntimeEnvironment.getApplication().getResources().getColor(R.color.textDark));
        // Today and Yesterday replace the date and hide the year. Older rows show the month, a
        // line break and the day, with the year visible, so row three must hide the year that row
        // two showed in the same views.
        assertEquals("Today|-|Lucky spin|Time 02:30 PM|25|" + textDark + "\n"
                + "Mar\n05|2019|Invite friends|Time 09:30 AM|40|" + textDark + "\n"
                + "Yesterday|-|Daily check-in|Time 12:05 AM|20|" + textDark + "\n"
                + "Dec\n31|2018|Rewarded video|Time 11:59 PM|10|" + textDark + "\n",
                show(adapter, R.id.tvDay, R.id.tvYear, R.id.tvType, R.id.tvTime, R.id.tvPoints));
    }

    @Test
    public void redeemRowsShowStatusWhilePendingAndPaidDateOnceDone() {
        GetRedeemHistoryVo[] rows = new Gson().fromJson("[{requestedOn:'05032019093000',paidOn:'07032019180000',requestedPoints:'2500'},"
                + "{requestedOn:'10032019120000',requestedPoints:'1000',status:'Pending'}]", GetRedeemHistoryVo[].class);
        RedeemHistoryAdapter adapter = new RedeemHistoryAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(rows), new RedeemHistoryAdapter.RedeemListener() {
        });

        // A row with paidOn shows the paid date in the first colour; one without shows its status
        // in the second. Both dates print as dd-MM-yyyy.
        assertEquals("Paid on  : 07-03-2019|Requested on : 05-03-2019|2500|" + Integer.toHexString(Color.parseColor("#5E9247")) + "\n"
                + "Status : Pending|Requested on : 10-03-2019|1000|" + Integer.toHexString(Color.parseColor("#6E6E6E")) + "\n",
                show(adapter, R.id.tvRedeemStatus, R.id.tvReqDate, R.id.tvPoints));
    }
}
