// Stand-in for the Fyber SDK's VirtualCurrencyResponse: the coins credited since the last answer.
package com.fyber.currency;

public final class VirtualCurrencyResponse {

    private final double delta;

    public VirtualCurrencyResponse(double delta) {
        this.delta = delta;
    }

    /**
     * @return the coins credited since the last answer
     */
    public double getDeltaOfCoins() {
        return delta;
    }
}
