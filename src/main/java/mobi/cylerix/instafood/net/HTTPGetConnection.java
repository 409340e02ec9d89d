/*
 * Performs one HTTP GET and keeps the body as a string, along with the status code and an error
 * flag. execute picks HttpURLConnection on Gingerbread and later, and Apache's DefaultHttpClient
 * on older devices. Both paths send the same headers, use the same timeouts and unwrap a gzip body
 * when Content-Encoding mentions gzip. Both then read the body through getStringFromInputStream.
 * Call execute before the getters; until then the code is -1 and the response null.
 */
package mobi.cylerix.instafood.net;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HTTPGetConnection {
    /**
     * Milliseconds, so 30 seconds, used for both the connect and the read timeout on either path.
     */
    private static final int TIMEOUT = 30 * 1000;

    private static final String UTF_8 = "UTF-8";
    private static final String GZIP = "gzip";

    private static final String GET = "GET";

    private static final String HEADER_ACCEPT_CHARSET = "Accept-Charset";
    private static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    private static final String HEADER_CONTENT_ENCODING = "Content-Encoding";

    private String mURL;
    private String mResponse;
    private int mResponseCode;
    private boolean mIsError = false;
    private boolean mUseCompression;


    public HTTPGetConnection(String urlString, boolean useCompression) {

        mURL = urlString;
        mUseCompression = useCompression;
        mResponseCode = -1;
    }

    public void execute() throws IOException {
        // Gingerbread is API level 9; earlier levels take the Apache client path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            executeUsingHttpURLConnection();
        } else {
            executeUsingDefaultHttpClient();
        }
    }

    private void executeUsingHttpURLConnection() throws IOException {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;

        // Cleared first, so that results from an earlier execute on the same instance are not
        // reported again.
        mIsError = false;
        mResponse = null;
        mResponseCode = -1;

        URL url = new URL(mURL);

        // get request
        urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setReadTimeout(TIMEOUT);
        urlConnection.setConnectTimeout(TIMEOUT);
        urlConnection.setDoInput(true);
        urlConnection.setRequestMethod(GET);
        urlConnection.setRequestProperty(HEADER_ACCEPT_CHARSET, UTF_8);
        if (mUseCompression) {
            urlConnection.setRequestProperty(HEADER_ACCEPT_ENCODING, GZIP);
        }
        // A network failure in connect or getResponseCode throws IOException out to execute's
        // caller, leaving the code at -1 and the response null.
        urlConnection.connect();

        // response code
        mResponseCode = urlConnection.getResponseCode();

        String contentEncoding = urlConnection.getHeaderField(HEADER_CONTENT_ENCODING);

        // Only 2xx bodies are read; for example a 404 sets the error flag and leaves the response
        // null.
        if (mResponseCode >= 200 && mResponseCode < 300) {
            inputStream = urlConnection.getInputStream();

            // Uses contains rather than equals, so any value containing "gzip" also gets
            // decompressed.
            if (contentEncoding != null && contentEncoding.contains(GZIP)) {
                inputStream = new GZIPInputStream(inputStream);
            }

            mResponse = getStringFromInputStream(inputStream);
        } else {
            mIsError = true;
        }

        // inputStream is set only on the 2xx path, so nothing is closed for an error status.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (urlConnection != null) {
            urlConnection.disconnect();
        }
    }

    private void executeUsingDefaultHttpClient() throws IOException {

        HttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, TIMEOUT);
        HttpClient client = new DefaultHttpClient(httpParams);

        HttpRequestBase request = new HttpGet(mURL);

        request.setHeader(HEADER_ACCEPT_CHARSET, UTF_8);
        if (mUseCompression) {
            request.setHeader(HEADER_ACCEPT_ENCODING, GZIP);
        }

        HttpResponse response = null;
        HttpEntity entity = null;
        InputStream inputStream = null;
        // Only the error flag is cleared here, so the code and response keep their earlier values
        // until this call sets them.
        mIsError = false;

        response = client.execute(request);
        String contentEncoding = null;
        Header[] headers = response.getAllHeaders();
        int headerCount = 0;
        int headersLength = headers.length;
        // Keeps the first header whose name equals Content-Encoding exactly, case included; if
        // none matches, the body is read uncompressed.
        while (headerCount < headersLength) {
            Header header = headers[headerCount];

            if (header.getName().equals(HEADER_CONTENT_ENCODING)) {
                contentEncoding = header.getValue();
                break;
            }

            headerCount++;
        }

        mResponseCode = response.getStatusLine().getStatusCode();

        if (mResponseCode >= 200 && mResponseCode < 300) {
            entity = response.getEntity();
            inputStream = entity.getContent();


            if (contentEncoding != null && contentEncoding.contains(GZIP)) {
                inputStream = new GZIPInputStream(inputStream);
            }

            mResponse = getStringFromInputStream(inputStream);
        } else {
            mIsError = true;
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A new client is built on every call, so its connection manager is shut down once the
        // body has been read.
        client.getConnectionManager().shutdown();
    }

    /**
     * Lines are joined without their line breaks, so "a\nb" comes back as "ab". A read error is
     * printed, sets the error flag and returns null.
     */
    private String getStringFromInputStream(InputStream inputStream) {
        StringBuilder sBuilder = new StringBuilder();

        BufferedReader reader = null;

        try {
            // An InputStreamReader with no charset decodes with the platform default, whatever
            // Accept-Charset asked for.
            reader = new BufferedReader(new InputStreamReader(
                    inputStream));
            String line;

            while ((line = reader.readLine()) != null) {
                sBuilder.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            mIsError = true;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Callers reach this only on a 2xx status with the flag already cleared, so true here
        // means reading failed partway.
        return mIsError ? null : sBuilder.toString();
    }

    /**
     * Stays -1 until a status line has been received.
     */
    public int getResponseCode() {
        return mResponseCode;
    }

    /**
     * Null before execute, after a read failure, or for a non-2xx status on the HttpURLConnection
     * path.
     */
    public String getResponse() {
        return mResponse;
    }

    /**
     * True for a non-2xx status or a body cut off while read. Other network failures are thrown
     * from execute instead.
     */
    public boolean isError() {
        return mIsError;
    }
}
