/*
 * Checks that an unconnected socket from TLSSocketFactory is an SSLSocket with both TLS 1.1 and
 * 1.2 enabled; it runs on the plain JVM without Robolectric.
 */
package org.telegram.messenger.browser;

import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class TLSSocketFactoryTest {
    @Test
    public void socketsHaveTls11And12Enabled() throws Exception {
        try (Socket socket = new TLSSocketFactory().createSocket()) {
            List<String> protocols = Arrays.asList(((SSLSocket) socket).getEnabledProtocols());
            assertTrue(protocols.toString(), protocols.containsAll(Arrays.asList("TLSv1.1", "TLSv1.2")));
        }
    }
}
