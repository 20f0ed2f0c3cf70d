/*
 * Unchecked error that ValidationServiceImpl raises when neither sheet flag appears.
 */
package com.evbelor.translator.cl.exceptions;

public class SheetArgumentNotDefinedException extends RuntimeException {

    public SheetArgumentNotDefinedException() {
        super("Sheet argument not defined. Available values: --sheet, -sh");
    }
}
