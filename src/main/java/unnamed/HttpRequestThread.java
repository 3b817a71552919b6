/*
 * Runs one form-encoded POST on its own thread and hands the reply to a ResultCallback. The
 * constructor picks the URL from the request type. run sends the params joined by '&', and on HTTP
 * 200 it collects every non-empty response line and calls onResult; any other status gives
 * onResult(null). A line containing "DOC" is treated as an HTML page and triggers onFailed, and
 * network exceptions set a matching AppConfig code and also call onFailed. All callbacks run on
 * this worker thread.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

public class HttpRequestThread extends Thread {
    private final String LOG_TAG = ">>>    <<<";
    /**
     * The request types index the suffix table in buildUrl, so they must stay in 0..7.
     */
    public static final byte REQUEST_TYPE_0 = 0;
    public static final byte REQUEST_REGISTER = 1;
    public static final byte REQUEST_RENAME = 2;
    public static final byte REQUEST_RANK_LIST = 3;
    public static final byte REQUEST_REWARD_RULES = 4;
    public static final byte REQUEST_REWARD_CLAIM = 5;
    public static final byte REQUEST_SCORE = 6;
    public static final byte REQUEST_TYPE_7 = 7;
    ArrayList results = null;
    ResultCallback callback;
    Context context;
    String url;
    String[] params;

    public HttpRequestThread(Context context, byte reqType, String[] params, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        this.params = params;
        this.url = buildUrl(reqType);
        results = new ArrayList();
    }

    /**
     * Builds the URL as the wrapped host, then the wrapped suffix for the type, then a wrapped
     * trailing part. A reqType outside 0..7 throws ArrayIndexOutOfBoundsException, and it does so
     * in the constructor, before any thread starts.
     */
    private String buildUrl(byte reqType) {
        String[] suffixes = new String[] {
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""};
        String host = "";
        if (AppConfig.DEBUG_MODE) {
            host = context.getString(Storage.getResourceId(context, "debug_server"));
        }
        StringBuffer sb = new StringBuffer();
        sb.append(Storage.wrap(host))
                .append(Storage.wrap(suffixes[reqType]))
                .append(Storage.wrap(""));
        return sb.toString();
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(this.url);
            AppConfig.log(LOG_TAG, ">>>>>>> http url is:" + this.url);
            conn = (HttpURLConnection)url.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connection", "Keep-Alive");

            // Set to -1 for null params; in that case output is disabled, so the send loop never
            // runs.
            int paramCount = (params == null) ? -1 : params.length;

            if (params != null && params.length > 0) {
                conn.setDoOutput(true);
            } else {
                conn.setDoOutput(false);
            }

            conn.setDoInput(true);
            conn.setConnectTimeout(AppConfig.TIMEOUT_CONNECT_MS);
            conn.setReadTimeout(AppConfig.TIMEOUT_READ_MS);
            conn.setUseCaches(false);

            // A body is written only when there are params, so a null or empty array sends a POST
            // with no body.
            if (conn.getDoOutput()) {
                conn.connect();
                // 获取HttpURLConnection对象中对应的OutputStream对象
                DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                AppConfig.log(LOG_TAG, "=====================  发送http请求参数  ========================");
                // For example, params {"a=1","b=2"} produce the body a=1&b=2.
                for (int i = 0; i < paramCount; i++) {
                    String sep = i > 0 ? "&" : "";
                    // writeBytes keeps only the low byte of each char, so the params must be
                    // ASCII; the callers shown URL-encode their values.
                    dos.writeBytes(sep + params[i]);
                    AppConfig.log(LOG_TAG, ">>> ** httpthread params " + i + ":" + sep + params[i]);
                }
                AppConfig.log(LOG_TAG, "=====================  发送http请求参数结束  =====================");
                AppConfig.log(LOG_TAG, "");
                dos.flush();
                dos.close();
            }

            // getResponseCode sends the request if it is not already connected, which covers the
            // path with no body.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStreamReader isr =  new InputStreamReader(conn.getInputStream(), "UTF-8");
                BufferedReader br = new BufferedReader(isr);

                String readLine = "";

                AppConfig.log(LOG_TAG, "=====================  处理http返回  ========================");
                while((readLine = br.readLine()) != null) {
                    AppConfig.log(LOG_TAG, "readLine:" + readLine);

                    // Blank lines are skipped, so the callbacks index results from the first
                    // non-empty line.
                    if (readLine.length() == 0) {
                        continue;
                    }

                    // A case-sensitive substring test anywhere in the line, so for example
                    // "<!DOCTYPE html>" matches. The return still runs the finally block.
                    if (readLine.indexOf("DOC") > -1){
                        AppConfig.errorCode = AppConfig.ERROR_HTML_ANSWER;
                        callback.onFailed();
                        return;
                    }

                    results.add(readLine);
                }
                AppConfig.log(LOG_TAG, "");
                AppConfig.log(LOG_TAG, "");

                isr.close();
                br.close();
                callback.onResult(results);
            } else {
                // A non-200 status sets no errorCode here; each callback decides what a null reply
                // means.
                callback.onResult(null);
            }
        } catch (MalformedURLException e) {
            AppConfig.errorCode = AppConfig.ERROR_BAD_URL;
            e.printStackTrace();
            AppConfig.log(LOG_TAG, ">>> ERROR: http MalformedURLException <<<");
            callback.onFailed();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            AppConfig.errorCode = AppConfig.ERROR_UNKNOWN_HOST;
            AppConfig.log(LOG_TAG, ">>> ERROR: http IRQ_UNKNOWNHOST <<<");
            callback.onFailed();
        } catch (SocketException e) {
            AppConfig.errorCode = AppConfig.ERROR_NO_NETWORK;
            e.printStackTrace();
            AppConfig.log(LOG_TAG, ">>> ERROR: http can not access network <<<");
            callback.onFailed();
        } catch (SocketTimeoutException e) {
            AppConfig.errorCode = AppConfig.ERROR_TIMEOUT;
            e.printStackTrace();
            AppConfig.log(LOG_TAG, ">>> ERROR: http timeout <<<");
            callback.onFailed();
        } catch (IOException e) {
            AppConfig.log(LOG_TAG, ">>> ERROR: http io exception <<<");
            AppConfig.errorCode = AppConfig.ERROR_IO;
            e.printStackTrace();
            callback.onFailed();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
