/*
 * A RecyclerView adapter that turns a list of EqualizerUtils into rows, each showing the item's
 * icon resource and name. The list is held by reference, so its current size decides the row count
 * at every layout pass.
 */
package melmelio.volume.booster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import melmelio.volume.booster.utils.EqualizerUtils;

import java.util.ArrayList;

/**
 * Rows of the preset tip dialog: the preset's icon and name.
 */
public class EqualizerControlAdapter extends RecyclerView.Adapter<EqualizerControlAdapter.Holder> {
    private final Context context;
    private final ArrayList<EqualizerUtils> items;

    /**
     * Keeps the list itself, not a copy, so the adapter must be notified after the caller changes
     * that list.
     */
    public EqualizerControlAdapter(Context context, ArrayList<EqualizerUtils> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row to parent itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_equalizer_control, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.icon.setImageResource(items.get(position).getIcon());
        holder.name.setText(items.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        /**
         * Looks the two views up once, so binding does not search the view tree again on every
         * scroll.
         */
        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_equalizer_icon);
            name = itemView.findViewById(R.id.tv_equalizer_name);
        }
    }
}
