/*
 * Runs one upgrade request on its own thread and reports the outcome to a Handler. The constructor
 * records the mode flags and refuses to create the thread without a context, a request type or a
 * network connection. run first rebuilds the URL through prepareUrl, which appends the parameters
 * from NetRequestParams and may encode the URL with SecurityCipher. It then issues up to
 * retryLimit GET requests, parses a successful body with ResponseParser and posts a message whose
 * what is the final RequestState ordinal. stopQuery may be called from another thread; its flag is
 * read between attempts and after the loop.
 */
package com.vivo.upgradelibrary.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.vivo.security.SecurityCipher;
import com.vivo.upgradelibrary.UpgradeModleConfig;
import com.vivo.upgradelibrary.UpgrageModleHelper;
import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.log.VLog;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.utils.NetworkException;
import com.vivo.upgradelibrary.utils.NetworkUtils2;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.SneakyThrows;

public final class QueryNetThread extends Thread {
    /**
     * Current stage. Its ordinal becomes the message's what in sendResult, and run clears it to
     * null at the end.
     */
    private RequestState state = null;

    private String url = null;
    private Context context = null;
    /**
     * Counts total attempts, not extra retries: 3 means at most three GETs.
     */
    private int retryLimit = 3;
    private boolean silentFlag = false;
    private boolean userMode = false;
    private int modeFlag;
    private NetRequestParams.RequestType requestType = null;
    private int resultArg = -1;
    /**
     * True only when the cipher actually changed the URL. It is passed to ResponseParser to decide
     * whether the response body is decoded first.
     */
    private boolean urlEncrypted;
    private Object result = null;
    private Handler handler = null;
    /**
     * Atomic because stopQuery runs on a caller's thread while run reads the flag on this one.
     */
    private AtomicBoolean stopFlag = new AtomicBoolean(false);
    /**
     * Holds the last body read. httpGet also returns it when an exception was caught.
     */
    private String responseData = null;

    /**
     * Lombok's SneakyThrows lets the constructor throw checked exceptions without declaring them.
     */
    @SneakyThrows
    public QueryNetThread(Context context, String url, NetRequestParams.RequestType requestType, Handler handler, int modeFlag, int resultArg) {
        this.context = context;
        this.url = url;
        this.handler = handler;
        this.requestType = requestType;
        // Both flags are read from modeFlag with UpgrageModleHelper.containsFlag. prepareUrl sends
        // them as buildParams' patch and manual arguments.
        this.silentFlag = UpgrageModleHelper.containsFlag(modeFlag, 2);
        this.userMode = UpgrageModleHelper.containsFlag(modeFlag, 67108864);
        this.modeFlag = modeFlag;
        this.resultArg = resultArg;
        if ((this.context == null) || (this.requestType == null)) {
            throw new NullPointerException("QueryNetThread context RequestType can't be null");
        }

        // Connectivity is checked once, at construction, so the thread is never created while
        // offline; the network can still drop before run.
        if ((this.context != null) && (NetworkUtils2.isNetworkConnected(this.context))) {
            LogPrinter.print("Network true");
        } else {
            LogPrinter.print("Network false");
            throw new NetworkException("network is not connected");
        }
    }

    public enum RequestState {
        START,
        DONE,
        FAILED,
        PRASE_DONE,
        QUIT
    }

    /**
     * Only sets the flag. A GET already in progress is not interrupted; run looks at the flag
     * between attempts and after the loop.
     */
    public final void stopQuery() {
        if (this.stopFlag == null) {
            return;
        }

        this.stopFlag.set(true);
        LogPrinter.print("QueryNetThread", "stopQueryThread", "mStopFlag is set");
    }

