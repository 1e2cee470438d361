/*
 * Binds a list of MyMusic items to rows inflated from item_song. Each bind sets the title and
 * artist text and loads the art with Picasso, showing a default drawable until the image arrives.
 * The adapter keeps the list reference it was given, so addAll and any change made through
 * getList's result alter the rows shown. Only addAll notifies the list view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Song rows: art, title and artist. Taps are handled by a RecyclerItemClickListener on the list.
 */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.Holder> {
    public final Context context;
    /**
     * getItemCount and onBindViewHolder read this list on every call, so changes to it show only
     * after the adapter is notified.
     */
    public List<MyMusic> songs;

    public SongAdapter(Context context, List<MyMusic> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void addAll(List<MyMusic> list) {
        // The appended items go into the shared list itself, and notifyDataSetChanged then rebinds
        // every row, not only the new ones.
        songs.addAll(list);
        notifyDataSetChanged();
    }

    public MyMusic getItembyPostion(int position) {
        // Throws IndexOutOfBoundsException when the position is outside the list.
        return songs.get(position);
    }

    public List<MyMusic> getList() {
        return songs;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MyMusic song = songs.get(position);
        holder.title.setText(song.getTitle());
        holder.artist.setText(song.getArctis());
        // Picasso cancels an earlier request for the same ImageView, so a recycled holder does not
        // show art that belongs to its previous song.
        Picasso.get().load(song.getUriImage()).placeholder(R.drawable.ic_song_default).into(holder.art);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView art;
        public final TextView title;
        public final TextView artist;

        public Holder(View itemView) {
            super(itemView);
            // The child views are looked up once per holder, and onBindViewHolder only reuses
            // them.
            art = itemView.findViewById(R.id.iv_song_art);
            title = itemView.findViewById(R.id.tv_song_title);
            artist = itemView.findViewById(R.id.tv_song_artist);
        }
    }
}
