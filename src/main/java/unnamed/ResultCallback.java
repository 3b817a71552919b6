/*
 * Implemented by RankRequest and RankHolder, which pass themselves to HttpRequestThread to receive
 * its outcome.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Hears how an HttpRequestThread ended: the answer's non-empty lines (null for an answer other
 * than 200), or a failed request.
 */
public interface ResultCallback {
    void onResult(ArrayList results);

    void onFailed();
}
