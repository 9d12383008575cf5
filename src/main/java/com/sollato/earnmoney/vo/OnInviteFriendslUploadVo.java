/*
 * Invitation upload: who sent the invitations and which ids received them.
 */
package com.sollato.earnmoney.vo;

public class OnInviteFriendslUploadVo {
    public String inviteByEmail;
    /** Comma-separated invitation ids. */
    public String inviteToIds;
}
