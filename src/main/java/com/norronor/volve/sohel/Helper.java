package com.norronor.volve.sohel;

/**
 * Receives the reply text of a server call, or the literal "error" when the call failed.
 */
public interface Helper {
    void backResponse(String response);
}
