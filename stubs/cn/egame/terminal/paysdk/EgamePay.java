// Stand-in for the egame pay SDK (a billing service, not rebuilt here). Every purchase answers
// unpaid (payFailed) unless a test's own call to answerForTest sets another answer.
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public class EgamePay {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;
    public static final int ERROR_UNPAID = -1;

    private static int answer = UNPAID;
    /** The parameters of the last purchase asked for, for tests to read. */
    public static Map<String, String> lastParams;

    public static void init(Activity activity) {
        answer = UNPAID;
    }

    /** For tests only: how the following purchases answer. */
    public static void answerForTest(int nextAnswer) {
        answer = nextAnswer;
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        lastParams = params;
        if (answer == PAID) {
            listener.paySuccess(params);
        } else if (answer == CANCELLED) {
            listener.payCancel(params);
        } else {
            listener.payFailed(params, ERROR_UNPAID);
        }
    }
}
