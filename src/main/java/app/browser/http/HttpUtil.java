package app.browser.http;

import java.util.Map;

import strings.StringDecoder;

public class HttpUtil {
    private static final String POST_METHOD = "POST";
    private static final String GET_METHOD = "GET";
    public static final String IMAGE_MIME_TYPE = "image/*";

    /**
     * GET请求
     *
     * @param url      url
     * @param callback 回调
     */
    public static void get(String url, final BaseHttpCallback callback) {
        get(url, null, null, callback);
    }

    /**
     * GET请求
     *
     * @param url      url
     * @param headers  headers
     * @param callback 回调
     */
    public static void get(String url, Map<String, String> headers, final BaseHttpCallback callback) {
        get(url, headers, null, callback);
    }

    /**
     * GET请求
     *
     * @param url      url
     * @param headers  headers
     * @param params   参数
     * @param callback 回调
     */
    public static void get(String url, Map<String, String> headers, Map<String, String> params, final BaseHttpCallback callback) {
        new HttpRequestTask(GET_METHOD, url, headers, params, callback);
    }

    /**
     * Post请求
     *
     * @param url      url
     * @param callback 回调
     */
    public static void post(String url, final BaseHttpCallback callback) {
        post(url, null, callback);
    }

    /**
     * Post请求
     *
     * @param url      url
     * @param headers  headers
     * @param callback 回调
     */
    public static void post(String url, Map<String, String> headers, final BaseHttpCallback callback) {
        post(url, headers, null, callback);
    }

    /**
     * Post请求
     *
     * @param url      url
     * @param headers  headers
     * @param params   参数
     * @param callback 回调
     */
    public static void post(String url, Map<String, String> headers, Map<String, String> params, final BaseHttpCallback callback) {
        new HttpRequestTask(StringDecoder.decodeBase64(""), url, headers, params, callback);
    }

    /**
     * GET请求 下载文件
     *
     * @param url      url
     * @param callback 回调
     */
    public static void downloadFile(String url, final FileDownloadCallback callback) {
        downloadFile(url, null, callback);
    }

    /**
     * GET请求 下载文件
     *
     * @param url      url
     * @param headers  headers
     * @param callback 回调
     */
    public static void downloadFile(String url, Map<String, String> headers, final FileDownloadCallback callback) {
        downloadFile(url, headers, null, callback);
    }

    /**
     * GET请求 下载文件
     *
     * @param url      url
     * @param headers  headers
     * @param params   参数
     * @param callback 回调
     */
    public static void downloadFile(String url, Map<String, String> headers, Map<String, String> params, FileDownloadCallback callback) {
        get(url, headers, params, callback);
    }
}
