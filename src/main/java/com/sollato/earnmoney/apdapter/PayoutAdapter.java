/*
 * Backs a list with HistoryVo records, one row_layout_history row per record. onCreateViewHolder
 * delegates to createRowHolder, which inflates the row and wraps it in a holder whose four text
 * views ButterKnife binds. onBindViewHolder casts the holder and passes it, with its position, to
 * bindRow, which looks up the record at that position.
 */
package com.sollato.earnmoney.apdapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.vo.HistoryVo;

import java.util.List;

public class PayoutAdapter extends RecyclerView.Adapter {

    private List<HistoryVo> items;

    public PayoutAdapter(List<HistoryVo> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list given to the constructor; the adapter keeps that
        // same list, so changes to it show after the adapter is notified.
        return items.size();
    }

    public PayoutAdapter.RecyclerViewHolders createRowHolder(
            ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_layout_history, null);
        return new PayoutAdapter.RecyclerViewHolders(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PayoutAdapter.RecyclerViewHolders holder = (PayoutAdapter.RecyclerViewHolders) viewHolder;
        bindRow(holder, i);
    }

    public void bindRow(RecyclerViewHolders holder, int i) {
        HistoryVo h = items.get(i);


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup viewGroup, int viewType) {
        return createRowHolder(viewGroup, viewType);
    }

    class RecyclerViewHolders extends RecyclerView.ViewHolder {

        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvPoints)
        TextView tvPoints;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
