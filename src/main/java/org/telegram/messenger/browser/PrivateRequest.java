/*
 * Sends a string as a UTF-8 JSON body in an HTTP POST through Volley and passes the outcome to the
 * native method native1. A successful response is decoded to text and handed to native1; any
 * error, including a decoding failure, calls native1 with null.
 */
package org.telegram.messenger.browser;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

public class PrivateRequest extends Request<String> {
    protected static final String PROTOCOL_CHARSET = "utf-8";
    private String data;

    private PrivateRequest(String url, String data) {
        // The error listener reports every failure as native1(null), so the native side tells
        // success from failure by a null argument.
        super(Method.POST, url, error -> native1(null));
        this.data = data;
    }

    /**
     * The only way to build a request, since the constructor is private.
     */
    protected static PrivateRequest createRequest(String url, String data) {
        return new PrivateRequest(url, data);
    }

    private static native void native1(String json);

    @Override
    protected void deliverResponse(String response) {
        native1(response);
    }

    @Override
    public byte[] getBody() {
        // Returns null when there is no data, which sends the POST with no body.
        byte[] result = null;
        try {
            if (data != null)
                result = data.getBytes(PROTOCOL_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=" + PROTOCOL_CHARSET;
    }

    /**
     * The deprecated pair delegates so older Volley code paths send the same body and content
     * type.
     */
    @Override
    @Deprecated
    public byte[] getPostBody() {
        return getBody();
    }

    @Override
    @Deprecated
    public String getPostBodyContentType() {
        return getBodyContentType();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset named in the response headers, falling back to UTF-8; cache
            // headers come from the same response.
            final String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(jsonString,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Any failure becomes a ParseError, which goes to the error listener and so to
            // native1(null).
            return Response.error(new ParseError(e));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
