package unnamed;

public class AppConfig {
    public static boolean DEBUG_MODE = false;

    public static boolean RELEASE_FLAG = false;

    public static final int TIMEOUT_CONNECT_MS = 15000;

    public static final int TIMEOUT_READ_MS = 5000;

    public static final boolean TRACE_ENABLED = false;

    public static final int CODE_1000 = 1000;

    public static final int CODE_1100 = 1100;

    public static final int CODE_1201 = 1201;

    public static final int CODE_1010 = 1010;

    public static final int CODE_1011 = 1011;

    public static final int CODE_1012 = 1012;

    public static final int CODE_1013 = 1013;

    public static final int CODE_1014 = 1014;

    public static final int CODE_1015 = 1015;

    public static final int CODE_1300 = 1300;

    public static final int CODE_1301 = 1301;

    public static final int CODE_1302 = 1302;

    public static final int CODE_1303 = 1303;

    public static final int CODE_1304 = 1304;

    public static final int CODE_1305 = 1305;

    public static final int CODE_1306 = 1306;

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

    public static final byte CODE_BYTE_0 = 0;

    public static final byte CODE_BYTE_10 = 10;

    public static final byte CODE_BYTE_11 = 11;

    public static final byte CODE_BYTE_14 = 14;

    public static final byte CODE_BYTE_15 = 15;

    public static final byte CODE_BYTE_16 = 16;

    public static final byte CODE_BYTE_17 = 17;

    public static final byte CODE_BYTE_18 = 18;

    public static final byte CODE_BYTE_19 = 19;

    public static final byte CODE_BYTE_20 = 20;

    public static final int CODE_21 = 21;

    public static final int CODE_22 = 22;

    public static final int CODE_23 = 23;

    public static final int CODE_24 = 24;

    public static final int CODE_25 = 25;

    public static final int CODE_26 = 26;

    public static final int CODE_27 = 27;

    public static byte errorCode = 0;

    public static void log(String tag, String msg) {
    }
}
