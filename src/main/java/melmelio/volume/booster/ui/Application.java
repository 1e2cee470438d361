/*
 * Holds process-wide singletons created in onCreate: the application instance, one Gson and the
 * "Pref" preferences file with a single shared editor, all reached through static getters. Before
 * onCreate runs the getters return null, and each setter replaces the shared object for every
 * caller.
 */
package melmelio.volume.booster.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import melmelio.volume.booster.services.ConnectReceiver;

public class Application extends android.app.Application {


    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    /**
     * Booster_Activity opens the same "Pref" file by name, so both read the same stored values.
     */
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    private static Gson gson;

    private static Application mInstance;


    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        gson = new Gson();
        sharedPreferences = getSharedPreferences("Pref", MODE_PRIVATE);
        // One editor is reused by every caller of getEditor(); edits made through it pile up until
        // some caller commits or applies.
        editor = sharedPreferences.edit();


    }

    public static synchronized Application getInstance() {
        return mInstance;
    }

    /**
     * Stores the listener in a static field of ConnectReceiver, so only the latest listener is
     * kept and it replaces any earlier one.
     */
    public void setConnectivityListener(ConnectReceiver.ConnectivityReceiverListener connectivityReceiverListener) {
        ConnectReceiver.connectivityReceiverListener = connectivityReceiverListener;
    }

    public static Gson getGson() {

        return gson;
    }

    public static void setGson(Gson gson) {

        Application.gson = gson;
    }

    public static SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public static void setSharedPreferences(SharedPreferences sharedPreferences) {
        Application.sharedPreferences = sharedPreferences;
    }

    public static Application getmInstance() {
        return mInstance;
    }

    public static void setmInstance(Application mInstance) {
        Application.mInstance = mInstance;
    }

    public static SharedPreferences.Editor getEditor() {
        return editor;
    }

    public static void setEditor(SharedPreferences.Editor editor) {
        Application.editor = editor;
    }
}
