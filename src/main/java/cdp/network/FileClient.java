/*
 * Provides a shared Retrofit client for image uploads to the verify host, using OkHttp's default
 * TLS settings and a 20-second connect timeout. Callers build a multipart part with one of the
 * static helpers. They then pass it with a product key to imageUpload, which returns an unexecuted
 * Call.
 */
package cdp.network;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;

import app.signing.AppConfig;

public class FileClient {

    public FileApi api;

    public FileClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .client(client)
                .baseUrl(AppConfig.getAuthority().getVerify_host())
                .build()
                .create(FileApi.class);
    }

    public static FileClient getApiService() {
        return FileClientHolder.instance;
    }

    public static class FileClientHolder {
        public static final FileClient instance = new FileClient();
    }

    /**
     * The part's file name is the image's absolute path, and its body is the file contents typed
     * as multipart/form-data.
     */
    public static MultipartBody.Part getMultipartBodyPart(String key, File image) {
        RequestBody fileBody = RequestBody.create(MultipartBody.FORM, image);
        return MultipartBody.Part.createFormData(key, image.getAbsolutePath(), fileBody);
    }

    public static MultipartBody.Part getMultipartBodyPart(String key, byte[] image) {
        RequestBody fileBody = RequestBody.create(MultipartBody.FORM, image);
        // Raw bytes have no path, so a fixed file name is sent instead.
        return MultipartBody.Part.createFormData(key, "123", fileBody);
    }

    public Call<ResponseBody> imageUpload(String appkey, MultipartBody.Part file) {
        return api.imgUpload(appkey, file);
    }

}
