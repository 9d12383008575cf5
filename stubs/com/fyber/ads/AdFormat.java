// Stand-in for the Fyber SDK's AdFormat: the kinds of ads the requesters ask for.
package com.fyber.ads;

public enum AdFormat {
    OFFER_WALL, REWARDED_VIDEO
}
