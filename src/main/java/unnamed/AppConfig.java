/*
 * Holds process-wide settings and codes shared by the other classes. These are the HTTP connect
 * and read timeouts, the int result codes that rank listeners receive through onRankError, and the
 * byte/int error codes stored in the mutable static errorCode, which shows why the last operation
 * failed. Several handlers write errorCode only while it is still ERROR_NONE, so the first
 * recorded cause is kept.
 */
package unnamed;

public class AppConfig {
    /**
     * When true, HttpRequestThread.buildUrl takes its host from the debug_server string resource
     * instead of the built-in host.
     */
    public static boolean DEBUG_MODE = false;

    public static boolean RELEASE_FLAG = false;

    /**
     * Passed to HttpURLConnection.setConnectTimeout, so a connection gets 15 seconds to open.
     */
    public static final int TIMEOUT_CONNECT_MS = 15000;

    /**
     * Read timeout of 5 seconds per blocking read; when it expires HttpRequestThread records
     * ERROR_TIMEOUT.
     */
    public static final int TIMEOUT_READ_MS = 5000;

    public static final boolean TRACE_ENABLED = false;

    /**
     * Int result codes handed to RankRequestListener.onRankError; RankCallback turns a fixed
     * subset of them into RankPosFailed.
     */
    public static final int RANK_LIST_FAILED = 1000;

    public static final int NO_RANK_DATA = 1100;

    public static final int NETWORK_UNAVAILABLE = 1201;

    public static final int REWARD_RULES_FAILED = 1010;

    public static final int REWARD_CLAIMED = 1011;

    public static final int REWARD_CLAIM_FAILED = 1012;

    public static final int RENAME_FAILED = 1013;

    public static final int NAME_TAKEN = 1014;

    public static final int REWARD_ALREADY_CLAIMED = 1015;

    public static final int WRONG_GAME_SOURCE = 1300;

    public static final int CODE_1301 = 1301;

    public static final int SHOW_RANK_LIST = 1302;

    public static final int GAME_SOURCE_OK = 1303;

    public static final int SHOW_REWARD_RULES = 1304;

    public static final int CODE_1305 = 1305;

    public static final int NO_REWARD_TO_CLAIM = 1306;

    public static final int CODE_52719 = 52719;

    public static final String STRING_CONST_A = "";

    public static final String STRING_CONST_E = "";

    public static final String STRING_CONST_F = "";

    public static final String STRING_CONST_G = "";

    public static final String STRING_CONST_H = "";

    public static final String STRING_CONST_I = "";

    public static final String STRING_CONST_J = "";

    public static final String STRING_CONST_K = "";

    public static final String STRING_CONST_L = "";

    public static final String STRING_CONST_M = "";

    public static final String STRING_CONST_N = "";

    /**
     * Byte error codes that HttpRequestThread and the callbacks assign to errorCode; ERROR_NONE
     * means no failure is recorded.
     */
    public static final byte ERROR_NONE = 0;

    public static final byte ERROR_UNKNOWN_HOST = 10;

    public static final byte ERROR_TIMEOUT = 11;

    public static final byte ERROR_SHORT_ANSWER = 14;

    public static final byte CODE_BYTE_15 = 15;

    public static final byte CODE_BYTE_16 = 16;

    public static final byte ERROR_NO_NETWORK = 17;

    public static final byte ERROR_IO = 18;

    public static final byte ERROR_BAD_URL = 19;

    public static final byte ERROR_EXCEPTION = 20;

    /**
     * From here the codes are declared int, yet they can still be assigned to the byte errorCode
     * because they are constants that fit in a byte.
     */
    public static final int ERROR_NO_INSTALL_TIME = 21;

    public static final int CODE_22 = 22;

    public static final int ERROR_RANK_LIST_READ = 23;

    public static final int CODE_24 = 24;

    public static final int CODE_25 = 25;

    public static final int ERROR_EMPTY_ANSWER = 26;

    public static final int ERROR_HTML_ANSWER = 27;

    /**
     * Last recorded error cause; RankSubmitter.checkNetwork resets it to ERROR_NONE before each
     * submission.
     */
    public static byte errorCode = 0;

    /**
     * The body is empty, so every log call in the other classes has no effect.
     */
    public static void log(String tag, String msg) {
    }
}
