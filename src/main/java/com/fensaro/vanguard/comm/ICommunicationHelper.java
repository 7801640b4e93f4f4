/*
 * Contract for posting a RequestInput and reporting the result to an ICommunicator.
 */
package com.fensaro.vanguard.comm;

public interface ICommunicationHelper {

    public abstract void executePost( RequestInput inputClient,
                                               final ICommunicator response);
}
