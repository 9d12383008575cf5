/*
 * Shows reward offers between a fixed header row and a fixed footer row, with a claim control on
 * each offer. getItemViewType maps position 0 to the header, the last position to the footer and
 * every position in between to an item. onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder fills only item rows, shifting the position back by one to index the reward
 * list. Tapping claim on a reward that is not redeemed hands it to the listener given to the
 * constructor.
 */
package com.sollato.earnmoney.apdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sollato.earnmoney.R;
import com.sollato.earnmoney.vo.RewardVo;

import java.util.List;

public class RewardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RewardVo> rewards;
    private Context context;
    private RewardAdapter.RewardClickListener listener;

    public RewardAdapter(Context context, List<RewardVo> rewards,
                         RewardAdapter.RewardClickListener listener) {
        this.context = context;
        this.rewards = rewards;
        this.listener = listener;
    }

    private boolean isHeaderPosition(int position) {
        return position == 0;
    }

    private boolean isFooterPosition(int position) {
        // With n rewards the footer sits at position n + 1, which is also the last position given
        // by getItemCount.
        return position == rewards.size() + 1;
    }

    @Override
    public int getItemCount() {
        return rewards.size() + 2; // +2 for header and footer
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof HeaderViewHolder) {
            return;
        }
        if (viewHolder instanceof ItemViewHolder) {
            // Positions 1 to n hold items, so position - 1 reads indexes 0 to n - 1. With 3
            // rewards, positions 1, 2 and 3 read indexes 0, 1 and 2, and position 4 is the footer.
            final RewardVo reward = rewards.get(position - 1);
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;

            // This uses %d, so getAmount must return an integer type. The currency symbol comes
            // first and the currency name last.
            holder.tvINRAmount.setText(String.format("%s %d %s", reward.getCurrancySymbol(),
                    reward.getAmount(), reward.getCurrancyName()));

            holder.tvPoints.setText(String.valueOf(reward.getPoints()));
            // The claim background is set in both branches because holders are reused and would
            // otherwise keep another reward's look.
            if (reward.isRedeemed()) {
                holder.tvClaim.setBackground(context.getResources().getDrawable(R.drawable.rounded_transparent_light_gray));
            } else {
                holder.tvClaim.setBackground(context.getResources().getDrawable(R.drawable.rounded_transparent));
            }
            // A new click listener is attached at each bind so that the click reaches the reward
            // now shown, not one bound earlier to the same holder.
            holder.tvClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (reward.isRedeemed()) {
                        Toast.makeText(context, "This offer is already redeemed", Toast.LENGTH_SHORT).show();
                    } else
                        listener.onRewardClick(reward);
                }
            });
        }

    }

    // 0 = header, 1 = item, 2 = footer
    @Override
    public int getItemViewType(int position) {
        // The header check comes first, so an empty reward list still gives the header at 0 and
        // the footer at 1.
        if (isHeaderPosition(position)) {
            return 0;
        }
        if (isFooterPosition(position)) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        // create a new view
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_reward_main, parent, false);

            return new RewardAdapter.ItemViewHolder(v);
        } else if (viewType == 0) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_reward_header, parent, false);

            return new RewardAdapter.HeaderViewHolder(v);
        } else if (viewType == 2) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_reward_footer, parent, false);

            return new RewardAdapter.FooterViewHolder(v);
        }

        // getItemViewType returns only 0, 1 or 2, and any other type that reaches here stops with
        // this exception.
        throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");

    }

    /**
     * The header holder binds through ButterKnife even though it declares no annotated views.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View view) {
            super(view);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPoints)
        TextView tvPoints;
        @BindView(R.id.tvINRAmount)
        TextView tvINRAmount;
        @BindView(R.id.tvClaim)
        TextView tvClaim;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface RewardClickListener {
        /**
         * This adapter calls it only for rewards that are not yet redeemed; redeemed ones show a
         * toast instead.
         */
        void onRewardClick(RewardVo reward);
    }

}
