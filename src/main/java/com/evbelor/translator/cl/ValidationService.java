/*
 * Contract for rejecting an argument list before ExecutorServiceImpl parses it.
 */
package com.evbelor.translator.cl;

import java.util.List;

public interface ValidationService {

    void validate(List<String> arguments);
}
