package com.evbelor.translator;

import com.evbelor.translator.cl.exceptions.SheetArgumentNotDefinedException;
import com.evbelor.translator.cl.exceptions.SourceArgumentNotDefinedException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;

class TranslatorEntryPointTest {

    @Test
    void argumentCheckRejectsMissingSourceOrSheet() {
        assertThrows(SourceArgumentNotDefinedException.class,
                () -> TranslatorEntryPoint.main(new String[]{"--sheet", "Main Sheet"}));
        assertThrows(SheetArgumentNotDefinedException.class,
                () -> TranslatorEntryPoint.main(new String[]{"-so", "abc"}));
    }
}
