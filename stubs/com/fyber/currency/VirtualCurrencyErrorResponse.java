// Stand-in for the Fyber SDK's VirtualCurrencyErrorResponse: an error the currency server answered.
package com.fyber.currency;

public final class VirtualCurrencyErrorResponse {

    private final String message;

    public VirtualCurrencyErrorResponse(String message) {
        this.message = message;
    }

    /**
     * @return the error message
     */
    public String getErrorMessage() {
        return message;
    }
}
