/*
 * Unchecked error that ValidationServiceImpl raises when neither source flag appears among the
 * arguments.
 */
package com.evbelor.translator.cl.exceptions;

public class SourceArgumentNotDefinedException extends RuntimeException {

    public SourceArgumentNotDefinedException() {
        super("Source argument not defined. Available values: -so, --source");
    }
}