    /**
     * Returns a body only for HTTP 200, and any other code returns null. Exceptions are logged and
     * fall through to return responseData. The finally block disconnects and logs on every path,
     * the early return included.
     */
    private String httpGet() {
        LogPrinter.print("QueryNetThread", "doHttpGetRequest start", "url:", this.url);
        HttpURLConnection conn = null;
        try {
            conn = HttpUtils.openConnection(this.url);
            int responseCode = conn.getResponseCode();

            LogPrinter.print("QueryNetThread", "doHttpGetRequest responseCode =", Integer.valueOf(responseCode), " thread id:", Long.valueOf(getId()));
            if (responseCode == 200) {
                this.responseData = HttpUtils.readResponse(conn);
            } else {
                LogPrinter.print("QueryNetThread", "doHttpGetRequest response code not ok, return null");
                return null;
            }
        } catch(Exception e)  {
            e.printStackTrace();
            LogPrinter.print("QueryNetThread", "doHttpGetRequest Exception");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            Object[] logArgs = new Object[3];
            logArgs[0] = "QueryNetThread";
            logArgs[1] = "doHttpGetRequest:";
            logArgs[2] = this.responseData;
            LogPrinter.print(logArgs);
        }
        return this.responseData;
    }

    /**
     * Does nothing without a handler. The message's what is the state ordinal at call time, obj is
     * the result and arg1 is the caller's resultArg, so this must run before run clears state.
     */
    private void sendResult(Object response, int arg1) {
        if (this.handler == null) {
            return;
        }

        Message msg = this.handler.obtainMessage(this.state.ordinal(), response);
        msg.arg1 = arg1;
        this.handler.sendMessageDelayed(msg, 0);
    }

    /**
     * Origin is 1 for app queries, 0 for system queries and -1 for any other type.
     */
    private String prepareUrl(String urls) {
        LogPrinter.print("QueryNetThread", "orignURL : ", urls);
        int requestOrigin = -1;
        if (this.requestType == NetRequestParams.RequestType.QueryAppUpdateServer) {
            requestOrigin = 1;
        }
        else if(this.requestType == NetRequestParams.RequestType.QuerySystemUpdateServer) {
            requestOrigin = 0;
        }
        Map requestParams = NetRequestParams.buildParams(this.requestType, this.context, requestOrigin, this.silentFlag, this.userMode);
        String urlWithParams = new UrlBuilder(urls, requestParams).build();
        // Outside overseas mode, only the configured system URL goes through encodeSystemUrl;
        // every other non-null URL goes through encodeAppUrl. A null base URL is returned
        // unencoded.
        if (urls != null) {
            UpgradeModleConfig.getInstance();
            if ((!UpgradeModleConfig.isOverseas())
                    && (UpgradeModleConfig.getInstance().sysUpgradeUrl != null)
                    && (urls.equals(UpgradeModleConfig.getInstance().sysUpgradeUrl))) {
                LogPrinter.print("QueryNetThread", "SystemUpdateUrl");
                return encodeSystemUrl(urlWithParams);
            }
            LogPrinter.print("QueryNetThread", "AppUpdateUrl");
            return encodeAppUrl(urlWithParams);
        }
        return urlWithParams;
    }

    /**
     * Resets urlEncrypted and sets it only when the cipher returns a different string. If security
     * isn't initialised, or encoding fails or leaves the URL unchanged, it rebuilds from a fixed
     * fallback system URL through prepareUrl, which appends fresh parameters and picks the encoder
     * again.
     */
    private String encodeSystemUrl(String u) {
        this.urlEncrypted = false;
        if (UpgrageModleHelper.isSecurityInit) {
            SecurityCipher mCipher = new SecurityCipher(UpgrageModleHelper.getContext());
            try {
                String eu = mCipher.encodeUrl(u);
                if ((eu != null) && (u != null) && (!eu.equals(u))) {
                    this.urlEncrypted = true;
                    return eu;
                }
                LogPrinter.print("QueryNetThread", "getSysUpUrl error 1");
                return prepareUrl("https://sysupgrade.upgrade.example/checkapp/query");
            } catch (Throwable t) {
                LogPrinter.print("QueryNetThread", "getSysUpUrl() encode url failed, return original url.", t);
                return prepareUrl("https://sysupgrade.upgrade.example/checkapp/query");
            }
        }
        LogPrinter.print("QueryNetThread", "getSysUpUrl error 2");
        return prepareUrl("https://sysupgrade.upgrade.example/checkapp/query");
    }

