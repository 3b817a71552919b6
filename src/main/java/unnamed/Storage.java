/*
 * Static helpers over one private SharedPreferences file, where every value is kept as text and
 * numbers are parsed on read. decode and wrap return their argument unchanged, so keys are used as
 * written. Resources are resolved by name with getIdentifier in the running package. The reward
 * helpers work as a chain: rewardBase finds the rules row for a position, rewardStep ranks that
 * row, and rewardAmount reads its coins.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * The ranking SDK's preferences, resource look-ups, device checks and reward rules.
 */
public class Storage {
    private static final String PREFS_NAME = "ep";

    /** Rows of reward rules that the reward list can show; the top row records the highest step. */
    static final int REWARD_ROWS = 8;

    public static String decode(String text) {
        return text;
    }

    public static String wrap(String text) {
        return text;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The stored text, or null when nothing is stored under the key. */
    public static String readString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    /** The stored number, or 0 when nothing is stored under the key. */
    public static int readInt(Context context, String key) {
        String value = readString(context, key);
        // A value that is not a whole number makes parseInt throw NumberFormatException, which is
        // not caught here.
        return value == null ? 0 : Integer.parseInt(value);
    }

    public static void write(Context context, String key, String value) {
        // commit writes synchronously, and its boolean result is dropped.
        prefs(context).edit().putString(key, value).commit();
    }

    private static int getId(Context context, String name, String type) {
        // getIdentifier returns 0 when the package has no resource of that type and name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getRawId(Context context, String name) {
        // Looks the name up among drawables.
        return getId(context, name, "drawable");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getResourceId(Context context, String name) {
        return getId(context, name, "string");
    }

    /** The package's first install time, or -1 when it is unknown. */
    public static long getInstallTime(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            // Covers a package the manager can't find.
            return -1;
        }
    }

    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network, just like having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The stored rules, "label#amount#..." with labels such as "1" or "4~10". */
    private static String[] rewardRules(Context context) {
        String rules = readString(context, decode("[[\\EL"));
        // Nothing stored gives no rows, so rewardBase returns -1.
        return rules == null ? new String[0] : rules.split("#");
    }

    /** The index of the rules row whose label covers the position, or -1 when none does. */
    public static int rewardBase(Context context, int position) {
        String[] rules = rewardRules(context);
        // Rows are label/amount pairs and the row index is i / 2; the i + 1 bound skips a final
        // label that has no amount. Labels are inclusive ranges and the first match wins. Example:
        // for position 5 with "1#100#2~3#50#4~10#20", "1" and "2~3" miss, and "4~10" at i = 4
        // returns row 2. A label that is not a number makes parseInt throw.
        for (int i = 0; i + 1 < rules.length; i += 2) {
            String[] range = rules[i].split("~");
            if (position >= Integer.parseInt(range[0]) && position <= Integer.parseInt(range[range.length - 1])) {
                return i / 2;
            }
        }
        return -1;
    }

    /** The step that a claim of the row records: higher for better rows, 0 for no row. */
    public static int rewardStep(int base) {
        // With REWARD_ROWS at 8, row 0 gives 8 and row 7 gives 1; row 8 gives 0 and later rows
        // give negative steps.
        return base < 0 ? 0 : REWARD_ROWS - base;
    }

    /** The coins of the row, or 0 when there is no step to claim. */
    public static int rewardAmount(Context context, int reward, int step) {
        // The coins follow the row's label, at index reward * 2 + 1. Because a step of 0 or less
        // returns early, row -1 with its step of 0 never reaches the array.
        return step <= 0 ? 0 : Integer.parseInt(rewardRules(context)[reward * 2 + 1]);
    }
}
