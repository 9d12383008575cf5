/*
 * Lists redemption requests. Each row shows the requested points, the request date, and either the
 * status or the payment date. The create path inflates row_redeem_history and binds three text
 * views through ButterKnife; the bind path casts the holder and passes it to bindRow. bindRow
 * converts the request and payment timestamps from a compact digit form to day-month-year text
 * before filling the row.
 */
package com.sollato.earnmoney.apdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.vo.GetRedeemHistoryVo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RedeemHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GetRedeemHistoryVo> items;
    private final SimpleDateFormat dateFormat, timeStampFormat;
    private RedeemListener listener;

    public RedeemHistoryAdapter(Context context, List<GetRedeemHistoryVo> items,
                                RedeemListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // Both formats use Locale.ENGLISH, so parsing and output do not depend on the device
        // language.
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        timeStampFormat = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.ENGLISH);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public RedeemHistoryAdapter.RecyclerViewHolders createRowHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_redeem_history, null, false);
        // The row is inflated with no parent, so it gets explicit params here: full width and
        // content height.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolders(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RedeemHistoryAdapter.RecyclerViewHolders holder = (RedeemHistoryAdapter.RecyclerViewHolders) viewHolder;
        bindRow(holder, i);
    }

    @SuppressLint("DefaultLocale")
    public void bindRow(RecyclerViewHolders holder, int i) {
        GetRedeemHistoryVo vo = items.get(i);

        // Both dates start empty, so a timestamp that fails to parse leaves its text blank instead
        // of stopping the bind.
        String reqDate = "", paidDate = "";
        try {
            // Example: "15082019103000" is re-rendered as "15-08-2019". One try block covers both
            // parses, so when requestedOn fails, the paidOn parse is skipped as well.
            Date d = timeStampFormat.parse(vo.requestedOn);
            reqDate = dateFormat.format(d);
            // A null paidOn marks the request as unpaid; it is not parsed and the status line is
            // used instead.
            if (vo.paidOn != null) {
                d = timeStampFormat.parse(vo.paidOn);
                paidDate = dateFormat.format(d);
            }

        } catch (Exception e) {
            LogHelper.logException(e);
        }

        holder.tvReqDate.setText(String.format("Requested on : %s", reqDate));
        holder.tvPoints.setText(vo.requestedPoints);
        // Text and color are both set in each branch because holders are reused, so a paid row's
        // color cannot carry over to an unpaid one.
        if (vo.paidOn == null) {
            holder.tvRedeemStatus.setText(String.format("Status : %s", vo.status));
            holder.tvRedeemStatus.setTextColor(Color.parseColor("#6E6E6E"));
        } else {
            holder.tvRedeemStatus.setText(String.format("Paid on  : %s", paidDate));
            holder.tvRedeemStatus.setTextColor(Color.parseColor("#5E9247"));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        return createRowHolder(viewGroup, viewType);
    }

    class RecyclerViewHolders extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPoints)
        TextView tvPoints;
        @BindView(R.id.tvReqDate)
        TextView tvReqDate;
        @BindView(R.id.tvRedeemStatus)
        TextView tvRedeemStatus;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface RedeemListener {

    }
}