    /**
     * Same encoding rule as encodeSystemUrl, but on any failure it returns the plain URL with
     * urlEncrypted left false.
     */
    private String encodeAppUrl(String u) {
        this.urlEncrypted = false;
        if (UpgrageModleHelper.isSecurityInit) {
            SecurityCipher mCipher = new SecurityCipher(UpgrageModleHelper.getContext());
            try {
                String eu = mCipher.encodeUrl(u);
                if ((eu != null) && (u != null) && (!eu.equals(u))) {
                    this.urlEncrypted = true;
                    return eu;
                }
                LogPrinter.print("QueryNetThread", "getEncryptUrl() error");
                return u;
            } catch (Throwable t) {
                LogPrinter.print("QueryNetThread", "getEncryptUrl() encode url failed, return original url.", t);
                return u;
            }
        }
        return u;
    }

    @Override
    public final void run() {
        this.state = RequestState.START;
        if (this.requestType != null) {
            // The stored URL is replaced by the full, possibly encoded one before the first
            // attempt.
            url = prepareUrl(url);
        }
        // Loops until a body arrives or retryLimit attempts are used. With a limit of 3, attempts
        // 1 and 2 may fail and retry, and the third ends the loop either way. A set stop flag also
        // ends it after a failed attempt.
        int tryTimes = 0;
        while (true) {
            tryTimes++;
            responseData = httpGet();
            LogPrinter.print("QueryNetThread", "tryToDoGetRequest tryTimes:" + tryTimes, "ResponseRawData:", responseData == null ? "null" : "not null", " thread id:", getId());
            if ((responseData == null) && (tryTimes < retryLimit)) {
                if (stopFlag.get()) {
                    break;
                }
            } else {
                break;
            }
        }
        if (responseData == null) {
            //didn't retry or all retry failed
            this.state = RequestState.FAILED;
        } else if (this.stopFlag.get()) {
            // Reached only with a body in hand. A stop requested during the last attempt discards
            // the body without parsing it.
            this.state = RequestState.QUIT;
        } else {
            this.state = RequestState.DONE;
        }
        LogPrinter.print("QueryNetThread", "handleRequestState", this.state);
        switch (this.state) {
            case FAILED:
                sendResult(null, this.resultArg);
                break;
            case DONE:
                // A null parse result turns DONE into FAILED, so the handler gets FAILED's ordinal
                // with a null object. Otherwise it gets PRASE_DONE with the parsed object.
                this.result = ResponseParser.parseResponse(this.context, this.requestType,
                        this.responseData, this.urlEncrypted);
                if (this.result == null) {
                    this.state = RequestState.FAILED;
                } else {
                    switch (requestType) {
                        case QuerySystemUpdateServer:
                            break;
                        case QueryAppUpdateServer:
                            // Copies this thread's mode into the parsed app info so the receiver
                            // has it alongside the server data.
                            if ((this.result != null) && ((result instanceof AppUpdateInfo))) {
                                ((AppUpdateInfo) this.result).userMode = this.userMode;
                                ((AppUpdateInfo) this.result).modeFlag = this.modeFlag;
                            }
                            break;
                        // ResponseParser parses only the two query types, so a DownloadApk result
                        // is null and takes the FAILED path above.
                        default:
                            VLog.e("QueryNetThread", "handleQueryDone error");
                            break;
                    }
                    this.state = RequestState.PRASE_DONE;
                }
                sendResult(this.result, this.resultArg);
                break;
            // A stopped query sends no message.
            case QUIT:
                LogPrinter.print("QueryNetThread", "handleRequestState", "query stopped");
                break;
            default:
                break;
        }

        // Clears the request fields once the result has been sent, releasing the context
        // reference.
        this.state = null;
        requestType = null;
        url = null;
        context = null;
    }
    // Opens the query connection and reads its answer as UTF-8 text.
    public static class HttpUtils {
        /**
         * Only opens the connection, with 15-second connect and read timeouts. The request goes
         * out when getResponseCode is called.
         */
        public static java.net.HttpURLConnection openConnection(String url) throws java.io.IOException {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            return connection;
        }

        /**
         * Copies the stream in 4 KB chunks until read stops returning bytes; try-with-resources
         * closes the stream on every path.
         */
        public static String readResponse(java.net.HttpURLConnection connection) throws java.io.IOException {
            try (java.io.InputStream in = connection.getInputStream()) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
    }
}
