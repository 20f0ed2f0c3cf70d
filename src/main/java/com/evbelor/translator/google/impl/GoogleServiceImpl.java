/*
 * Reads one range of a Google Sheets spreadsheet and reshapes it into per-column maps.
 * getGoogleResponse builds a Sheets client whose credential comes from getCredentials, which loads
 * client secrets from the classpath, has FileService prepare a token folder and runs the OAuth
 * installed-app flow. The first row supplies the headers and the first column supplies the row
 * keys.
 */
package com.evbelor.translator.google.impl;

import com.google.api.client.auth.oauth2.Credential;
import com.google.api.client.extensions.java6.auth.oauth2.AuthorizationCodeInstalledApp;
import com.google.api.client.extensions.jetty.auth.oauth2.LocalServerReceiver;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleClientSecrets;
import com.google.api.client.googleapis.javanet.GoogleNetHttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.store.FileDataStoreFactory;
import com.google.api.services.sheets.v4.Sheets;
import com.google.api.services.sheets.v4.model.ValueRange;
import com.evbelor.translator.cl.model.ExecutionModel;
import com.evbelor.translator.file.FileService;
import com.evbelor.translator.google.GoogleService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;

@Service
public class GoogleServiceImpl implements GoogleService {

    private static final String APPLICATION_NAME = "car-outlet-project";
    private static final JsonFactory JSON_FACTORY = JacksonFactory.getDefaultInstance();

    private static final String ACCESS_TYPE = "offline";
    private static final String AUTHORIZE = "user";
    private static final String CREDENTIALS_FILE = "credentials.json";

    private static final List<String> SCOPES = Arrays.asList("https://www.googleapis.com/auth/spreadsheets.readonly",
            "https://www.googleapis.com/auth/spreadsheets");

    private final FileService fileService;

    /**
     * Base URL for the Sheets client; it can be overridden through the google.sheets.root-url
     * property and otherwise uses the library's default root URL.
     */
    @Value("${google.sheets.root-url:" + Sheets.DEFAULT_ROOT_URL + "}")
    private String rootUrl;

    /**
     * Creates an authorized Credential object.
     *
     * @param httpTransport The network HTTP Transport.
     * @return An authorized Credential object.
     * @throws IOException If there is no client_secret.
     */
    private Credential getCredentials(final NetHttpTransport httpTransport, final ExecutionModel executionModel) throws IOException {
        // Load client secrets.
        InputStream in = new ClassPathResource(CREDENTIALS_FILE).getInputStream();
        GoogleClientSecrets clientSecrets = GoogleClientSecrets.load(JSON_FACTORY, new InputStreamReader(in));

        // The token folder is cleaned and reseeded on every call, so each run starts from the
        // bundled StoredCredential copy rather than from tokens left by earlier runs.
        File folder = fileService.prepareTokensDir(executionModel);
        // Build flow and trigger user authorization request.
        GoogleAuthorizationCodeFlow flow = new GoogleAuthorizationCodeFlow.Builder(
                httpTransport, JSON_FACTORY, clientSecrets, SCOPES)
                .setDataStoreFactory(new FileDataStoreFactory(folder))
                .setAccessType(ACCESS_TYPE)
                .build();
        // The browser redirect is received on local port 8888, so that port must be free whenever
        // the flow cannot reuse a stored credential.
        LocalServerReceiver receiver = new LocalServerReceiver.Builder().setPort(8888).build();
        // Credentials are stored and looked up under the id user in the token folder's data store.
        return new AuthorizationCodeInstalledApp(flow, receiver).authorize(AUTHORIZE);
    }

    @Autowired
    public GoogleServiceImpl(FileService fileService) {
        this.fileService = fileService;
    }

    @Override
    public Map<String, Map<String, String>> getGoogleResponse(final ExecutionModel executionModel) {
        try {
            String sheet = executionModel.getSheet();
            String source = executionModel.getSource();
            // Build a new authorized API client service.
            final NetHttpTransport httpTransport = GoogleNetHttpTransport.newTrustedTransport();
            Sheets service = new Sheets.Builder(httpTransport, JSON_FACTORY, getCredentials(httpTransport, executionModel))
                    .setApplicationName(APPLICATION_NAME)
                    .setRootUrl(rootUrl)
                    .build();

            // Source is passed as the spreadsheet id and sheet as the A1 range, so a bare sheet
            // name reads that whole tab.
            ValueRange response = service.spreadsheets().values()
                    .get(source, sheet).execute();
            List<List<Object>> values = response.getValues();
            List<Object> headers = values.get(0);

            HashMap<Integer, String> headerIndexMap = new HashMap<>();
            HashMap<String, Map<String, String>> composition = new HashMap<>();

            // Maps each column index to its header text; e.g. headers [key, en, de] give 0=key,
            // 1=en, 2=de, and header 0 is never used as an output key.
            IntStream.range(0, headers.size()).forEach(idx -> headerIndexMap.put(idx, String.valueOf(headers.get(idx))));

            // With those headers, row [hello, Hello, Hallo] adds hello=Hello under en and
            // hello=Hallo under de, while row [bye, Bye] is padded to [bye, Bye, ""], so de maps
            // bye to an empty string.
            IntStream.range(1, values.size()).forEach(idx -> {
                List<String> line = values.get(idx).stream().map(String::valueOf).collect(Collectors.toList());
                // Pad short rows so every header column gets a value
                if (line.size() < headerIndexMap.size()) {
                    int difference = headerIndexMap.size() - line.size();
                    IntStream.range(0, difference).forEach(i -> line.add(""));
                }
                // The first cell is the row key; a key repeated in a later row overwrites the
                // earlier row's values.
                String key = line.get(0);

                // Starts at 1 to skip the key column; a row longer than the header row finds no
                // header for its extra cells and files them under a null key.
                IntStream.range(1, line.size()).forEach(localIdx -> {
                    String headEntry = headerIndexMap.get(localIdx);

                    // The inner map for a header is created on first use and shared by every later
                    // row.
                    if (Objects.isNull(composition.get(headEntry))) {
                        composition.put(headEntry, new HashMap<>());
                    }
                    composition.get(headEntry).put(key, line.get(localIdx));
                });
            });
            return composition;
        } catch (IOException | GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
