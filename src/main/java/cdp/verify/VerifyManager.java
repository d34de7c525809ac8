/*
 * Entry point for identity requests: card OCR on an image, a check of a name with an ID number, a
 * comparison of name, ID number and image, and the liveness-detection screen. Each request reports
 * through a ResultCallback. init must run first: it fetches the shared network clients, sets up
 * preferences for PrefsHelper and starts checkUser. checkUser's reply fills the API keys and
 * product keys in AppConstants that the other calls send. The Group methods chain two requests: a
 * bitmap is uploaded through FileClient, the data string of the reply is taken as the image id,
 * and the matching data-service call follows. Results arrive on Retrofit's callback executor as
 * raw reply text, and parse errors and error replies become a fixed server-error message.
 */
package cdp.verify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import cdp.callback.ResultCallback;
import cdp.network.DataServiceClient;
import cdp.network.FileClient;
import cdp.network.MembershipClient;
import cdp.response.ResponseWrapper;

import app.util2.AppConstants;
import app.util2.BitmapUtils;
import app.util2.GsonHelper;
import app.util2.PrefsHelper;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.sensetime.liveness.motion.cdplibrary.bean.CheckUserModel;
import com.sensetime.liveness.motion.cdplibrary.bean.InterfaceProduct;
import com.sensetime.liveness.motion.cdplibrary.util.Settings;
import com.sensetime.senseid.sdk.liveness.interactive.InteractiveLivenessApi;

import okhttp3.ResponseBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述:对外功能处理类
 */
public class VerifyManager {

    /**
     * Eagerly created shared instance; the public constructor still allows other instances, each
     * of which needs its own init.
     */
    public static final VerifyManager instance = new VerifyManager();

    public static VerifyManager getInstance() {
        return instance;
    }

    /**
     * Computed when the class loads, from the external storage root.
     */
    public static final String storageDir      = Environment.getExternalStorageDirectory().getPath() + "/sensetime/";

    static {
        String interactiveDir  = storageDir + "interactive_liveness/";
    }

    /**
     * All three stay null until init runs, so every request method and startInteractiveActivity
     * depend on init having been called.
     */
    public DataServiceClient dataClient;
    public FileClient      fileClient;
    public SharedPreferences preferences;

    public VerifyManager() {
    }

    /**
     * Launches the liveness activity with the API key and secret stored by checkUser, plus the
     * difficulty and action sequence that Settings reads from preferences. The result returns to
     * the activity's onActivityResult with request code 0.
     */
    public void startInteractiveActivity(Activity activity,Context context) {
        // Defaults to true when setVoiceOpen has never written the "notice" key.
        boolean voice = (boolean)PrefsHelper.get("notice",true);
        Intent intent  = new Intent(activity, MotionLivenessActivity.class);
        intent.putExtra("apiKey",AppConstants.apiKey);
        intent.putExtra("apiSecretKey",AppConstants.apiSecretKey);
        intent.putExtra("extra_difficulty", Settings.INSTANCE.getDifficulty(context,preferences));
        intent.putExtra("extra_voice", voice);
        intent.putExtra("extra_sequences", Settings.INSTANCE.getSequencesInt(context,preferences));
        activity.startActivityForResult(intent, 0);
    }

    /**
     * 设置检测超时时间
     *
     * @param detectTimeout
     */
    public void setDetectTimeOut(long detectTimeout) {
        // Applied straight to the SDK rather than saved in preferences, so it is not restored
        // after the process restarts.
        InteractiveLivenessApi.setDetectTimeout(detectTimeout);
    }

    /**
     * 是否开启声音提示
     *
     * @param open
     */
    public void setVoiceOpen(boolean open){
        PrefsHelper.put("notice",open);
    }

    /**
     * 活体检测的难度等级
     *
     * @param difficulty
     */
    public void setDifficulty(String difficulty){
        // Stored under the key spelled "comlexity"; anything reading it back must use exactly that
        // spelling.
        PrefsHelper.put("comlexity",difficulty);
    }

    /**
     * 自定义人脸检测列表
     *
     * @param list
     */
    public void setDetectList(String list){
        PrefsHelper.put("detectList",list);
    }

    /**
     * 是否检测眉毛遮挡
     *
     * @param show
     */
    public void setBrowOcclusion(boolean show){
        InteractiveLivenessApi.setBrowOcclusion(show);
    }

    /**
     * 初始化操作
     */
    public void init(Context context,String membershipKey, ResultCallback callback) {
        //初始化请求类
        MembershipClient.getApiService();
        // The same singletons come back on every call, so repeated init calls reuse them.
        dataClient = DataServiceClient.getApiService();
        fileClient = FileClient.getApiService();
        //初始化存储
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // PrefsHelper must be initialised before startInteractiveActivity or any setter that
        // writes through it.
        PrefsHelper.init(preferences);
        // This check is asynchronous; until it answers, the product fields in AppConstants keep
        // whatever values they held before.
        checkUser(membershipKey,callback);
    }

