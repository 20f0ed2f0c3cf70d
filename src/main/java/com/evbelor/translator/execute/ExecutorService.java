/*
 * Contract for one complete run driven by the raw command-line arguments.
 */
package com.evbelor.translator.execute;

public interface ExecutorService {

    void execute(final String[] args);
}
