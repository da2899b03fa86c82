/*
 * Checks that a PrivateRequest built from a URL and a JSON string body reports a UTF-8 JSON
 * content type.
 */
package org.telegram.messenger.browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PrivateRequestTest {
    @Test
    public void bodyIsSentAsUtf8Json() {
        PrivateRequest request = PrivateRequest.createRequest("https://localhost/", "{}");
        assertEquals("application/json; charset=utf-8", request.getBodyContentType());
    }
}
