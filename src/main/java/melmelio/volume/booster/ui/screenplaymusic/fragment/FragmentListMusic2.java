/*
 * Lists the songs of the static Tracklist_Activity.playlist in a one-column RecyclerView and shows
 * where the current song sits, as "index/total". A popup menu re-sorts that shared list by title,
 * artist or date added, and then redraws the list. Tapping a row restarts PlayMusicService with
 * the tapped position and the host's equalizer levels, then asks the host PlayMusicActivity to
 * display that song. onCreateView binds the views, fills the list with initData and then attaches
 * the tap handling with initControl.
 */
package melmelio.volume.booster.ui.screenplaymusic.fragment;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.S.PlayMusicService;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Utils.Application;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.Tracklist_Activity;

import unnamed.SongAdapter;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.Been.MyMusic;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.PlayMusicActivity;
import unnamed.ShortcutHelper;
import unnamed.RecyclerItemClickListener;

import java.util.Collections;
import java.util.Comparator;

public class FragmentListMusic2 extends Fragment {
    View loSort;
    TextView tvPosition;
    TextView tvSort;
    RecyclerView lvSong;
    public SongAdapter audioDetailAdapter;
    public PlayMusicActivity detailActivity;
    private MyMusic audio;
    /**
     * Static, so it is shared by every instance. It records whether the player was playing at the
     * moment of the last accepted tap.
     */
    public static boolean check = false;
    /**
     * Tap debounce: it is set on an accepted tap and cleared 500 ms later, and any tap in between
     * is ignored.
     */
    public boolean isClick = false;

    /** Used when the system re-creates the fragment; no song is current then. */
    public FragmentListMusic2() {
    }

    /**
     * With a song given here, initData scrolls to it and shows its position.
     */
    public FragmentListMusic2(MyMusic audio) {
        this.audio = audio;
    }

    public MyMusic getAudio() {
        return audio;
    }

    public void setAudio(MyMusic audio) {
        this.audio = audio;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list_music_two_app, container, false);
        loSort = view.findViewById(R.id.loSort);
        loSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sort();
            }
        });
        lvSong = view.findViewById(R.id.cRecyclerView);
        tvPosition = view.findViewById(R.id.tvPosition);
        tvSort = view.findViewById(R.id.tvSort);
        // The cast requires the host to be a PlayMusicActivity; any other host throws
        // ClassCastException here.
        detailActivity = (PlayMusicActivity) getActivity();
        // Both calls rely on the views found above, and initData must build the adapter before any
        // tap can reach audioDetailAdapter.
        initData();
        initControl();
        return view;
    }

    private void initControl() {
        lvSong.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!isClick) {
                    isClick = true;
                    // This is read before the service is stopped below, so it captures the playing
                    // state from before the restart.
                    if (PlayMusicService.audioPlayer != null && PlayMusicService.audioPlayer.isPlaying()) {
                        check = true;
                    } else {
                        check = false;
                    }
                    Activity activity;
                    // If the activity is nested inside a parent activity, the service is stopped
                    // and started through the parent; otherwise it goes through the fragment's own
                    // activity.
                    activity = ((Activity) getContext()).getParent();
                    if (activity == null) {
                        activity = ((Activity) getContext());
                    }
                    ContextWrapper ctx = new ContextWrapper(activity);
                    Intent intent = new Intent(getActivity(), PlayMusicService.class);
                    // stopService matches only the service component, so the same Intent is
                    // reused: it is stopped first, then given the extras and started again.
                    ctx.stopService(intent);
                    // The host's equalizer levels travel as JSON made by the shared Gson instance,
                    // and the tapped row index goes under the key "position myMusic".
                    intent.putExtra("equalizer_setup", Application.gson.toJson(detailActivity.levelModel));
                    intent.putExtra("position myMusic", position);
                    ctx.startService(intent);
                    setAudio(audioDetailAdapter.getItembyPostion(position));
                    detailActivity.displayMusic(getAudio());
                    // For example, a tap at 0 ms is accepted, a tap at 300 ms is dropped, and a
                    // tap at 600 ms is accepted again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClick = false;
                        }
                    }, 500);
                }

            }
        }));
    }

    public void initData() {

        // The adapter is built from the static Tracklist_Activity.playlist, the same list the
        // sort menu reorders.
        audioDetailAdapter = new SongAdapter(getActivity(), Tracklist_Activity.playlist);
        // A span count of 1 with vertical orientation lays the grid out as a plain single-column
        // list.
        lvSong.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false));
        lvSong.setAdapter(audioDetailAdapter);
        // audio is null when the fragment was made through the no-arg constructor; then no scroll
        // happens and tvPosition keeps its layout text.
        if (audio != null) {
            int index = ShortcutHelper.indexOf(getAudio(), Tracklist_Activity.playlist);
            lvSong.scrollToPosition(index);
            // The text is one-based: for example, a song at index 4 in a list of 20 shows "5/20".
            tvPosition.setText((index + 1) + "/" + audioDetailAdapter.getList().size());
        }
    }

    /**
     * The sorts reorder the list in place with no per-item change events, so the whole adapter is
     * refreshed. The index is then looked up again, because the current song may have moved.
     */
    public void updateLv(MyMusic audio) {
        setAudio(audio);
        audioDetailAdapter.notifyDataSetChanged();
        int index = ShortcutHelper.indexOf(getAudio(), Tracklist_Activity.playlist);
        lvSong.scrollToPosition(index);
        tvPosition.setText((index + 1) + "/" + audioDetailAdapter.getList().size());
    }

    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(getActivity(), view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_song, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.actionName:
                        Collections.sort(Tracklist_Activity.playlist, new Comparator<MyMusic>() {
                            @Override
                            public int compare(MyMusic o1, MyMusic o2) {
                                return o1.getTitle().compareTo(o2.getTitle());
                            }
                        });
                        tvSort.setText(getString(R.string.name));
                        break;
                    case R.id.actionArtist:
                        Collections.sort(Tracklist_Activity.playlist, new Comparator<MyMusic>() {

                            @Override
                            public int compare(MyMusic o1, MyMusic o2) {
                                return o1.getArctis().compareTo(o2.getArctis());
                            }
                        });
                        tvSort.setText(getString(R.string.Artist));

                        break;
                    case R.id.actionDateAdd:
                        Collections.sort(Tracklist_Activity.playlist, new Comparator<MyMusic>() {
                            @Override
                            public int compare(MyMusic o1, MyMusic o2) {
                                // An ascending order by dateAdd, so a song with 100 sorts before
                                // one with 200 (the comparison returns -1).
                                return o1.getDateAdd() > o2.getDateAdd() ? 1 : o1.getDateAdd() == o2.getDateAdd() ? 0 : -1;
                            }
                        });
                        tvSort.setText(getString(R.string.date_add));
                        break;
                }
                // This runs after any menu item, even one that matches no case, and keeps the same
                // current song while recounting its position.
                updateLv(getAudio());
                return true;
            }
        });
        popup.show();
    }

    public void sort() {
        // The menu is anchored to the sort row, the same view whose click calls this method.
        showPopupMenu(loSort);
    }
}