    /**
     * Step one of a two-request chain: BitmapUtils turns the bitmap into a file, which is uploaded
     * under the card OCR product key. The data string of the upload reply then becomes the image
     * id for callCardOcrApi. A failure at either step reaches the same callback.
     */
    public void callCardOcrGroupApi(Bitmap bitmap, final ResultCallback callback){
        MultipartBody.Part part = FileClient.getMultipartBodyPart("data",BitmapUtils.getOcrFile(bitmap));
        Call<ResponseBody> call = fileClient.imageUpload(AppConstants.cardOcrProduct,part);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit yields a null body for non-2xx replies, so those throw here and end
                    // in the fixed server-error message; the bytes are decoded with the platform
                    // default charset.
                    String result = new String(response.body().bytes());
                    ResponseWrapper<String> wrapper = GsonHelper.getInstance().fromJson(result,String.class);
                    // The callback is handed on, so only the second request reports success.
                    callCardOcrApi(wrapper.data,callback);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures pass the throwable's message, which can be null.
                callback.onFailure(t.getMessage());
            }
        });
    }

    public void callCardOcrApi(String imageId,final ResultCallback callback){
        Call<ResponseBody> call = dataClient.callCardOcrApi(AppConstants.cardOcrProduct,imageId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = new String(response.body().bytes());
                    callback.onSuccess(result);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * type 1 selects the product filled from the d entries in checkUser, and type 2 the one filled
     * from the e entries. Example: type 2 sends compareProductAlt, set from an e entry whose a is
     * 2061. Any other type leaves the product key empty, and the request is still sent.
     */
    public void callImageCompareApi(String name,String idcard,String imageId,int type,final ResultCallback callback){
        String product = "";
        if(type == 1){
            product = AppConstants.compareProduct;
        }else if(type == 2){
            product = AppConstants.compareProductAlt;
        }
        Call<ResponseBody> call = dataClient.callImageCompareApi(product,name,idcard,imageId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = new String(response.body().bytes());
                    callback.onSuccess(result);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * Same upload-then-call chain as callCardOcrGroupApi, except that the upload is tagged with
     * the comparison product chosen by type, and the second call reuses that type.
     */
    public void callImageCompareGroupApi(final String name, final String idcard, Bitmap bitmap, final int type, final ResultCallback callback){
        MultipartBody.Part part = FileClient.getMultipartBodyPart("data",BitmapUtils.getOcrFile(bitmap));
        String product = "";
        if(type == 1){
            product = AppConstants.compareProduct;
        }else if(type == 2){
            product = AppConstants.compareProductAlt;
        }
        Call<ResponseBody> call = fileClient.imageUpload(product,part);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = new String(response.body().bytes());
                    ResponseWrapper<String> wrapper = GsonHelper.getInstance().fromJson(result,String.class);
                    callImageCompareApi(name,idcard,wrapper.data,type,callback);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });

    }

    /**
     * type picks realNameProduct for 1 or realNameProductAlt for 2, as in callImageCompareApi;
     * DataServiceClient adds the membership key.
     */
    public void callRealNameAuthApi(String name, String idcard, int type, final ResultCallback callback){
        String product = "";
        if(type == 1){
            product = AppConstants.realNameProduct;
        }else if(type == 2){
            product = AppConstants.realNameProductAlt;
        }
        Call<ResponseBody> call = dataClient.callRealNameAuthApi(product,name,idcard);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = new String(response.body().bytes());
                    callback.onSuccess(result);
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

    /**
     * check秘钥
     * @param membershipKey
     */
    public void checkUser(String membershipKey, final ResultCallback callback){
        // Goes through DataServiceClient, so the key is recorded there for every later product
        // call even if this check fails.
        Call<ResponseBody> call = dataClient.checkMembership(membershipKey);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String result = new String(response.body().bytes());
                    //解析已经获取
                    ResponseWrapper<CheckUserModel> wrapper = GsonHelper.getInstance().fromJson(result,CheckUserModel.class);
                    // A reply with no data object is reported as missing product information.
                    if(wrapper != null && wrapper.data!= null){
                        // Both keys are assigned before the emptiness test below, so an empty
                        // reply still overwrites them.
                        AppConstants.apiSecretKey = wrapper.data.c;
                        AppConstants.apiKey = wrapper.data.b;
                        if(!TextUtils.isEmpty(wrapper.data.b) && !TextUtils.isEmpty(wrapper.data.c)){
                            // Success requires at least one of the two product lists to be
                            // present.
                            if(wrapper.data.d!=null||wrapper.data.e!=null){
                                callback.onSuccess(result);
                                //解析正常账号对应的接口秘钥值
                                if(wrapper.data.d!=null){
                                    // Each entry's a is compared with the numbers that also end
                                    // the request paths in DataServiceApi, and its b becomes that
                                    // product key. Example: an entry with a of 1882 sets
                                    // realNameProduct, which callRealNameAuthApi sends when type
                                    // is 1. When numbers repeat, the last matching entry wins.
                                    for(InterfaceProduct product : wrapper.data.d){
                                        if(product.a==1985){
                                            AppConstants.cardOcrProduct = product.b;
                                        }
                                        if(product.a==1882){
                                            AppConstants.realNameProduct = product.b;
                                        }
                                        if(product.a==2061){
                                            AppConstants.compareProduct = product.b;
                                        }
                                    }
                                }
                                // The e entries fill only the alternate keys used when type is 2;
                                // none of them sets the card OCR key.
                                if(wrapper.data.e!=null){
                                    for(InterfaceProduct product : wrapper.data.e){
                                        if(product.a==1882){
                                            AppConstants.realNameProductAlt = product.b;
                                        }
                                        if(product.a==2061){
                                            AppConstants.compareProductAlt = product.b;
                                        }
                                    }
                                }
                            }else{
                                callback.onFailure("未获取产品信息，请联系服务人员！");
                            }
                        }
                    }else{
                        callback.onFailure("未获取产品信息，请联系服务人员！");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    callback.onFailure("服务器异常");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t.getMessage());
            }
        });
    }

}
