// Stand-in for the host messenger app's base of all API objects.
package org.telegram.tgnet;

public class TLObject {
}
