// Stand-in for the Fyber SDK's RequestError: why a request failed.
package com.fyber.requesters;

public final class RequestError {

    private final String description;

    public RequestError(String description) {
        this.description = description;
    }

    /**
     * @return the description of the error
     */
    public String getDescription() {
        return description;
    }
}
