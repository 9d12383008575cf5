// Stand-in for the Fyber SDK's RequestListener: marks what listens to a request's outcome.
package com.fyber.ads.internal;

public interface RequestListener<T> {
}
