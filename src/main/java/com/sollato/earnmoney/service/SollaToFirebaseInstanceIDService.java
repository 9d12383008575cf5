/*
 * Reacts to a new push token by storing it and marking the device as unregistered. Once a device
 * id is cached and a user is loaded, it posts the token, that id and the user's email to
 * RegisterDevice. The registered flag turns true again only when the server replies successfully
 * with status 1, so any other outcome leaves it false.
 */
package com.sollato.earnmoney.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.sollato.earnmoney.RewardPoint;
import com.sollato.earnmoney.logging.LogHelper;
import com.sollato.earnmoney.network.ApiInterface;
import com.sollato.earnmoney.network.RetrofitClient;
import com.sollato.earnmoney.utils.AppUtils;
import com.sollato.earnmoney.utils.PrefManager;
import com.sollato.earnmoney.vo.BaseVo;
import com.sollato.earnmoney.vo.RegisterDeviceUploadVo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SollaToFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String logTag = SollaToFirebaseInstanceIDService.class.getSimpleName();

    // Stores the refreshed token and registers the device again once a device id and user are known.
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        saveFcmToken(refreshedToken);
        // Cleared before any request, so a skipped or failed registration cannot leave an earlier
        // true in place.
        PrefManager.setBoolean("PREF_IS_DEVICE_REGISTERED", false);
        // Both checks guard sendRegistrationToServer. With the id already in preferences,
        // AppUtils.getDeviceId returns it without any permission step, and the user object must
        // exist because its email is read.
        if (!PrefManager.getString("PREF_APP_DEVICE_ID", "").isEmpty() && ((RewardPoint) getApplicationContext()).getUserVo() != null) {
            sendRegistrationToServer(refreshedToken);
        }
    }

    private void sendRegistrationToServer(String token) {
        LogHelper.logDebug(logTag, "======sendRegistrationToServer: " + token);
        final RegisterDeviceUploadVo registerDeviceUploadVo = new RegisterDeviceUploadVo();
        registerDeviceUploadVo.deviceId = AppUtils.getDeviceId(this);
        registerDeviceUploadVo.email = ((RewardPoint) getApplicationContext()).getUserVo().getEmail();
        registerDeviceUploadVo.token = token;
        ApiInterface apiInterface = RetrofitClient.getRetrofit().create(ApiInterface.class);
        Call<BaseVo> call = apiInterface.registerDevice("YOUR_API_HEADER_KEY", "application/x-www-form-urlencoded", registerDeviceUploadVo);
        call.enqueue(new Callback<BaseVo>() {
            @Override
            public void onResponse(Call<BaseVo> call, Response<BaseVo> response) {
                // Requires both an HTTP success and a body status of 1. onFailure does nothing, so
                // the flag stays false on network errors.
                if (response.isSuccessful() && response.body().getStatus() == 1) {
                    PrefManager.setBoolean("PREF_IS_DEVICE_REGISTERED", true);
                }
            }

            @Override
            public void onFailure(Call<BaseVo> call, Throwable t) {
            }
        });
    }

    private void saveFcmToken(String token) {
        PrefManager.setString("PREF_FCM_REGISTRATION_TOKEN", token);
    }

}
