/*
 * Device registration upload: device id, user email and token.
 */
package com.sollato.earnmoney.vo;

public class RegisterDeviceUploadVo {
    public String deviceId;
    public String email;
    public String token;
}
