/*
 * Declares the app's remote calls for Retrofit. Each method maps to one POST endpoint relative to
 * the base URL that RetrofitClient supplies, and returns a Call that does nothing until the caller
 * executes or enqueues it. Every method takes the same two headers first: a value sent as
 * "header", then the Content-Type. Most then take a request object that Gson serialises as the
 * body. Calls that fetch data return their own response types, while the calls that report an
 * earning or registration event all answer with BaseVo.
 */
package com.sollato.earnmoney.network;

import com.sollato.earnmoney.vo.BaseVo;
import com.sollato.earnmoney.vo.EmailUploadVo;
import com.sollato.earnmoney.vo.GetAllTotalDownloadVo;
import com.sollato.earnmoney.vo.GetEarningsDownloadVo;
import com.sollato.earnmoney.vo.GetHistoryDownloadVo;
import com.sollato.earnmoney.vo.GetRedeemHistoryDownloadVo;
import com.sollato.earnmoney.vo.GetReferralHistoryDownloadVo;
import com.sollato.earnmoney.vo.OnInviteFriendslUploadVo;
import com.sollato.earnmoney.vo.OnPointsEarnedUploadVo;
import com.sollato.earnmoney.vo.OnReferAndEarnUploadVo;
import com.sollato.earnmoney.vo.RedeemPointsDownloadVo;
import com.sollato.earnmoney.vo.RedeemPointsUploadVo;
import com.sollato.earnmoney.vo.RegisterDeviceUploadVo;
import com.sollato.earnmoney.vo.RewardDownloadVo;
import com.sollato.earnmoney.vo.UpdateProfileDownloadVo;
import com.sollato.earnmoney.vo.UpdateProfileUploadVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Sends the device id, email and push token. SollaToFirebaseInstanceIDService treats a BaseVo
     * status of 1 as a completed registration.
     */
    @POST("RegisterDevice")
    Call<BaseVo> registerDevice(@Header("header") String header, @Header("Content-Type") String content_type, @Body RegisterDeviceUploadVo registerDeviceUploadVo);

    @POST("UpdateProfile")
    Call<UpdateProfileDownloadVo> updateProfile(@Header("header") String header, @Header("Content-Type") String content_type, @Body UpdateProfileUploadVo updateProfileUploadVo);

    /**
     * This read and the history reads below identify the user only by the email in EmailUploadVo.
     */
    @POST("GetRewards")
    Call<RewardDownloadVo> getRewards(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

    @POST("GetHistory")
    Call<GetHistoryDownloadVo> getHistory(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

    @POST("GetRedeemHistory")
    Call<GetRedeemHistoryDownloadVo> getRedeemHistory(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

    @POST("GetReferralHistory")
    Call<GetReferralHistoryDownloadVo> getReferralHistory(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

    /**
     * The only call without a request body; only the two headers are sent with it.
     */
    @POST("GetEarnings")
    Call<GetEarningsDownloadVo> getEarnings(@Header("header") String header, @Header("Content-Type") String content_type);

    @POST("RedeemPoints")
    Call<RedeemPointsDownloadVo> redeemPoints(@Header("header") String header, @Header("Content-Type") String content_type, @Body RedeemPointsUploadVo redeemPointsUploadVo);

    /**
     * OnFortuneWheel and the two offer and video endpoints further down all take
     * OnPointsEarnedUploadVo as their body.
     */
    @POST("OnFortuneWheel")
    Call<BaseVo> onFortuneWheel(@Header("header") String header, @Header("Content-Type") String content_type, @Body OnPointsEarnedUploadVo onPointsEarnedUploadVo);

    @POST("OnFacebookShareAndEarn")
    Call<BaseVo> onFacebookShareAndEarn(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

    @POST("OnFacebookLikeAndEarn")
    Call<BaseVo> onFacebookLikeAndEarn(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

    @POST("OnTwitterShareAndEarn")
    Call<BaseVo> onTwitterShareAndEarn(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

    @POST("OnTwitterFollowAndEarn")
    Call<BaseVo> onTwitterFollowAndEarn(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

    @POST("OnDailyCheckIn")
    Call<BaseVo> onDailyCheckIn(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

    @POST("OnInviteFriends")
    Call<BaseVo> onInviteFriends(@Header("header") String header, @Header("Content-Type") String content_type, @Body OnInviteFriendslUploadVo onInviteFriendslUploadVo);

    @POST("OnReferAndEarn")
    Call<BaseVo> onReferAndEarn(@Header("header") String header, @Header("Content-Type") String content_type, @Body OnReferAndEarnUploadVo onReferAndEarnUploadVo);

    @POST("OnFyberOfferWallCompleted")
    Call<BaseVo> onFyberOfferWallCompleted(@Header("header") String header, @Header("Content-Type") String content_type, @Body OnPointsEarnedUploadVo onPointsEarnedUploadVo);

    @POST("OnFyberRewardedVideoWatched")
    Call<BaseVo> onFyberRewardedVideoWatched(@Header("header") String header, @Header("Content-Type") String content_type, @Body OnPointsEarnedUploadVo onPointsEarnedUploadVo);

    /**
     * The Java name differs from the endpoint: getAllPoints posts to GetAllTotal.
     */
    @POST("GetAllTotal")
    Call<GetAllTotalDownloadVo> getAllPoints(@Header("header") String header, @Header("Content-Type") String content_type, @Body EmailUploadVo emailUploadVo);

}
