/*
 * Shows referred users as rows, each with a full name and the points earned from that user.
 * onCreateViewHolder delegates to createRowHolder, which inflates row_referral_history and binds
 * its two text views through ButterKnife. onBindViewHolder casts the holder and calls bindRow with
 * the position. Rows map one to one onto the list passed to the constructor.
 */
package com.sollato.earnmoney.apdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.vo.ReferralHistoryDownloadVo;

import java.text.SimpleDateFormat;
import java.util.List;

public class ReferralHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ReferralHistoryDownloadVo> items;

    private final SimpleDateFormat dateFormat;
    private ReferralClickListener listener;

    public ReferralHistoryAdapter(Context context, List<ReferralHistoryDownloadVo> items,
                                  ReferralClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        dateFormat = new SimpleDateFormat("MMM-dd-HH-mm");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ReferralHistoryAdapter.RecyclerViewHolders createRowHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_referral_history, null, false);
        // The row is inflated with no parent, so it is given explicit params here: full width and
        // content height.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new RecyclerViewHolders(view);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        RecyclerViewHolders holder = (RecyclerViewHolders) viewHolder;
        bindRow(holder, i);
    }

    @SuppressLint("DefaultLocale")
    public void bindRow(RecyclerViewHolders holder, int i) {
        ReferralHistoryDownloadVo vo = items.get(i);

        // First and last name are joined by one space; String.format writes a null name part as
        // the text "null".
        holder.tvName.setText(String.format("%s %s", vo.firstName, vo.lastName));
        // String.valueOf turns the points number into display text.
        holder.tvPoints.setText(String.valueOf(vo.pointsEarned));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        return createRowHolder(viewGroup, viewType);
    }

    class RecyclerViewHolders extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvPoints)
        TextView tvPoints;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ReferralClickListener {

    }
}
