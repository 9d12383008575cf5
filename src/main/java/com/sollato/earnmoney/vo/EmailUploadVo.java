package com.sollato.earnmoney.vo;

/**
 * Request body that names the user by email only.
 */
public class EmailUploadVo {
    public String email;
}
