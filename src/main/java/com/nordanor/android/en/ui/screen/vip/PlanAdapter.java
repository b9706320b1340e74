/*
 * RecyclerView adapter for VIP plans, one text row each with title and price, the selected row
 * shaded. Selection lives in two places kept in step: selectedPosition for drawing, and each
 * plan's selected flag, which setSelectedPosition rewrites for every plan.
 */
package com.nordanor.android.en.ui.screen.vip;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nordanor.android.en.data.model.vip.VipPlan;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP plans with their prices; the selected one is highlighted.
 */
public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {

    public interface OnPlanClickListener {
        void onPlanClick(VipPlan plan, int position);
    }

    private List<VipPlan> plans = new ArrayList<>();
    private OnPlanClickListener listener;
    /**
     * -1 means no row is highlighted, since no position equals it.
     */
    private int selectedPosition = -1;

    public void setPlans(List<VipPlan> plans) {
        this.plans = plans;
        // If several plans come marked selected, the last one wins.
        for (int i = 0; i < plans.size(); i++) {
            if (plans.get(i).isSelected()) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnPlanClickListener(OnPlanClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        for (int i = 0; i < plans.size(); i++) {
            // Exactly one plan ends up flagged, or none when the position is out of range, e.g.
            // -1.
            plans.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VipPlan plan = plans.get(position);
        // A plan with no price shows its title alone; otherwise title "Monthly" and price "49"
        // show as "Monthly · 49".
        holder.text.setText(plan.getPrice() == null ? plan.getTitle() : plan.getTitle() + " · " + plan.getPrice());
        holder.text.setBackgroundColor(position == selectedPosition ? Color.parseColor("#FFE082") : Color.TRANSPARENT);
        // The position is read at tap time, so it stays right after rows move.
        holder.text.setOnClickListener(v -> listener.onPlanClick(plan, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
