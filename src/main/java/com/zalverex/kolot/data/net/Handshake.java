/*
 * Holds a handshake reply's id and url; nothing in this class sets them.
 */
package com.zalverex.kolot.data.net;

public class Handshake {

    private String id;
    private String url;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
