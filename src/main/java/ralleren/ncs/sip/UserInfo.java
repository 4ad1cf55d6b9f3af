package ralleren.ncs.sip;

/** The SIP account PortSip sets on the PortSIP SDK: the driver's extension and the server. */
public class UserInfo {
    /** The transport, 0 for UDP, as RegisterSIP's platform profile uses. */
    private static final int TRANSPORT_UDP = 0;

    private String userName;
    private String userPwd;
    private String sipServer;
    private int sipPort = 5060;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public void setSipServer(String sipServer) {
        this.sipServer = sipServer;
    }

    public void setSipPort(int sipPort) {
        this.sipPort = sipPort;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPwd;
    }

    public String getSipServer() {
        return sipServer;
    }

    public int getSipPort() {
        return sipPort;
    }

    public int getTransType() {
        return TRANSPORT_UDP;
    }

    /** Whether the account can register: a user name, a password, a server and a valid port. */
    public boolean isAvailable() {
        return userName != null && !userName.isEmpty() && userPwd != null && !userPwd.isEmpty()
                && sipServer != null && !sipServer.isEmpty() && sipPort > 0 && sipPort <= 65535;
    }
}
