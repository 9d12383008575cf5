// Stand-in for the Fyber SDK's Ad: an ad that an AdRequest built.
package com.fyber.ads;

public abstract class Ad {
}
