package cdp.network;

import g.b0;
import g.d0;
import g.x;
import g.y;

import java.io.File;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;

public class FileClient {

    public FileApi api;

    /**
     * A separate host and client with only a connect timeout. It has none of the TLS set-up that
     * DataServiceClient has.
     */
    public FileClient() {
        y client = new y.b_2()
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();
        api = new Retrofit.Builder()
                .client(client)
                .baseUrl("https://file.verify-service.example")
                .build()
                .create(FileApi.class);
    }

    public static FileClient getApiService() {
        return FileClientHolder.instance;
    }

    public static class FileClientHolder {
        public static final FileClient instance = new FileClient();
    }

    public static x.b_2 getMultipartBodyPart(String key, File image) {
        b0 fileBody = b0.create(x.g_4, image);
        // The part's filename is the file's absolute path.
        return x.b_2.createFormData(key, image.getAbsolutePath(), fileBody);
    }

    public static x.b_2 getMultipartBodyPart(String key, byte[] image) {
        b0 fileBody = b0.create(x.g_4, image);
        // The byte-array variant always sends the fixed filename "123".
        return x.b_2.createFormData(key, "123", fileBody);
    }

    public Call<d0> imageUpload(String appkey, x.b_2 file) {
        return api.imgUpload(appkey, file);
    }

}
