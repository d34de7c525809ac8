/*
 * OkHttp interceptor that adds signature headers to outgoing requests. For each request it takes a
 * 16-character nonce and a millisecond timestamp. It joins the method, the path, an auth block, a
 * sorted parameter string and the AppConfig secret key, then strips whitespace, URL-encodes and
 * SHA-256 hashes the result. GET requests contribute their query parameters, POST requests also
 * contribute the body under a "json" key, and other methods contribute an empty string. The app
 * key, timestamp, hash, nonce and a fixed "rs" header are then added to the request.
 */
package app.signing;

import android.text.TextUtils;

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
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import kotlin.text.Charsets;
import kotlin.text.Regex;

public class SignatureFallbackInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final boolean shouldSign = request.url().url().toString().contains("")
                || request.url().url().toString().contains("http://api-test.example/")
                || request.url().url().toString().contains("gw-app");
        if (!shouldSign) {
            return chain.proceed(request);
        }

        // The timestamp and nonce are computed once and reused in both the hashed string and the
        // headers; recomputing either would leave headers that no longer match the hash.
        long timestamp = System.currentTimeMillis();
        HttpUrl url = request.url();
        String random16 = getRandomString();
        // With app key K, nonce N and timestamp 123 this yields
        // "bt-auth-appkey:Kbt-auth-nonce:Nbt-auth-timestamp:123", with no separators between the
        // fields.
        String signatureStr = new StringBuilder()
                .append("bt-auth-appkey:").append(AppConfig.getAppKey())
                .append("bt-auth-nonce:").append(random16)
                .append("bt-auth-timestamp:").append(timestamp)
                .toString();

        String formatParameter = "";
        switch (request.method()) {
            case "GET":
                formatParameter = formatGETParameter(request.url());
                break;
            case "POST":
                formatParameter = formatGETParameterwithPost(request.url(), request.body());
                break;
            default:
                break;
        }

        String sign = new StringBuilder()
                .append(request.method())
                .append(getFormatUrl(url))
                .append(signatureStr)
                .append(formatParameter)
                .append(AppConfig.getSecretKey())
                .toString();

        // The regex removes every whitespace character, including any inside parameter values or
        // the body. For GET /v1/items?b=2&A=1 the string reads
        // "GET/v1/itemsbt-auth-appkey:…a=1b=2" followed by the secret. URLEncoder then turns ":"
        // into "%3A" and "/" into "%2F" before hashing, giving 64 lowercase hex chars.
        sign = sha256(toURLEncoded(new Regex("\\s*|\t|\r|\n").replace(sign, "")));
        HashMap<String, String> map = new HashMap<>();
        map.put("bt-auth-appkey", AppConfig.getAppKey());
        map.put("bt-auth-timestamp", timestamp + "");
        map.put("bt-auth-sign", sign);
        map.put("bt-auth-nonce", random16);
        map.put("rs", "1");

        // addHeader appends rather than replaces, so a header already on the request with one of
        // these names stays alongside the new one. HashMap iteration leaves the header order
        // unspecified.
        final Request.Builder builder = request.newBuilder();
        for (String key : map.keySet()) {
            builder.addHeader(key, map.get(key));
        }
        return chain.proceed(builder.build());
    }

    /**
     * 随机16位字符串
     */
    private String getRandomString() {
        // A SHA-256 hex string is 64 chars, so normally its first 16 are the nonce. The shorter
        // branch is reached only when sha256 returned "" because SHA-256 was unavailable; the
        // digits of a random long, padded with sixteen zeros, then supply the 16 chars.
        String no = sha256(String.valueOf(System.nanoTime()));
        if (no.length() < 16) {
            String random = new StringBuilder().append(no).append(Math.abs(new Random().nextLong())).append("0000000000000000").toString();
            return random.subSequence(0, 16).toString();
        }
        return no.substring(0, 16);
    }


    /**
     * Keys are sorted in TreeSet's case-sensitive order before being lowercased, so "A" sorts
     * before "b". Each pair is written as key=value with no separator. A non-empty body joins
     * under "json": a query parameter named "json" collapses into it, and any key that lowercases
     * to "json" gets the body instead of its own value.
     */
    private String formatGETParameterwithPost(HttpUrl url, RequestBody requestBody) {
        Set<String> set = url.queryParameterNames();//属性名
        String jsonBody = readBodyString(requestBody);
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

    /**
     * Same sorting and key=value joining as the POST variant, with no body. For a repeated query
     * name only the first value is used.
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
     * With no content type this returns "{}", so the signed string then contains "json={}". The
     * body is read only when its top-level type is a substring of "application"; otherwise it
     * returns "" and the json key is left out.
     */
    public String readBodyString(RequestBody requestBody) {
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
     * Writes the whole body into a buffer and decodes it with the content type's charset,
     * defaulting to UTF-8. It returns "" when the prefix check judges the body binary or when
     * writing fails.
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

            try {
                Buffer prefix = new Buffer();
                // Only the first 64 bytes, and at most 15 code points of them, are inspected. A
                // control character other than whitespace marks the body as binary.
                long byteCount = buffer.size() < 64 ? buffer.size() : 64;
                buffer.copyTo(prefix, 0, byteCount);
                boolean isPlaintext = true;
                for (int i = 0; i < 15; i++) {
                    if (prefix.exhausted()) {
                        break;
                    }
                    int codePoint = prefix.readUtf8CodePoint();
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        isPlaintext = false;
                        break;
                    }
                }

                if (isPlaintext) {
                    body = buffer.readString(charset);
                }
            } catch (EOFException e) {
                // 截断的UTF-8序列按非文本处理
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Returns "" if SHA-256 is unavailable; the random-string helper relies on that empty result
     * to choose its fallback.
     */
    public final String sha256(String str) {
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
     * Each byte becomes two uppercase hex chars, e.g. 0xAB: v=171, 171>>>4=10 gives 'A',
     * 171&0x0F=11 gives 'B'; sha256 then lowercases the result.
     */
    private static String toHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = HEX_ARRAY[v >>> 4];
            hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * On failure this returns "", so the signature becomes the hash of an empty string.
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

    private String getFormatUrl(HttpUrl url) {
        List<String> list = url.pathSegments();
        StringBuilder stringBuilder = new StringBuilder();
        for (String str : list) {
            stringBuilder.append(new StringBuilder().append("/").append(str).toString());
        }
        return stringBuilder.toString();
    }
}
