package com.evbelor.translator;

import com.evbelor.translator.cl.exceptions.SheetArgumentNotDefinedException;
import com.evbelor.translator.cl.exceptions.SourceArgumentNotDefinedException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

class TranslatorEntryPointTest {

    private static final String VALUES = "{\"range\": \"Main Sheet\", \"majorDimension\": \"ROWS\", \"values\": ["
            + "[\"key\", \"en\", \"de\"], [\"menu.title\", \"Main menu\", \"Hauptmenü\"], [\"menu.quit\", \"Quit\"]]}";

    @Test
    void argumentCheckRejectsMissingSourceOrSheet() {
        assertThrows(SourceArgumentNotDefinedException.class,
                () -> TranslatorEntryPoint.main(new String[]{"--sheet", "Main Sheet"}));
        assertThrows(SheetArgumentNotDefinedException.class,
                () -> TranslatorEntryPoint.main(new String[]{"-so", "abc"}));
    }

    @Test
    void exportsOneJsonFilePerLanguage() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean expected = exchange.getRequestURI().getPath().equals("/v4/spreadsheets/abc/values/Main Sheet");
            byte[] body = (expected ? VALUES : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(expected ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            File i18n = new File("target/export-test/i18n");
            FileUtils.deleteQuietly(i18n.getParentFile());
            FileUtils.touch(new File(i18n, "stale.json"));
            String rootUrl = "--google.sheets.root-url=http://localhost:" + server.getAddress().getPort() + "/";

            TranslatorEntryPoint.main(new String[]{rootUrl, "--source", "abc", "--sheet", "Main Sheet", "--path", "target/export-test"});

            ObjectMapper mapper = new ObjectMapper();
            assertEquals(Map.of("menu.title", "Main menu", "menu.quit", "Quit"), mapper.readValue(new File(i18n, "en.json"), Map.class));
            assertEquals(Map.of("menu.title", "Hauptmenü", "menu.quit", ""), mapper.readValue(new File(i18n, "de.json"), Map.class));
            assertFalse(new File(i18n, "stale.json").exists());

            assertThrows(RuntimeException.class,
                    () -> TranslatorEntryPoint.main(new String[]{rootUrl, "-so", "abc", "-sh", "Missing", "-p", "target/export-test"}));
        } finally {
            server.stop(0);
        }
    }
}
