// Stand-in for Twitter Kit's Result: field a is the data.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T a;

    public Result(T a) {
        this.a = a;
    }
}
