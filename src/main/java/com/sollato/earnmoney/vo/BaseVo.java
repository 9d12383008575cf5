package com.sollato.earnmoney.vo;

/**
 * Common part of every web-service answer: status 1 means success, any other status carries the
 * reason in message.
 */
public class BaseVo {
    public int status;
    public String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
