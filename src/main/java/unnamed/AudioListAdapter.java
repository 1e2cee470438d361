/*
 * A RecyclerView adapter over a list of file paths. Each row shows the last path segment and, when
 * tapped, starts one of two screens with the full path as an extra. The paths list alone decides
 * the row count and the row content.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.EQ.EQ_DataActivity;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.VisualizerActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists audio files by name. A tap opens the equalizer on the file (mode 1) or the visualizer
 * (mode 2).
 */
public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.Holder> {
    public final Context context;
    public final ArrayList<String> paths;
    public final ArrayList<AudioFolder> folders;
    /**
     * Only the value 2 is tested; every other value opens EQ_DataActivity.
     */
    public final int mode;

    public AudioListAdapter(Context context, ArrayList<String> paths, ArrayList<AudioFolder> folders, int mode) {
        this.context = context;
        this.paths = paths;
        this.folders = folders;
        this.mode = mode;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_audio_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = paths.get(position);
        // File.getName keeps only the text after the last separator, so /music/a.mp3 shows as
        // a.mp3.
        holder.name.setText(new File(path).getName());
        // The lambda captures this row's path, so a recycled holder gets a fresh listener on each
        // bind.
        holder.itemView.setOnClickListener(v -> {
            // The two screens read the path under different extra keys, "Data" and "key".
            Intent intent = mode == 2 ? new Intent(context, VisualizerActivity.class).putExtra("Data", path)
                    : new Intent(context, EQ_DataActivity.class).putExtra("key", path);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_audio_name);
        }
    }
}
