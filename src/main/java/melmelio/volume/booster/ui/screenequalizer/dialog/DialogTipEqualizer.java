/*
 * Shows a list of equalizer entries in a dialog and reports which row the user taps. Callers pass
 * the list with setData and the tap callback with setOnItemSelect before the dialog is shown.
 * onCreate then hands the list to an EqualizerControlAdapter and attaches a
 * RecyclerItemClickListener that forwards the tapped position to the callback. Tapping the view
 * with id layout closes the dialog, while picking a row leaves it open.
 */
package melmelio.volume.booster.ui.screenequalizer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.R;

import melmelio.volume.booster.adapter.EqualizerControlAdapter;
import com.norteto.superloud.volume.booster.SpeakerBoost.equalizer.volumeup.activity.CustomRecyclerView;
import melmelio.volume.booster.utils.EqualizerUtils;
import unnamed.RecyclerItemClickListener;

import java.util.ArrayList;

public class DialogTipEqualizer extends Dialog
{
    private EqualizerControlAdapter adapter;

    private ArrayList<EqualizerUtils> arrEqualizer = new ArrayList<>();

    public DialogTipEqualizer setData( ArrayList<EqualizerUtils> arrData)
    {
        // Keeps the caller's list reference, and it takes effect only if set before onCreate,
        // because initViews reads this field once to build the adapter.
        arrEqualizer = arrData;
        return this;
    }

    CustomRecyclerView rcvEqualizer;


    public interface OnSelectItems
    {
        void onSelectItems( int position);
    }

    /**
     * setOnItemSelect must be called before any row can be tapped, since the tap handler calls
     * this field directly.
     */
    public OnSelectItems onSelectItems;

    public DialogTipEqualizer setOnItemSelect( OnSelectItems onItemsSelect)
    {
        onSelectItems = onItemsSelect;
        return this;
    }

    public DialogTipEqualizer( Context context, int themeId)
    {
        super(context, themeId);
    }

    @Override
    public void onCreate( Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.dialog_equalizer_spiner);

        rcvEqualizer = (CustomRecyclerView) findViewById(R.id.rcv_equalizer);

        // This id comes from the constraintlayout library's R class, not the app's, and tapping
        // that view closes the dialog.
        findViewById(androidx.constraintlayout.widget.R.id.layout).setOnClickListener(new View.OnClickListener() {
            public void onClick( View v)
            {
                onLayout();
            }
        });
        initViews();
        initControl();
    }

    private void initControl()
    {
        rcvEqualizer.addOnItemTouchListener(   new RecyclerItemClickListener( getContext(), new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick( View view, int position)
            {
                // Passes the tapped row's index straight to the callback, for example 0 for the
                // first entry.
                onSelectItems.onSelectItems(position);
            }
        }));
    }

    private void initViews()
    {
        adapter = new EqualizerControlAdapter( getContext(), arrEqualizer);
        rcvEqualizer.setAdapter(adapter);
    }

    public void onLayout()
    {
        dismiss();
    }
}
