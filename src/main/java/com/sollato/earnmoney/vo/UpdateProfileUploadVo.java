/*
 * Profile fields sent to updateProfile; signUp fills the names and email and leaves mobileNo
 * empty.
 */
package com.sollato.earnmoney.vo;

public class UpdateProfileUploadVo {
    public String firstName;
    public String lastName;
    public String profilePicUrl;
    public String email;
    public String mobileNo;
    public String deviceId;
}
