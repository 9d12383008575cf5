// Stand-in for the Fyber SDK's VirtualCurrencyCallback: how a virtual-currency request is answered.
package com.fyber.requesters;

import com.fyber.currency.VirtualCurrencyErrorResponse;
import com.fyber.currency.VirtualCurrencyResponse;

public interface VirtualCurrencyCallback {

    void onSuccess(VirtualCurrencyResponse response);

    void onRequestError(RequestError requestError);

    void onError(VirtualCurrencyErrorResponse response);
}
