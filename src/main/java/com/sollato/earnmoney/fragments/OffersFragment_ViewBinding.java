/*
 * Connects the offers screen's layout to OffersFragment. It looks up each required view by id,
 * stores the views the fragment declares in its fields, and attaches debounced click listeners
 * that call the fragment's handler methods. The ten clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners later. unbind then nulls every fragment
 * field it set and throws on a second call.
 */
package com.sollato.earnmoney.fragments;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollato.earnmoney.R;

public class OffersFragment_ViewBinding implements Unbinder {
    private OffersFragment target;

    /**
     * These references exist only so unbind can remove the listeners. For eight of them (daily
     * check-in through share on Twitter) the fragment has no field, so this is the only place they
     * are held.
     */
    private View luckySpinView;
    private View referralCodeView;
    private View dailyCheckInView;
    private View inviteFriendsView;
    private View fyberOffersView;
    private View fyberVideoView;
    private View likeFbPageView;
    private View shareOnFbView;
    private View followTwitterView;
    private View shareTwitterView;

    public OffersFragment_ViewBinding(final OffersFragment target, View source) {
        this.target = target;

        // Reused as a scratch variable for each lookup that also needs a listener.
        View view;
        // findRequiredView fails with this description when the id is missing from the layout, so
        // the text names both the field and the handler that depend on the view.
        view = Utils.findRequiredView(source, R.id.cvLuckySpin, "field 'cvLuckySpin' and method 'luckySpin'");
        // castView checks that the view found is a CardView before it is stored in the fragment.
        target.cvLuckySpin = Utils.castView(view, R.id.cvLuckySpin, "field 'cvLuckySpin'", CardView.class);
        luckySpinView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous
        // click's re-enable has been posted back, so a rapid double tap reaches luckySpin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.luckySpin();
            }
        });
        // The field is named cvReferralcode with a lowercase c while the id is cvReferralCode;
        // both are used exactly as declared.
        view = Utils.findRequiredView(source, R.id.cvReferralCode, "field 'cvReferralcode' and method 'referralCode'");
        target.cvReferralcode = Utils.castView(view, R.id.cvReferralCode, "field 'cvReferralcode'", CardView.class);
        referralCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.referralCode();
            }
        });
        // These text views take no click listener, so no reference is kept here and unbind only
        // needs to null the fragment fields.
        target.tvEnterCoin = Utils.findRequiredViewAsType(source, R.id.tvEnterCoin, "field 'tvEnterCoin'", TextView.class);
        target.tvDailyCheckIn = Utils.findRequiredViewAsType(source, R.id.tvDailyCheckIn, "field 'tvDailyCheckIn'", TextView.class);
        target.tvFyberVideo = Utils.findRequiredViewAsType(source, R.id.tvFyberVideo, "field 'tvFyberVideo'", TextView.class);
        target.tvFyberOfferWall = Utils.findRequiredViewAsType(source, R.id.tvFyberOfferWall, "field 'tvFyberOfferWall'", TextView.class);
        target.tvVungleVideo = Utils.findRequiredViewAsType(source, R.id.tvVungleVideo, "field 'tvVungleVideo'", TextView.class);
        target.tvApplovinVideo = Utils.findRequiredViewAsType(source, R.id.tvApplovinVideo, "field 'tvApplovinVideo'", TextView.class);
        target.tvAddMobVideo = Utils.findRequiredViewAsType(source, R.id.tvAddMobVideo, "field 'tvAddMobVideo'", TextView.class);
        target.tvTwitterFollow = Utils.findRequiredViewAsType(source, R.id.tvTwitterFollow, "field 'tvTwitterFollow'", TextView.class);
        target.tvFBLike = Utils.findRequiredViewAsType(source, R.id.tvFBLike, "field 'tvFBLike'", TextView.class);
        target.tvFBShare = Utils.findRequiredViewAsType(source, R.id.tvFBShare, "field 'tvFBShare'", TextView.class);
        target.tvShareTwitter = Utils.findRequiredViewAsType(source, R.id.tvShareTwitter, "field 'tvShareTwitter'", TextView.class);
        target.tvTotalInvitedFriends = Utils.findRequiredViewAsType(source, R.id.tvTotalInvitedFriends, "field 'tvTotalInvitedFriends'", TextView.class);
        target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", TextView.class);
        // A method binding only: the card is not stored in the fragment, and its listener calls
        // dailyCheckIn.
        view = Utils.findRequiredView(source, R.id.cvDailyCheckIn, "method 'dailyCheckIn'");
        dailyCheckInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dailyCheckIn();
            }
        });
        // Same pattern: tapping the card runs inviteFriends, and the view is kept only for unbind.
        view = Utils.findRequiredView(source, R.id.cvInviteFriends, "method 'inviteFriends'");
        inviteFriendsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inviteFriends();
            }
        });
        // The Fyber offer card and the Fyber video card below are separate views with separate
        // handlers.
        view = Utils.findRequiredView(source, R.id.cvFyberOffers, "method 'fyberOffer'");
        fyberOffersView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fyberOffer();
            }
        });
        view = Utils.findRequiredView(source, R.id.cvFyberVideo, "method 'fyberVideo'");
        fyberVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fyberVideo();
            }
        });
        // The like and share cards for Facebook call likeFBPage and earnViaFBShare.
        view = Utils.findRequiredView(source, R.id.cvLikeOnFb, "method 'likeFBPage'");
        likeFbPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.likeFBPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.cvShareOnFb, "method 'earnViaFBShare'");
        shareOnFbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.earnViaFBShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.cvFollowOnTwitter, "method 'followPageOnTwitter'");
        followTwitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.followPageOnTwitter();
            }
        });
        // The last card bound; every card above follows the same find, store and listen steps.
        view = Utils.findRequiredView(source, R.id.cvShareTwitter, "method 'shareOnTwitter'");
        shareTwitterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareOnTwitter();
            }
        });
    }

    @Override
    public void unbind() {
        OffersFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind fails here instead of running
        // the steps twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the fragment's references to the torn-down layout.
        target.cvLuckySpin = null;
        target.cvReferralcode = null;
        target.tvEnterCoin = null;
        target.tvDailyCheckIn = null;
        target.tvFyberVideo = null;
        target.tvFyberOfferWall = null;
        target.tvVungleVideo = null;
        target.tvApplovinVideo = null;
        target.tvAddMobVideo = null;
        target.tvTwitterFollow = null;
        target.tvFBLike = null;
        target.tvFBShare = null;
        target.tvShareTwitter = null;
        target.tvTotalInvitedFriends = null;
        target.tvInvite = null;

        // Each anonymous listener captures target, so removing the listeners stops the views from
        // keeping the fragment reachable.
        luckySpinView.setOnClickListener(null);
        luckySpinView = null;
        referralCodeView.setOnClickListener(null);
        referralCodeView = null;
        dailyCheckInView.setOnClickListener(null);
        dailyCheckInView = null;
        inviteFriendsView.setOnClickListener(null);
        inviteFriendsView = null;
        fyberOffersView.setOnClickListener(null);
        fyberOffersView = null;
        fyberVideoView.setOnClickListener(null);
        fyberVideoView = null;
        likeFbPageView.setOnClickListener(null);
        likeFbPageView = null;
        shareOnFbView.setOnClickListener(null);
        shareOnFbView = null;
        followTwitterView.setOnClickListener(null);
        followTwitterView = null;
        shareTwitterView.setOnClickListener(null);
        shareTwitterView = null;
    }
}
