package com.obvitro.wish.util;

import android.os.Handler;
import android.os.Looper;

import com.obvitro.wish.retrofit.ResultListener;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The cloud object-store client: it uploads a file with a plain HTTP PUT to
 * endpoint/bucketName/objectKey, signed by the short-lived security token the backend handed out
 * (NTOSS), and reports the object's URL. Replies arrive on the main thread.
 */
public class OssService {
    private final String securityToken;
    private final String endpoint;
    private final String bucketName;
    private OkHttpClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public OssService(String accessKeyId, String accessKeySecret, String securityToken, String endpoint, String bucketName) {
        this.securityToken = securityToken;
        this.endpoint = endpoint;
        this.bucketName = bucketName;
    }

    public OssService initOss() {
        client = new OkHttpClient();
        return this;
    }

    /**
     * onSuccess gets the object's URL as a String; onError gets the failure's text.
     */
    public void asyncUpLoad(String objectKey, String localPath, final ResultListener listener) {
        final String url = endpoint + "/" + bucketName + "/" + objectKey;
        Request request = new Request.Builder().url(url)
                .header("x-oss-security-token", securityToken)
                .put(RequestBody.create(MediaType.parse("image/jpeg"), new File(localPath)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                final int status = response.code();
                response.close();
                handler.post(() -> {
                    if (status == 200) listener.onSuccess(url);
                    else listener.onError("upload failed: " + status);
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> listener.onError(e.toString()));
            }
        });
    }
}
