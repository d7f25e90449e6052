// Stand-in for the SIP library net.gotev.sipservice (pjsip): no SIP server and no audio can be had
// here. Registration always succeeds, calls connect without sound, and the events travel as local
// broadcasts (LocalBroadcastManager) to BroadcastEventReceiver.
package net.gotev.sipservice;

/** The SIP account to register: user, password and server. */
public class SipAccountData {

    private String username;
    private String password;
    private String realm;
    private String host;
    private int port;
    private boolean tcpTransport;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setTcpTransport(boolean tcpTransport) {
        this.tcpTransport = tcpTransport;
    }

    public String getRealm() {
        return realm;
    }

    /** The account id, e.g. "sip:6591234567@sg.sip.example". */
    public String getIdUri() {
        return "sip:" + username + "@" + realm;
    }
}
