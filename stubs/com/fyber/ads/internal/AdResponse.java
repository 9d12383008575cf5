// Stand-in for the Fyber SDK's AdResponse: the answer to an AdRequest (the stand-in reads none).
package com.fyber.ads.internal;

public final class AdResponse {
}
