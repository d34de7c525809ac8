/*
 * OkHttp interceptor that signs outgoing requests and tags them with a stored account id.
 * intercept calls signHeaders, which builds the string to hash from the method (getFormatUrl), the
 * auth block and the parameters (getFormatParameter) plus the secret key. getFormatParameter
 * dispatches on the method: GET uses query parameters, POST adds the body read through
 * formatPOSTBodywithoutjson, formatBodyToString and isPlaintext, and other methods add nothing.
 * The whitespace-stripped string is URL-encoded and passed through sha256 and toHex. The same
 * nonce and timestamp feed both the hash and the headers.
 */
package app.signing;

import android.text.TextUtils;
import android.util.Log;

import app.prefs.SpUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import kotlin.text.Charsets;
import kotlin.text.Regex;

/**
 * 为网关请求添加签名请求头
 */
public class SignatureInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        if (!(originalRequest.url().url().toString().contains("")
                || originalRequest.url().url().toString().contains("http://api-test.example/")
                || originalRequest.url().url().toString().contains("gw-app")
                || originalRequest.url().url().toString().contains("gw-mobile"))) {
            return chain.proceed(originalRequest);
        }
        HashMap<String, String> map = signHeaders(originalRequest);
        Request.Builder builder = originalRequest.newBuilder();
        // An id of 0, the default when nothing is stored under "ACCOUNTID", means no accountId
        // header is added. This header is not part of the signed string.
        int accountId = SpUtils.get("ACCOUNTID", 0);
        if (accountId != 0)
            builder.addHeader("accountId", String.valueOf(accountId));
        // addHeader appends, so existing headers with these names are kept alongside. Order
        // follows HashMap iteration and is unspecified.
        for (String key : map.keySet()) {
            builder.addHeader(key, map.get(key));
        }
        return chain.proceed(builder.build());
    }

    private HashMap<String, String> signHeaders(Request originalRequest) {
        // Timestamp and nonce are taken once and used both in the hashed string and in the
        // returned headers; they must stay the same values.
        long timestamp = System.currentTimeMillis();
        HttpUrl url = originalRequest.url();
        String random16 = getRandomString();
        String signatureStr = new StringBuilder()
                .append("bt-auth-appkey:").append(AppConfig.getAppKey())
                .append("bt-auth-nonce:").append(random16)
                .append("bt-auth-timestamp:").append(timestamp)
                .toString();

        // The order is fixed: method, path, auth block, parameters, secret. For POST /v1/order
        // with body {"a":1} and no query this is "POST/v1/orderbt-auth-appkey:…json={"a":1}"
        // followed by the secret.
        String sign = new StringBuilder()
                .append(originalRequest.method())
                .append(getFormatUrl(url))
                .append(signatureStr)
                .append(getFormatParameter(originalRequest))
                .append(AppConfig.getSecretKey())
                .toString();

        // Whitespace is stripped first, then ":", "/", "{" and quotes are percent-encoded by
        // URLEncoder, and the encoded string is hashed to 64 lowercase hex chars.
        sign = sha256(toURLEncoded(new Regex("\\s*|\t|\r|\n").replace(sign, "")));
        HashMap<String, String> map = new HashMap<>();
        map.put("bt-auth-appkey", AppConfig.getAppKey());
        map.put("bt-auth-timestamp", timestamp + "");
        map.put("bt-auth-sign", sign);
        map.put("bt-auth-nonce", random16);
        map.put("rs", "1");
        return map;
    }

    /**
     * 随机16位字符串
     */
    private String getRandomString() {
        // Normally the first 16 of the 64 hex chars; the padded-random branch runs only when
        // sha256 returned "" on a missing algorithm.
        String no = sha256(String.valueOf(System.nanoTime()));
        if (no.length() < 16) {
            String random = new StringBuilder().append(no).append(Math.abs(new Random().nextLong())).append("0000000000000000").toString();
            return random.subSequence(0, 16).toString();
        }
        return no.substring(0, 16);
    }

    /**
     * Query names are deduplicated by the set and sorted case-sensitively, then lowercased. Only
     * the first value of a repeated name is used.
     */
    private String formatGETParameter(HttpUrl url) {
        Set<String> set = url.queryParameterNames();//属性名
        TreeSet<String> treeSet = new TreeSet();
        for (String value : set) {
            treeSet.add(value);
        }
        StringBuilder sb = new StringBuilder("");
        for (String key : treeSet) {
            sb.append(key.toLowerCase() + "=" + url.queryParameter(key));
        }
        return sb.toString();
    }

    /**
     * A non-empty body is signed as "json=<body>" in sorted position. A query key that lowercases
     * to "json" is given the body instead of its own value.
     */
    private String formatGETParameterwithPost(HttpUrl url, RequestBody requestBody) {
        Set<String> set = url.queryParameterNames();//属性名
        String jsonBody = formatPOSTBodywithoutjson(requestBody);
        TreeSet<String> treeSet = new TreeSet();
        if (!TextUtils.isEmpty(jsonBody)) {
            treeSet.add("json");
        }
        for (String value : set) {
            treeSet.add(value);
        }

        StringBuilder sb = new StringBuilder("");
        for (String key : treeSet) {
            if (key.toLowerCase().equals("json")) {
                sb.append(key.toLowerCase() + "=" + jsonBody);
            } else
                sb.append(key.toLowerCase() + "=" + url.queryParameter(key));
        }
        return sb.toString();
    }

    private String getFormatUrl(HttpUrl url) {
        List<String> list = url.pathSegments();
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : list) {
            stringBuilder.append(new StringBuilder().append("/").append(str).toString());
        }
        return stringBuilder.toString();
    }

    /**
     * Methods other than GET and POST sign an empty parameter string. The full result, including
     * any body text, is written to the debug log under the tag "HeaderInterceptor".
     */
    private String getFormatParameter(Request originalRequest) {

        String formatParameter = "";
        switch (originalRequest.method()) {
            case "GET":
                formatParameter = formatGETParameter(originalRequest.url());
                break;
            case "POST":
                formatParameter = formatGETParameterwithPost(originalRequest.url(), originalRequest.body());
                break;
            default:
                break;
        }
        Log.d("HeaderInterceptor", "result===" + formatParameter);
        return formatParameter;
    }

    public String formatPOSTBody(RequestBody requestBody) {
        String json = "";
        if (requestBody.contentType().type().contains("application")) {
            json = formatBodyToString(requestBody);
            return new StringBuilder().append("json=")
                    .append(new Regex("\\s*|\t|\r|\n").replace(json, "")).toString();
        }
        return "";
    }

    /**
     * A body without a content type is signed as "{}". A body whose top-level type is not a
     * substring of "application" yields "", which drops the json key from the signed parameters.
     */
    public String formatPOSTBodywithoutjson(RequestBody requestBody) {
        String json = "";
        if (requestBody.contentType() == null)
            return "{}";
        if ("application".contains(requestBody.contentType().type())) {
            json = formatBodyToString(requestBody);
            return new Regex("\\s*|\t|\r|\n").replace(json, "");
        }
        return "";
    }

    /**
     * Decodes with the content type's charset, or UTF-8 if none is given. It returns "" for
     * binary-looking bodies or when writing the body fails.
     */
    private String formatBodyToString(RequestBody requestBody) {
        String body = "";
        try {
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(Charset.forName("UTF-8"));
            }
            if (isPlaintext(buffer)) {
                body = buffer.readString(charset);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Copies at most the first 64 bytes and checks up to 15 code points. For example, a body
     * starting with byte 0x01 is judged binary, while newlines and tabs pass.
     */
    private boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 15; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            // A multi-byte UTF-8 character cut off at the 64-byte limit throws EOFException here
            // and also counts as binary.
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * Returns "" when SHA-256 is unavailable instead of throwing, and getRandomString's length
     * check depends on that.
     */
    private String sha256(String str) {
        String result = "";

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(str.getBytes(Charsets.UTF_8));
            result = toHex(hash).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * Two uppercase hex chars per byte, high nibble first: 0x0F gives "0F". sha256 lowercases the
     * output.
     */
    public static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Returns "" if UTF-8 is unsupported, in which case the signature is the hash of an empty
     * string.
     */
    private String toURLEncoded(String paramString) {
        try {
            String str = new String(paramString.getBytes(), "UTF-8");
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取本机IPv4地址
     *
     * @return ip地址
     */
    private String getIpAddressString() {
        try {
            for (Enumeration<NetworkInterface> enNetI =
                 NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                NetworkInterface netI = enNetI.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = netI
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

}
