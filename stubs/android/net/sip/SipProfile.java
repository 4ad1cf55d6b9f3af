/*
 * Stand-in for android.net.sip.SipProfile, which android-all 15 lacks (see SipManager): a SIP
 * account or a peer, user@domain. A domain may carry the server's port ("host:port").
 */
package android.net.sip;

import java.text.ParseException;

public class SipProfile {
    private final String userName, domain, password, displayName;
    private final int port;

    private SipProfile(Builder builder) {
        userName = builder.userName;
        domain = builder.domain;
        password = builder.password;
        displayName = builder.displayName;
        port = builder.port;
    }

    public String getUriString() {
        return "sip:" + userName + "@" + domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    String getUserName() {
        return userName;
    }

    String getSipDomain() {
        return domain;
    }

    String getPassword() {
        return password;
    }

    int getPort() {
        return port;
    }

    public static class Builder {
        private final String userName, domain;
        private String password = "", displayName;
        private int port = 5060;

        public Builder(String userName, String serverDomain) throws ParseException {
            if (userName == null || userName.isEmpty() || serverDomain == null || serverDomain.isEmpty()) {
                throw new ParseException("Invalid SIP address: " + userName + "@" + serverDomain, 0);
            }
            this.userName = userName;
            domain = serverDomain;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setPort(int port) {
            if (port <= 0 || port > 65535) throw new IllegalArgumentException("incorrect port number: " + port);
            this.port = port;
            return this;
        }

        /** Only UDP is spoken here. */
        public Builder setProtocol(String protocol) {
            if (!"UDP".equalsIgnoreCase(protocol)) throw new IllegalArgumentException("unsupported protocol: " + protocol);
            return this;
        }

        Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public SipProfile build() {
            return new SipProfile(this);
        }
    }
}
